/*
 * The list is empty rather than null, and @JvmField lets Java read it as a plain static field.
 */
package unnamed

/** The devices that are served test ads when ads are requested: none. */
object AdTestDevices {
    @JvmField
    val testDeviceIds: List<String>? = emptyList()
}
