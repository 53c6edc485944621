/*
 * Shows the streak progress dialog: two ten-step tracks (more apps, then keyboard), a daily-reward
 * countdown line and a button that plays a rewarded ad. All state is read from AppPreferences, and
 * refreshStreakViews rebuilds the views from it on creation, before a reward dialog and when a
 * timer broadcast reports the timer stopped. While the dialog is resumed, a receiver takes timer
 * broadcasts to update the countdown text and the free button. On creation it either starts a
 * surprise-streak timer or, on a later calendar day, grants the second-day streak.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.google.android.gms.ads.OnUserEarnedRewardListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class StreakDialog : BaseDialogFragment(), View.OnClickListener {

    private var binding: DialogStreaksBinding? = null
    private lateinit var moreAppsAdapter: StreakAdapter
    private lateinit var keyboardAdapter: StreakAdapter
    /**
     * These list objects back the adapters, so a refresh clears and refills them in place and then
     * notifies.
     */
    private val moreAppsItems = ArrayList<StreakData>()
    private val keyboardItems = ArrayList<StreakData>()
    /**
     * Only set when the first-day surprise is not yet earned; it is cancelled and cleared in both
     * onDestroyView and onDismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    private val receiver = StreakTimerReceiver()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_streaks, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelableFlag = true
        dialog?.setCancelable(true)
        binding!!.clickListener = this

        refreshStreakViews()
        updateFreeButton()

        val firstSurpriseEarned = AppPreferences.preferences.getBoolean("is_first_day_streak_earned", false)

        if (!firstSurpriseEarned) {
            countDownTimer = SurpriseStreakTimer(this)
            countDownTimer?.start()
        } else {
            // Both timestamps are formatted as ddMMyyyy in the default time zone, so they differ
            // only across a calendar-day boundary; e.g. earned at 23:50 and opened at 00:10 the
            // next day gives different strings. A missing earned date reads as 0 and formats as
            // the epoch day.
            val format = SimpleDateFormat("ddMMyyyy", Locale.ENGLISH)
            val firstSurpriseStreakEarnedDate = format.format(Date(AppPreferences.preferences.getLong("first_day_surprise_streak_earned_date", 0)))
            val currentDate  =  format.format(Date(System.currentTimeMillis()))

            if (firstSurpriseStreakEarnedDate != currentDate) {
                // Granted only while the second-day flag is false: after checking for a day
                // change, one streak is added and the reward dialog shown, which refreshes the
                // tracks first.
                if(!AppPreferences.preferences.getBoolean("is_second_day_streak_earned", false)){
                    StreakManager.getInstance().checkDayChange()
                    StreakManager.addStreak(1)
                    showRewardDialog()
                }
            }
        }

    }

    /**
     * Hidden unless the host activity holds a rewarded ad. Enabled when no free-streak date is
     * stored (0), or when the stored date is not today and DayCounter gives a nonzero count for
     * it; a date from today keeps it disabled.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun updateFreeButton() {
        if (activity == null || !isAdded) return
        binding ?: return

        val baseActivity = (hostActivity)
        val rewardedAds = baseActivity?.let { baseActivity.rewardedAd }

        binding!!.btnGetFree.run {
            visibility = if (rewardedAds != null) View.VISIBLE else View.GONE

            if (rewardedAds != null) {
                var freeButtonEnabled = false

                if (AppPreferences.preferences.getLong("free_streak_earned_date", 0) != 0.toLong()) {
                    val isToday = DateUtils.isToday(AppPreferences.preferences.getLong("free_streak_earned_date", 0))
                    if (!isToday) {
                        if (DayCounter.getDayCount(AppPreferences.preferences.getLong("free_streak_earned_date", 0)) != 0) freeButtonEnabled = true
                    }
                } else {
                    freeButtonEnabled = true
                }

                binding!!.btnGetFree.isEnabled = freeButtonEnabled

                val icVideo = ContextCompat.getDrawable(requireContext(), R.drawable.ic_video)
                // The star is tinted white when enabled and theme orange when disabled; SRC_IN
                // recolours every opaque pixel. The video icon sits at the start, the star at the
                // end.
                val icStar = ContextCompat.getDrawable(requireContext(), R.drawable.ic_streak_symbol_small)?.apply {
                    colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(requireContext(), if (freeButtonEnabled) R.color.white else R.color.theme_orange),
                        PorterDuff.Mode.SRC_IN
                    )
                }

                binding!!.txtGetFree.setCompoundDrawablesWithIntrinsicBounds(icVideo, null, icStar, null)
            }
        }


    }

    /**
     * Refreshes first so the tracks behind the reward dialog show the new count; any exception
     * from show is printed and dropped, leaving no dialog.
     */
    fun showRewardDialog() {
        refreshStreakViews()

        try {
            StreakRewardDialog().show(childFragmentManager,  StreakRewardDialog::class.java.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each track is rebuilt as ten cells labelled 1 to 10, a cell marked earned when its number is
     * at most streakEarnedCounter; with a counter of 3, cells 1 to 3 are marked. The keyboard
     * track shows progress only once more apps is earned and is greyed out before that. Adapters
     * are created on the first call and afterwards only notified.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshStreakViews() {
        // Returns early when detached or once onDismiss has cleared the binding.
        if (activity == null || !isAdded) return
        binding ?: return

        if (!AppPreferences.isMoreAppsStreakEarned) {
            // Init MoreApps
            moreAppsItems.clear()
            for (i in 1..10) moreAppsItems.add(StreakData(i.toString(), i <= AppPreferences.streakEarnedCounter))
            if(!this::moreAppsAdapter.isInitialized){
                moreAppsAdapter = StreakAdapter(moreAppsItems)
                binding!!.rvMoreAppStreak.adapter = moreAppsAdapter
                binding!!.rvMoreAppStreak.visibility = View.VISIBLE
            }else {
                moreAppsAdapter.notifyDataSetChanged()
            }

            // streak_info is filled with the watch time, the track name and the step count 10.
            binding!!.txtMoreApps.text = getString(R.string.streak_info).format(AppPreferences.streakWatchTime, "More Apps", 10)
        } else {
            binding!!.rvMoreAppStreak.visibility = View.GONE
            binding!!.txtMoreApps.text = getString(R.string.you_already_unlocked_more_apps)
        }

        // Keyboard track: already earned means done. Once more apps is unlocked it shows progress.
        // Otherwise it stays locked until more apps are unlocked.
        if (AppPreferences.isKeyboardStreakEarned) {
            binding!!.rvKeyboardStreak.visibility = View.GONE
            binding!!.txtKeyboard.text = getString(R.string.you_already_unlocked_keyboard)
        } else if (!AppPreferences.isKeyboardStreakEarned && AppPreferences.isMoreAppsStreakEarned) {
            keyboardItems.clear()
            for (i in 1..10) keyboardItems.add(StreakData(i.toString(), i <= AppPreferences.streakEarnedCounter))
            if(!this::keyboardAdapter.isInitialized){
                keyboardAdapter = StreakAdapter(keyboardItems)
                binding!!.rvKeyboardStreak.adapter = keyboardAdapter
                binding!!.rvKeyboardStreak.visibility = View.VISIBLE
            }else {
                keyboardAdapter.notifyDataSetChanged()
            }

            binding!!.btnKeyboard.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.theme_orange)

            binding!!.txtKeyboard.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

            binding!!.txtKeyboard.text = getString(R.string.streak_info).format(AppPreferences.streakWatchTime, "Keyboard", 10)
        } else {
            binding!!.rvKeyboardStreak.visibility = View.GONE
            binding!!.btnKeyboard.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.textColorGrayAgate)
            binding!!.txtKeyboard.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorGrayAgate))
            binding!!.txtKeyboard.text = getString(R.string.unlock_more_apps_first)
        }

        val isToday = DateUtils.isToday(AppPreferences.lastStreakEarnedDate)
        val daysAgo = DayCounter.getDayCount(AppPreferences.lastStreakEarnedDate)

        val allAppsUnlocked = AppPreferences.isMoreAppsStreakEarned && AppPreferences.isKeyboardStreakEarned

        // Adjust reward status visibility
        if (!isToday && daysAgo < 1 && !allAppsUnlocked) {
            binding!!.txtWatch.visibility = View.VISIBLE

            val timeDefault = TimeUnit.MINUTES.toMillis(AppPreferences.streakWatchTime)
            // The saved remaining time is in milliseconds and is divided to whole seconds for
            // formatTime; with no saved value it falls back to the full watch time, e.g. 5 minutes
            // gives 300000 ms, shown from 300 seconds.
            val timeRemaining = AppPreferences.preferences.getLong("streak_count_down_remaining", timeDefault) / 1000

            binding!!.txtWatch.text = StreakManager.formatTime(timeRemaining)

            binding!!.txtDaily.text = getString(R.string.daily_reward_in)
        } else {
            binding!!.txtWatch.visibility = View.GONE
            binding!!.txtDaily.text = getString(R.string.daily_reward_collected)
        }

    }

    override fun onClick(v: View) {
        if (v == binding!!.btnGetFree) {
            val baseActivity = (hostActivity) ?: return
            // Nothing happens without a host activity or a loaded ad; the earned-reward callback
            // gets this dialog through RewardEarnedHandler.
            baseActivity.rewardedAd?.show(baseActivity, OnUserEarnedRewardListener(RewardEarnedHandler(this)))
        } else if (v == binding!!.btnClose) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here and again in onDismiss, so the timer stops whichever runs first.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countDownTimer?.cancel()
        countDownTimer = null
        // Clearing the binding makes later calls to updateFreeButton, refreshStreakViews and the
        // receiver return early.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is active only while the dialog
        // is resumed.
        requireActivity().unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("com.caltavex.lgremoteapp.streak.timer")
        // From API 33 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(receiver, intentFilter)
        }
    }

    inner class StreakTimerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // Broadcasts without extras, or arriving after the view is gone, are ignored.
            if (activity == null || !isAdded || binding == null || intent.extras == null) return

            val rewardedAdReady = intent.getBooleanExtra("REWARDED_ADS_READY", false)
            val isRunning = intent.getBooleanExtra("ST_IS_RUNNING", false)

            // ST_TICK holds the ready-made countdown text; a missing key gives an empty string.
            val timerDisplay = if (intent.hasExtra("ST_TICK")){
                intent.extras?.getString("ST_TICK", "") ?: ""
            } else ""

            binding!!.txtWatch.visibility = if (isRunning) View.VISIBLE else View.GONE

            // While running, only the countdown text changes; when stopped, the whole dialog is
            // rebuilt from preferences.
            if (isRunning){
                binding!!.txtWatch.text = timerDisplay
                binding!!.txtDaily.text = getString(R.string.daily_reward_in)
            }else {
                refreshStreakViews()
            }

            // The free button is re-evaluated only when the broadcast reports a rewarded ad ready.
            if (rewardedAdReady) {
                updateFreeButton()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
