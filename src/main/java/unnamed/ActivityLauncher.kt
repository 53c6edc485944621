/*
 * Pairs one registered launcher with a swappable callback that receives results as untyped values.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers the contract with the activity; each result goes to the callback set last, before the
 * launch.
 */
class ActivityLauncher<I, O>(activity: ComponentActivity, contract: ActivityResultContract<I, O>) {
    var callback: ResultCallback? = null
    /**
     * Registering after the activity has started throws, so this must be built during activity
     * setup; while callback is null, results are dropped.
     */
    val launcher: ActivityResultLauncher<I> = activity.registerForActivityResult(contract) { callback?.onResult(it) }

    fun interface ResultCallback {
        fun onResult(result: Any?)
    }
}
