/*
 * Keeps the given host callbacks and forwards executePendingTransactions to that host's fragment
 * manager.
 */
package unnamed;

public final class FragmentHostDelegate {
    public final FragmentHostBase<?> host;

    public FragmentHostDelegate(androidx.fragment.app.i.a hostCallbacks) {
        this.host = hostCallbacks;
    }

    public final void executePendingTransactions() {
        this.host.fragmentManager.N();
    }
}
