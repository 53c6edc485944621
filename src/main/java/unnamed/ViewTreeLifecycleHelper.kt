/*
 * Event listener whose onEvent does nothing. Its companion holds shared helpers: a marker symbol,
 * SpinKit attribute ids, a view-tag setter for the lifecycle owner, and a compare-and-set retry
 * loop.
 */
package unnamed

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.caltavex.lgremoteapp.R

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ViewTreeLifecycleHelper : FlagEventListener {

    override fun onEvent(flag: Boolean, context: Context?, event: EventPayload?) {}

    companion object {

        @JvmField val NULL_VALUE: NamedSymbol = NamedSymbol("NULL")

        /**
         * Index 0 is SpinKit_Color and index 1 is SpinKit_Style, which matters when styled
         * attributes are read by index.
         */
        @JvmField val spinKitAttrs: IntArray = intArrayOf(R.attr.SpinKit_Color, R.attr.SpinKit_Style)

        @Suppress("NOTHING_TO_INLINE")
        @JvmStatic
        inline fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
            // Stores the owner, or clears it with null, under the view_tree_lifecycle_owner tag on
            // this view.
            setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }

        // Retries the compare-and-set while the field still holds the expected value
        @JvmStatic
        fun compareAndSetLoop(updater: AtomicReferenceFieldUpdater<Any, Any?>, target: Any, expect: Any?, update: Any?): Boolean {
            while (true) {
                if (updater.compareAndSet(target, expect, update)) return true
                // Compared by identity, as compareAndSet does. True means this call swapped the
                // value in; false means the field now holds a different reference.
                if (updater.get(target) !== expect) {
                    return false
                }
            }
        }
    }
}
