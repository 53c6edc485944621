/*
 * Posted task that, when run, only calls onPairingFailed on the screen it was built with.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.CodeVerificationActivity

/** The TV refused the PIN screen's pairing: the screen shows it as a failed pairing. */
class AuthErrorRunnable(private val activity: CodeVerificationActivity) : Runnable {
    override fun run() {
        activity.onPairingFailed()
    }
}
