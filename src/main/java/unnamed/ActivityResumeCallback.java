/*
 * Builds a task that reports an activity resume to the enclosing client's measurement service when
 * it runs. The service is read at execute time, not when the task is built, and a null service
 * fails checkNotNull before anything is sent. The task's own timestamp field goes with the wrapped
 * activity.
 */
package unnamed;

import android.app.Activity;
import com.google.android.gms.common.internal.Preconditions;

public final class ActivityResumeCallback extends MeasurementClient.Task {
   public final Activity activity;
   public final MeasurementClient.LifecycleCallbacks outer;

   public ActivityResumeCallback(MeasurementClient.LifecycleCallbacks callbacks, Activity activity) {
      callbacks.this$0.super(true);
      this.activity = activity;
      this.outer = callbacks;
   }

   @Override
   public final void execute() {
      MeasurementProxy service = this.outer.this$0.service;
      Preconditions.checkNotNull(service);
      service.onActivityResumed(new WrappedObject<>(this.activity), this.timestamp);
   }
}
