/*
 * Routes a one-argument call by kind: 0 passes the String value to
 * PayWallActivitySecond.onMessage; other kinds cast the value to Boolean and run the nullable
 * target function.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PayWallActivitySecond

class DelegatingFunction(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as PayWallActivitySecond
                activity.onMessage(value as String)
            }
            else -> {
                val callback = target as Function0<*>?
                value as Boolean
                callback?.invoke()
            }
        }
    }
}
