/*
 * Abstract callback whose subclasses supply the work run by execute.
 */
package unnamed;

public abstract class ActionCallback2 {
    public abstract void execute();
}
