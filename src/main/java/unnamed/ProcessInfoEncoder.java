/*
 * Writes a ProcessDetails value into an EncoderContext as four named fields through the shared
 * instance. The FieldKey constants are created once and reused on every encode call.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements FieldEncoder {
  public static final ProcessInfoEncoder instance = new ProcessInfoEncoder();

  public static final FieldKey processNameKey = FieldKey.of("processName");
  public static final FieldKey pidKey = FieldKey.of("pid");
  public static final FieldKey importanceKey = FieldKey.of("importance");
  public static final FieldKey defaultProcessKey = FieldKey.of("defaultProcess");

  @Override
  public final void encode(Object value, Object encoderContext) throws IOException {
    // Both casts throw ClassCastException on other types, before any field is written.
    ProcessDetails details = (ProcessDetails) value;
    EncoderContext context = (EncoderContext) encoderContext;
    context.add(processNameKey, details.processName);
    context.addInt(pidKey, details.pid);
    context.addInt(importanceKey, details.importance);
    context.addBoolean(defaultProcessKey, details.defaultProcess);
  }
}
