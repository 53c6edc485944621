/*
 * Maps any Context to an empty string list, ignoring the context.
 */
package unnamed

import android.content.Context

internal object NoOpContextMapper : (Context) -> List<String> {
    override fun invoke(context: Context): List<String> = emptyList()
}
