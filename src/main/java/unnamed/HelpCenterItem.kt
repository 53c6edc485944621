/*
 * One help entry; isExpanded starts false, so every answer begins hidden.
 */
package unnamed

/** A question of the help center and its answer, shown while the item is expanded. */
class HelpCenterItem(val title: String, val description: String) {
    var isExpanded = false
}
