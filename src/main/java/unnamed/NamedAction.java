/*
 * Only carries a name and a kind for whoever reads them; run is empty, so scheduling it has no
 * effect.
 */
package unnamed;

/** A task known by its name and kind; running it does nothing more. */
public final class NamedAction implements Runnable {
    public final String name;
    public final int kind;

    public NamedAction(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
