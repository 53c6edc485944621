/*
 * Keeps the owning NetworkMonitor's capabilities field in step with the system network callback.
 * Each capabilities change replaces it, and a lost network sets it to null. Both writes lock
 * NetworkMonitor.class, so readers holding the same lock see whole updates.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final NetworkMonitor owner;

   public NetworkStateCallback(NetworkMonitor owner) {
      this.owner = owner;
   }

   @Override
   public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
      synchronized(NetworkMonitor.class) {
         this.owner.capabilities = capabilities;
      }
   }

   @Override
   public final void onLost(Network network) {
      synchronized(NetworkMonitor.class) {
         this.owner.capabilities = null;
      }
   }
}
