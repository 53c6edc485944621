/*
 * Feeds the platform TopicsManager system service into TopicsManagerBase, with lint API-level
 * checks suppressed.
 */
package unnamed

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
class SdkTopicsManager(context: Context) :
    TopicsManagerBase(context.getSystemService(TopicsManager::class.java))
