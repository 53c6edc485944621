/*
 * Sends message codes to a bound service through a Messenger. connection is the ServiceConnection
 * for the binding. On connect it stores the service Messenger, drains the pending deque and
 * launches QueuedMessagesSendLambda on backgroundDispatcher. sendMessage drains pending messages
 * too, adds its new one and launches the same lambda. ReplyHandler runs on the main looper and
 * forwards session updates to a background coroutine.
 */
package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext

class ServiceMessenger(private val backgroundDispatcher: CoroutineContext) {
    /**
     * Bounded to 20 messages.
     */
    private val pendingMessages = LinkedBlockingDeque<Message>(20)
    internal val connection = ServiceConnectionCallback(this)
    /**
     * Null until the service connects and again after it disconnects.
     */
    private var messenger: Messenger? = null

    class ReplyHandler(private val backgroundDispatcher: CoroutineContext) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Only code 3 is handled. The session id comes from SessionUpdateExtra and falls back
            // to an empty string when the bundle or key is missing.
            if (msg.what == 3) {
                val data = msg.data

                var sessionId: String = data?.getString(SESSION_UPDATE_EXTRA) ?: ""
                coroutineScopeOf(backgroundDispatcher).launch(block = CrashlyticsSendLambda(sessionId, null))

            } else {
                msg.toString()
                // Any other code gets the default Handler handling.
                super.handleMessage(msg)
            }
        }
    }

    class ServiceConnectionCallback(private val serviceMessenger: ServiceMessenger) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            serviceMessenger.pendingMessages.size
            // The messenger is set before draining, so the launched send has a target.
            serviceMessenger.messenger = Messenger(service)
            val queuedMessages: MutableList<Message> = ArrayList()

            // Draining empties the deque, so these messages are not sent again by a later
            // sendMessage.
            serviceMessenger.pendingMessages.drainTo(queuedMessages)

            coroutineScopeOf(serviceMessenger.backgroundDispatcher)
                .launch(block = QueuedMessagesSendLambda(serviceMessenger, queuedMessages, null))

        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            serviceMessenger.messenger = null
        }
    }

    fun sendMessage(msgWhat: Int) {
        val queuedMessages: MutableList<Message> = ArrayList()
        pendingMessages.drainTo(queuedMessages)
        // The new message goes after the drained ones, keeping older messages first. Its arg1 and
        // arg2 are 0 and it has no target handler.
        queuedMessages.add(Message.obtain(null, msgWhat, 0, 0))
        coroutineScopeOf(backgroundDispatcher).launch(block = QueuedMessagesSendLambda(this, queuedMessages, null))
        
    }

    companion object {
        private const val SESSION_UPDATE_EXTRA = "SessionUpdateExtra"

        // Returns the most recent message with the given code, or null if there is none
        @JvmStatic
        fun findLatestMessage(
            serviceMessenger: ServiceMessenger, list: List<Message?>, what: Int
        ): Message? {
            // Every list element must be non-null; the !! fails otherwise.
            val outputList = ArrayList<Message?>()
            for (element in list) {
                if (element!!.what == what) {
                    outputList.add(element)
                }
            }

            val listIterator = outputList.listIterator()
            if (!listIterator.hasNext()) {
                return null
            }

            var latestMessage = listIterator.next()

            var latestTime = latestMessage!!.getWhen()

            while (listIterator.hasNext()) {
                val message = listIterator.next()
                val time = message!!.getWhen()
                // Strict comparison keeps the earliest of equal times. Example: when values 5, 9,
                // 9 select the first message with 9.
                if (latestTime < time) {
                    latestMessage = message
                    latestTime = time
                }
            }

            return latestMessage
        }
    }
}
