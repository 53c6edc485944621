/*
 * Holds constants for coroutine stack-trace handling: one synthetic frame and two class names, all
 * resolved once when the object is first initialized.
 */
package unnamed

object CoroutineDebugUtils {

    const val RECOVERY_FLAG = 0

    /**
     * Builds a marker frame named _COROUTINE.<simple name of CoroutineCreationMarker> with method
     * "_". It takes the file and line of this initializer from the new Exception's top frame.
     */
    private val stackTraceElement = Exception().let {
        val className = CoroutineCreationMarker::class.java.simpleName
        val details = it.stackTrace[0]
        StackTraceElement("_COROUTINE.$className", "_", details.fileName, details.lineNumber)
    }

    // Falls back to the known class names when the lookup fails
    private val baseContinuationImplClassName: String? = runCatching {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

    private val stackTraceRecoveryClassName: String? = runCatching {
        CoroutineDebugUtils::class.java.canonicalName
    }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
}
