/*
 * An activity result contract that launches the given Intent unchanged and wraps the returned code
 * and data Intent in an ActivityResult.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

public class PassThroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    public override fun createIntent(context: Context, input: Intent): Intent = input
    public override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
