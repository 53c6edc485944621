/*
 * Reads a bundle through the source's context, using the string the flag registry stores for one
 * flag, and wraps a non-empty result as a signal.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {

    public final SignalSource source;

    public BundleCallable(SignalSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        SignalSource signalSource = this.source;
        Flag flag = Flags.extraBundleFlag;
        FlagRegistry registry = FlagRegistry.instance;
        Bundle bundle = BundleUtil.read(signalSource.context, (String) registry.flagStore.get(flag));
        // An empty bundle yields null instead of a signal, so callers get no result rather than an
        // empty one.
        if (bundle.isEmpty()) {
            return null;
        }
        return new BundleSignal(1, bundle);
    }
}
