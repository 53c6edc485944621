package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import com.caltavex.lgremoteapp.ui.activity.OnBoardingFindTVActivity

/**
 * Callback to manage the visibility of the "not find TV" button based on a preference.
 */
internal class FindTvVisibilityCallback(private val activity: OnBoardingFindTVActivity) : Function1<Boolean?, Unit> {
    /**
     * Shows the button at once if the delay preference is not positive,
     * otherwise schedules it to be shown after the delay in seconds.
     */
    override fun invoke(result: Boolean?) {
        // A missing preference reads as 0, which shows the button at once; the callback's argument
        // is ignored.
        val delay = AppPreferences.preferences.getInt("not_find_tv_button_visible_delay_time", 0).toLong()

        if (delay <= 0) {
            activity.binding.btnNotFindTv.setVisibility(View.VISIBLE)
            return
        }

        val runnable = ActivityRunnable(activity, 1)
        val looper = Looper.getMainLooper()
        if (looper != null) {
            // The preference is read again and counts seconds, so 3 becomes a 3000 ms delay.
            Handler(looper).postDelayed(
                runnable, AppPreferences.preferences
                    .getInt("not_find_tv_button_visible_delay_time", 0) * 1000L
            )
        }

    }
}
