/*
 * Timer task that, on each run, sends a scroll using the current values of the shared x and y
 * refs.
 */
package unnamed

import com.connectsdk.service.capability.MouseControl
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class LongPressTask(val xRef: Ref.IntRef, val yRef: Ref.IntRef): TimerTask() {
    override fun run() {
        LgRemoteHelper.mouseControl?.scroll(xRef.element,yRef.element)
    }
}
