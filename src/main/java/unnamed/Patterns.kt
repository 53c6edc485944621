/*
 * Compiled once; each separator is matched on its own, so ':' and '-' may mix within one address.
 */
package unnamed

import java.util.regex.Pattern

object Patterns {
    /** Six hex pairs separated by ':' or '-', such as A0:B1:C2:D3:E4:01. */
    val MAC_ADDRESS: Pattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}")
}
