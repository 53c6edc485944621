/*
 * Runnable that forwards a stored code and two timestamps to the owning EventRelay's listener,
 * reading the listener from the relay only when run.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
   public final int code;
   public final EventRelay owner;
   public final long timestampA;
   public final long timestampB;

   public DeferredRunnable(EventRelay owner, int code, long timestampA, long timestampB) {
      this.owner = owner;
      this.code = code;
      this.timestampA = timestampA;
      this.timestampB = timestampB;
   }

   @Override
   public final void run() {
      this.owner.listener.onEvent(this.code, this.timestampA, this.timestampB);
   }
}
