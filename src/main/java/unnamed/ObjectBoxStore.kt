/*
 * A process-wide holder; readers must check for null before using it.
 */
package unnamed

import io.objectbox.BoxStore

/**
 * Holds the store that Controller opens at start; null when it could not be opened.
 */
object ObjectBoxStore {
    var boxStore: BoxStore? = null
}
