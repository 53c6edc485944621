/*
 * Implementers supply sendKey; pressKey defaults to it, so a class that overrides only sendKey
 * handles both paths.
 */
package unnamed

/**
 * Receives the remote's key names ("KEY_VOLUP", "KEY_1"...) from the key bindings and the key
 * touch listeners. The number pad's binding presses its keys through pressKey.
 */
interface KeyActionListener {
    fun sendKey(keyValue: String)

    fun pressKey(keyValue: String) = sendKey(keyValue)
}
