/*
 * Counts whole calendar days between a timestamp and now, both taken to local midnight in the
 * device's default time zone.
 */
package unnamed

import java.util.Calendar

object DayCounter {
    /** Calendar days from today to [time]'s day: 0 for today, -1 for yesterday, -2 before that. */
    fun getDayCount(time: Long): Int {
        val day = startOfDay(time)
        val today = startOfDay(System.currentTimeMillis())
        // Across a daylight-saving change a day lasts 23 or 25 hours, so the raw ratio is not
        // whole. Rounding fixes it: a 23-hour gap gives -0.958, which rounds to -1.
        return Math.round((day - today) / 86_400_000.0).toInt()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
