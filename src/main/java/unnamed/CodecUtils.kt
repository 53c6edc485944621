/*
 * Collects shared helpers for adding non-empty text to a list, unwrapping sentinel-guarded segment
 * values, C-style byte escaping, building AVC and HEVC codec strings, and two suspend helpers that
 * collect a FlowSource. The flow helpers read Ref holders that their collector wrappers fill
 * during collection.
 */
package unnamed

import android.text.TextUtils
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

object CodecUtils {
    @JvmField
    val startCode = byteArrayOf(0, 0, 0, 1)
    @JvmField
    val profileSpaceLabels = arrayOf("", "A", "B", "C")
    @JvmField
    val lock = SharedLock()

    fun addIfNotEmpty(list: ArrayList<String>, source: TextProvider) {
        val value = source.provide() as String?
        if (!TextUtils.isEmpty(value)) {
            list.add(value!!)
        }
    }

    /**
     * Unwraps a segment node: the sentinel means absent and is rejected with
     * IllegalStateException, and any other non-segment value fails the cast.
     */
    fun requireSegment(value: Any?): SegmentNode {
        if (value != SegmentSentinel.VALUE) {
            return value as SegmentNode
        }
        throw IllegalStateException("Does not contain segment")
    }

    fun isSentinel(value: Any?): Boolean {
        return value === SegmentSentinel.VALUE
    }

    // Escapes the bytes as a C-style literal; non-printable bytes become three-digit octal escapes.
    fun escapeString(bytes: ByteSequence): String {
        val sb = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            var value = bytes.byteAt(i)
            val escaped: String = when (value) {
                7 -> "\\a"
                8 -> "\\b"
                9 -> "\\t"
                10 -> "\\n"
                11 -> "\\v"
                12 -> "\\f"
                13 -> "\\r"
                34 -> "\\\""
                39 -> "\\'"
                92 -> "\\\\"
                else -> {
                    // Bytes outside printable ASCII become a backslash and three octal digits
                    // taken from bits 6-7, 3-5 and 0-2, so 127 gives \177 and 1 gives \001.
                    if (value < 32 || value > 126) {
                        sb.append('\\')
                        sb.append((((value ushr 6) and 3) + 48).toChar())
                        sb.append((((value ushr 3) and 7) + 48).toChar())
                        value = (value and 7) + 48
                    }
                    sb.append(value.toChar())
                    continue
                }
            }
            sb.append(escaped)
        }
        return sb.toString()
    }

    fun avcCodecString(profileIdc: Int, constraintFlags: Int, levelIdc: Int): String {
        // Each field is two uppercase hex digits, e.g. profile 100, flags 0 and level 40 give
        // avc1.640028.
        return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc)
    }

    fun hevcCodecString(
        profileSpace: Int,
        highTier: Boolean,
        profileIdc: Int,
        compatibilityFlags: Int,
        constraintBytes: IntArray,
        levelIdc: Int
    ): String {
        // profileSpace indexes profileSpaceLabels, so it must be 0 to 3; compatibility flags print
        // as unpadded hex and the tier as H or L.
        val format = String.format(
            Locale.US,
            "hvc1.%s%d.%X.%c%d",
            profileSpaceLabels[profileSpace],
            Integer.valueOf(profileIdc),
            Integer.valueOf(compatibilityFlags),
            Character.valueOf(if (highTier) 'H' else 'L'),
            Integer.valueOf(levelIdc)
        )
        val sb = StringBuilder(format)
        // trailing zero constraint bytes are left out
        var count = 6
        while (count > 0 && constraintBytes[count - 1] == 0) {
            count--
        }
        for (index in 0 until count) {
            sb.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])))
        }
        return sb.toString()
    }

    // Returns the value captured by a RefCollector; fails when nothing was emitted.
    suspend fun FlowSource.awaitFirst(): Any? {
        val nullValue = ViewTreeLifecycleHelper.NULL_VALUE
        val ref = Ref.ObjectRef<Any?>()
        // The holder starts at the NULL_VALUE marker; if it still holds that marker after
        // collection, nothing was stored.
        ref.element = nullValue

        val collector = RefCollector(ref)
        try {
            // An abort raised by this collector ends collection normally, so the captured value is
            // returned.
            this.collect(collector)
        } catch (e: FlowAbortedException) {
            // an abort raised for another collector is rethrown
            if (e.owner !== collector) throw e
        }

        val value = ref.element
        if (value === nullValue) {
            throw NoSuchElementException("Expected at least one element")
        }
        return value
    }

    // Collects into the given collector and returns an upstream failure instead of throwing it;
    // failures coming from downstream or from the cancellation of the job are rethrown.
    suspend fun FlowSource.runCancellable(collector: FlowSink): Throwable? {
        val fromDownstream = Ref.ObjectRef<Throwable?>()
        try {
            this.collect(CatchingSink(collector, fromDownstream))
        } catch (cause: Throwable) {
            // Rules in order: a failure recorded by the downstream sink, or the job's own
            // cancellation, is rethrown; with nothing recorded downstream the failure is returned
            // as upstream; otherwise both are thrown together, with the downstream failure primary
            // only when the caught one is a CancellationException.
            val downstreamCause = fromDownstream.element
            if (downstreamCause != null && downstreamCause == cause) {
                throw cause
            }
            val job = coroutineContext[CoroutineJob.Key]
            if (job != null && job.isCancelled) {
                val cancellation = job.getCancellationException()
                if (cancellation == cause) {
                    throw cause
                }
            }
            if (downstreamCause == null) {
                return cause
            }
            if (cause is CancellationException) {
                ThrowableUtils.addSuppressed(downstreamCause, cause)
                throw downstreamCause
            }
            ThrowableUtils.addSuppressed(cause, downstreamCause)
            throw cause
        }
        return null
    }
}
