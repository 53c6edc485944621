/*
 * Builds the background executor when asked. It is a fixed pool of four threads whose factory gets
 * the label "Firebase Background", the number 10 and a StrictMode thread policy that detects
 * network use and resource mismatches. The pool is wrapped together with the value taken from the
 * registrar's d field.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutorSupplier implements ValueProvider {
    @Override
    public final Object get() {
        LazyValue<ScheduledExecutorService> scheduledExecutor = ExecutorsRegistrar.a;
        StrictMode.ThreadPolicy.Builder builder =
            new StrictMode.ThreadPolicy.Builder().detectNetwork();
        int sdkInt = Build.VERSION.SDK_INT;
        builder.detectResourceMismatches();
        // On API 26 and later the compat helper adds extra checks to the builder before the policy
        // is built.
        if (sdkInt >= Build.VERSION_CODES.O) {
            ThreadPolicyCompat.enableApi26Checks(builder);
        }
        // penaltyLog is the only penalty set, so violations on these threads are logged and do not
        // crash.
        StrictMode.ThreadPolicy threadPolicy = builder.penaltyLog().build();
        return new ScheduledExecutorAdapter(
                Executors.newFixedThreadPool(4, new PolicyThreadFactory("Firebase Background", 10, threadPolicy)),
                ExecutorsRegistrar.d.get());
    }
}
