/*
 * One class serves six callback interfaces and picks its behavior by the type fixed at
 * construction (3 by default): binder conversion, session lookup, and dispatch to a worker or
 * task.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.util.List;

public final class CrashlyticsCallback
    implements LoggingCallback, SessionCallback, ResultCallback, EventCallback, ValueCallback, ObjectCallback {

    public final int type;

    public CrashlyticsCallback() { type = 3; }
    public CrashlyticsCallback(int type) { this.type = type; }

    /**
     * A null binder gives null; a same-process binder whose local interface is a SignalGenerator
     * is returned directly, otherwise the binder is wrapped in a SignalGeneratorProxy for remote
     * calls.
     */
    @Override public Object asSignalGenerator(Object o) {
        IBinder binder = (IBinder) o;
        int marker = SignalGeneratorStub.marker;
        SignalGenerator signalGenerator;
        if (binder == null) {
            signalGenerator = null;
        } else {
            IInterface localInterface =
                binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
            if (!(localInterface instanceof SignalGenerator)) {
                return new SignalGeneratorProxy(binder);
            }
            signalGenerator = (SignalGenerator) localInterface;
        }
        return signalGenerator;
    }

    @Override public void checkLoggable(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override public Object getSessionData() {
        // Type 6 reads the primary entry of the shared SessionHolder store; every other type reads
        // the secondary one.
        switch (this.type) {
            case 6:
                List list = ListHolder.items;
                return ((SessionStore)SessionHolder.instance.get()).getPrimary();
            default:
                list = ListHolder.items;
                return ((SessionStore)SessionHolder.instance.get()).getSecondary();
        }
    }

    @Override public void dispatch(Object o) {
        // Type 1 runs a Worker and type 2 handles a Task; other types only cast the argument, so a
        // non-null value of another class throws ClassCastException.
        switch (this.type) {
            case 1:
                ((Worker)o).process();
                return;
            case 2:
                ((Task)o).handle();
                return;
            default:
                ValueHolder valueHolder = (ValueHolder)o;
                return;
        }
    }
}
