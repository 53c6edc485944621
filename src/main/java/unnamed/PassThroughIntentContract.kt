package unnamed

import android.content.Intent

/**
 * Launches the given intent unchanged and returns its result code and data as an ActivityResult.
 */
public class PassThroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    public override fun createIntent(context: ActivityContext, input: Intent): Intent = input
    public override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
