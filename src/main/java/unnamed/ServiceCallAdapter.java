/*
 * Defers a service call. convert ignores its argument and runs the handler's invoker with the
 * stored request, options and context, returning whatever it returns. Failures propagate as the
 * declared checked exceptions.
 */
package unnamed;

public final class ServiceCallAdapter implements JsonConverter {

    public final ServiceHandler handler;
    public final ServiceRequest request;
    public final RequestContext context;
    public final RequestOptions options;

    @Override
    public final Object convert(Object arg) throws InvocationFailedException, ConversionFailedException {
        // The invoker takes request, options, context, which matches the constructor's order
        // rather than the field order.
        return handler.invoker.invoke(request, options, context);
    }

    public ServiceCallAdapter(ServiceHandler handler, ServiceRequest request, RequestOptions options, RequestContext context) {
        this.handler = handler;
        this.request = request;
        this.options = options;
        this.context = context;
    }
}
