/*
 * A script object named internal.remoteConfig whose getValue member reads from the given config;
 * calling the object itself gives undefined.
 */
package unnamed;

import java.util.List;

public final class RemoteConfigFunction extends NativeFunction {
    public RemoteConfigFunction(ConfigSource config) {
        super("internal.remoteConfig");
        functions.put("getValue", new GetValueFunction(config));
    }

    @Override
    public final ScriptValue execute(ExecutionContext executionContext, List<ScriptValue> args) {
        return ScriptValue.UNDEFINED;
    }
}
