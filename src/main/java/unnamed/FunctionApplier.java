/*
 * Applies the target, cast to ScriptFunction, to the input in process, and hands any result to the
 * base set method.
 */
package unnamed;

public final class FunctionApplier extends FunctionApplierBase {
    public FunctionApplier(ScriptContext context, ScriptFunction function) {
        super(context, function);
    }

    @Override
    public final Object process(Object target, Object input) {
        return ((ScriptFunction) target).apply(input);
    }

    @Override
    public final void setResult(Object result) {
        set(result);
    }
}
