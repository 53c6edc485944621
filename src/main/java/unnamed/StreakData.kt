/*
 * Holds one streak entry: its number as text and whether it is earned.
 */
package unnamed

data class StreakData(val streakNo: String, val isEarned: Boolean)
