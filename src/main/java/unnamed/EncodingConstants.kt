/*
 * A fixed UTF-8 charset, exposed to Java as a static field.
 */
package unnamed

import java.nio.charset.Charset

// The crash report transform's text encoding.
object EncodingConstants {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8
}
