package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class ProtoFactoryHolder {
    public static final EmptyFactory EMPTY_FACTORY = new EmptyFactory();
    public final MessageFactory factory;

    public ProtoFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Both factories go to MessageFactory in this order. The second is EMPTY_FACTORY when the
        // descriptor runtime is absent.
        this(new SchemaInfoFactory[]{ProtoSchemaFactory.INSTANCE, getDescriptorFactory()});
    }

    // Uses the full-runtime factory when it is on the classpath, otherwise the empty one.
    private static SchemaInfoFactory getDescriptorFactory() {
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            return (SchemaInfoFactory) clazz.getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            return EMPTY_FACTORY;
        }
    }

    private ProtoFactoryHolder(SchemaInfoFactory[] factories) {
        this.factory = new MessageFactory(factories);
        // Reading the charset forces the holder class to initialize.
        Charset charset = ProtoCharsets.DEFAULT_CHARSET;
    }
}
