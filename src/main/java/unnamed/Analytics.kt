/*
 * Being lateinit, reading firebaseAnalytics before it is assigned throws
 * UninitializedPropertyAccessException, so events must wait until it is set.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics: Controller sets it at start, and the screens log their events through it. */
object Analytics {
    lateinit var firebaseAnalytics: FirebaseAnalytics
}
