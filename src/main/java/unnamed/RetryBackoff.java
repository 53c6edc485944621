package unnamed;

import java.util.concurrent.TimeUnit;

/**
* Tracks consecutive failed responses and computes the earliest time at which the next request may be sent.
*/
public final class RetryBackoff {
   public final TimeUtils utils = TimeUtils.getInstance();
   public long nextRequestTime;
   public int failureCount;

   /** The delay in ms after a failed response that is neither a 429 nor a 5xx. */
   public static final long NON_RETRYABLE_DELAY_MS = TimeUnit.HOURS.toMillis(24);

   public static final long MAX_RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(30); // ms

   public final void onResponseCode(int responseCode) {
      synchronized (this) {
         long delayMs;
         // 2xx, 401 and 404 reset the failure count and leave nextRequestTime unchanged.
         if (responseCode >= 200 && responseCode < 300 || responseCode == 401 || responseCode == 404) {
            synchronized (this) {
               this.failureCount = 0;
            }
            return;
         }
         this.failureCount += 1;
         boolean retryable = false;
         synchronized (this) {
            if (responseCode == 429 || responseCode >= 500 && responseCode < 600) {retryable = true;}
            if (!retryable) {
               // Failures other than 429 and 5xx wait 24 hours.
               delayMs = NON_RETRYABLE_DELAY_MS;
            } else {
               // Retryable delay is 2^failureCount ms plus 0 to 999 ms jitter, capped at 30
               // minutes. For example, the third failure waits 8 ms plus jitter.
               double pow = Math.pow(2, failureCount);
               delayMs = (long) Math.min(pow + (long) (Math.random() * 1000), MAX_RETRY_DELAY_MS);
            }
         }
         this.nextRequestTime = System.currentTimeMillis() + delayMs;
      }
   }
}
