/*
 * Onboarding step that plays a TV power animation. Continue opens the TV search screen without
 * finishing this one, so backing out of the search returns here.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import unnamed.ActivityOnboardingTvonBinding
import unnamed.BaseActivity

class OnBoardingTvOnActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityOnboardingTvonBinding

    init {
        // Back finishes with the same fade transition that Continue uses going forward.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_onboarding_tvon, null, false)
        setContentView(binding.root)
    }

    override fun initViews() {
        binding.setClickListener(this)
        binding.imgTvOn.setImageResource(R.drawable.tv_on_off_animator)
        // The cast requires tv_on_off_animator to be a frame animation; starting it is deferred
        // 300 ms on the main looper.
        val animationDrawable = binding.imgTvOn.drawable as AnimationDrawable
        Looper.getMainLooper()?.let {
            Handler(it).postDelayed(
                {
                    animationDrawable.start()
                }, 300L
            )
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.btnContinue) {
            startActivity(
                Intent(
                    this@OnBoardingTvOnActivity,
                    OnBoardingFindTVActivity::class.java
                )
            )
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
