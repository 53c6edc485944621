/*
 * Converts each rollout assignment in a snapshot into a record, cutting the variant id to 256
 * characters. Then, holding the lock on the controller's rollouts, it replaces the stored
 * assignments. Only if they changed does it submit a write of the updated list to the disk writer.
 */
package unnamed

import android.util.Log

class RolloutsUpdateListener(val  controller: SessionMetadata) : RolloutsSubscriber {

    override fun onRolloutsUpdated(rolloutsState: RolloutsSnapshot) {
        val rolloutAssignmentList: Iterable<RemoteRolloutAssignment> = rolloutsState.rolloutAssignments
        val rolloutsList: MutableList<RolloutRecord> = ArrayList()
        rolloutAssignmentList.forEach {
            val rolloutAssignmentId: String = it.rolloutAssignmentId
            val rolloutId: String = it.rolloutId
            val rolloutGroupVariantId: String = it.rolloutGroupVariantId
            val parameterKey: String = it.parameterKey
            val parameterValue: Long = it.parameterValue

            // Values longer than 256 characters are truncated
            val MAX_SIZE = 256
            // For example, a 300-character id keeps its first 256 characters, while ids of 256
            // characters or fewer stay unchanged.
            val truncatedVariantId =
                if (rolloutGroupVariantId.length > MAX_SIZE) rolloutGroupVariantId.substring(0, MAX_SIZE) else rolloutGroupVariantId

            rolloutsList.add(SimpleRolloutRecord(rolloutAssignmentId, rolloutId, truncatedVariantId, parameterKey, parameterValue))
        }
        // Only persist when the stored rollouts actually changed
        synchronized(controller.rollouts) {
            if (controller.rollouts.updateAssignments(rolloutsList)) {
                // The list is read inside the lock, so the write task gets the state that this
                // update produced.
                val updatedRolloutsList: List<RolloutRecord> = controller.rollouts.getAssignments()
                controller.workers.diskWriter.submit(RolloutsWriteTask(1, controller, updatedRolloutsList))
            }
        }
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
