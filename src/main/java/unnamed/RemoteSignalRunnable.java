/*
 * Sends code 1 to the owner's remote interface when one is set, and logs at level 5 if the remote
 * call fails.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteSignalRunnable implements Runnable {
    public final RemoteHolder owner;

    public RemoteSignalRunnable(RemoteHolder holder) {
        this.owner = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The remote is read once, so the null check and the call use the same reference.
        RemoteInterface remoteInterface = this.owner.remote;
        if (remoteInterface != null) {
            try {
                remoteInterface.notifyCode(1);
            } catch (RemoteException e) {
                LogUtil.logAtLevel(5);
            }
        }
    }
}
