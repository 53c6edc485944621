/*
 * Encodes a MetricsHolder by adding its client metrics to an EncoderContext under the single key
 * clientMetrics; INSTANCE is a shared encoder.
 */
package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldName CLIENT_METRICS_KEY = FieldName.of("clientMetrics");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Both casts throw ClassCastException if a caller passes any other types.
        MetricsHolder holder = (MetricsHolder)value;
        EncoderContext context = (EncoderContext)target;
        context.add(CLIENT_METRICS_KEY, holder.getClientMetrics());
    }
}
