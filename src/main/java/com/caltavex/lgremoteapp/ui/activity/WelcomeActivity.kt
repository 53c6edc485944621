package com.caltavex.lgremoteapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.caltavex.lgremoteapp.R
import unnamed.AppPreferences
import unnamed.BaseActivity
import androidx.databinding.DataBindingUtil
import unnamed.ActivityWelcomeBinding

class WelcomeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityWelcomeBinding

    override fun initViews() {
        binding.setClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnContinue -> {
                val appPreferences = AppPreferences.preferences
                val isPaywallEnabled =
                    appPreferences.getBoolean("is_paywall_enabled", false)
                // The paywall shows only when the flag is on (default off) and the user is not
                // premium; everyone else goes straight to onboarding.
                if (isPaywallEnabled && !AppPreferences.isUserPremium()) {
                    // Defaults to true, so the rating paywall is used unless the flag is
                    // explicitly false.
                    val isPaywallWithRatingEnabled =
                        appPreferences.getBoolean("is_paywall_with_rating_enabled", true)
                    if (isPaywallWithRatingEnabled) {
                        val intent = Intent(
                            this@WelcomeActivity,
                            PaywallActivity::class.java
                        )
                        startActivity(intent)
                        // Both paywall variants use the same fade transition, so switching between
                        // them changes only the target screen.
                        overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    } else {
                        val intent = Intent(
                            this@WelcomeActivity,
                            PaywallNewActivity::class.java
                        )
                        startActivity(intent)
                        overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }
                } else {
                    openOnBoardingTvOn()
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_welcome, null, false, null
        )
        setContentView(binding.rootView)
    }
}
