/*
 * Creates a BuilderCoroutine from a suspending block whose receiver is that builder.
 */
package unnamed

import kotlin.BuilderInference
import kotlin.SinceKotlin

open class BuilderUtils {

    companion object {
        @SinceKotlin("1.7")
        @JvmStatic
        fun <T> buildCoroutine(
            @BuilderInference block: suspend BuilderCoroutine<T>.() -> Unit
        ): BuilderCoroutine<T> {
            val builder = BuilderCoroutine<T>()
            // The coroutine is stored on the builder before the builder is returned.
            builder.coroutine = CoroutineCreator.create(builder, builder, block)
            return builder
        }
    }
}
