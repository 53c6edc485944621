/*
 * Carries a removed local service to listeners: each DiscoveryProtocol listener gets
 * serviceRemoved with the stored device and the entry's description, and connection failures are
 * only logged with the app pid.
 */
package unnamed;

public final class ServiceRemovalCallback implements Callback.Listener {
   public final RegistrarService.ServiceEntry entry;
   public final Device device;

   @Override
   public final void notifyCallback(final Object listener) throws RegistrationException {
      ((DiscoveryProtocol.Listener)listener).serviceRemoved(this.device, this.entry.serviceDescription, null);
   }

   public ServiceRemovalCallback(Device dev, RegistrarService.ServiceEntry se) {
      this.device = dev;
      this.entry = se;
   }

   @Override
   public final void onError(int appPid) {
      Log2.error("RegistrarService", "Failed to connect to callback: " + appPid, null);
   }
}
