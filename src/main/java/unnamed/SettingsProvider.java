/*
 * Builds a new config on each get call from a fresh ConfigBuilder, with capacity 32, batch size
 * 16, the default policy and standard mode. The constructor's int argument is not stored.
 */
package unnamed;

public final class SettingsProvider implements SettingsSupplier, ConfigConsumer {
    @Override
    public final Object get() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.setCapacity(32);
        builder.setBatchSize(16);
        builder.policy = PolicyValues.DEFAULT;
        builder.mode = ModeValues.STANDARD;
        return builder.build();
    }

    public SettingsProvider(int variant) {}

    @Override
    public final void accept(Object configValue) {
        SchedulingConfig schedulingConfig = (SchedulingConfig) configValue;
    }
}
