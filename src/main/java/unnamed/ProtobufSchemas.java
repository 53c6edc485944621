package unnamed;

public final class ProtobufSchemas {
  public static final androidx.datastore.preferences.protobuf.y mapFieldSchema;
  public static final androidx.datastore.preferences.protobuf.z defaultSchema;

  static {
    // The full schema is optional; it stays null when the class cannot be loaded.
    androidx.datastore.preferences.protobuf.y schema;
    // Any exception during lookup or construction leaves mapFieldSchema null, so users must check
    // it. defaultSchema is always set.
    try {
      schema =
          (androidx.datastore.preferences.protobuf.y)
              Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull")
                  .getDeclaredConstructor()
                  .newInstance();
    } catch (Exception ignored) {
      schema = null;
    }
    mapFieldSchema = schema;

    defaultSchema = new androidx.datastore.preferences.protobuf.z();
  }
}
