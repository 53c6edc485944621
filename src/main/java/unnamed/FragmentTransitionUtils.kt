/*
 * Static helpers for fragment shared-element transitions. They hold transition implementations and
 * report shared views to an enter-transition callback. They also look up a name map in reverse and
 * set visibility on many views at once.
 */
package unnamed

import android.view.View
import androidx.fragment.app.h

class FragmentTransitionUtils {
    companion object {
        @JvmField
        val supportImpl: DefaultTransitionImpl = DefaultTransitionImpl()

        /**
         * Null when creating ReflectedTransitionImpl by reflection throws, so callers must handle
         * its absence.
         */
        @JvmField
        val platformImpl: TransitionImpl? = try {
            ReflectedTransitionImpl::class.java.getDeclaredConstructor().newInstance() as TransitionImpl
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun collectSharedViews(inFragment: h, outFragment: h, isPop: Boolean, namedViews: ArrayMap<*, *>?) {
            // On pop the outgoing fragment's callback is used; otherwise the incoming fragment's
            // is.
            val callback = if (isPop) {
                outFragment.enterTransitionCallback
            } else {
                inFragment.enterTransitionCallback
            }
            // When a callback exists, namedViews must be non-null. Names and views are built in
            // the same iteration order, so index i of each list pairs up.
            if (callback != null) {
                val views = ArrayList<View>(namedViews!!.entryCount)
                for (entry in namedViews.entries) {
                    views.add(entry.value as View)
                }
                val names = ArrayList<String>(namedViews.entryCount)
                for (entry in namedViews.entries) {
                    names.add(entry.key as String)
                }
                callback.onSharedElementEnd(names, views, null)
            }
        }

        /**
         * Returns the first key, in the map's iteration order, whose value equals value, or null
         * if none does. Example: {a→x, b→y, c→x} with x gives "a".
         */
        @JvmStatic
        fun findKeyByValue(map: ArrayMap<String, String>, value: String?): String? {
            val outputMap = LinkedHashMap<String, String>()
            for (entry in map.entries) {
                if (entry.value == value) {
                    outputMap[entry.key] = entry.value
                }
            }

            val mapKeys = ArrayList<String>(outputMap.size)
            for (entry in outputMap.entries) {
                mapKeys.add(entry.key)
            }

            return if (mapKeys.isEmpty()) null else mapKeys[0]
        }

        /**
         * The list must be non-null; every view in it gets the same visibility.
         */
        @JvmStatic
        fun setViewsVisibility(visibility: Int, list: ArrayList<View>?) {
            val iterator = list!!.iterator()
            while (iterator.hasNext()) {
                iterator.next().visibility = visibility
            }
        }
    }
}
