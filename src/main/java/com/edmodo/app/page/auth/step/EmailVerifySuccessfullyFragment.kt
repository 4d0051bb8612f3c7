/*
 * Shows the screen that follows a successful email verification in the auth step flow. It sends
 * one tracking event on first creation and passes Next taps to the host. The host context must
 * implement EmailVerifySuccessfullyListener. onAttach keeps that reference; if the host does not
 * implement it, the failure is only logged and Next does nothing. The step string goes from the
 * arguments into saved state and sets the indicator's step count. The back button is hidden and
 * the back key is consumed.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.FragmentEmailVerifySuccessfullyBinding
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackVerifyEmail
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class EmailVerifySuccessfullyFragment : BaseFragment2<FragmentEmailVerifySuccessfullyBinding>(), AuthToolbarNavIconSetter, OnKeyDownListener {

    companion object {
        @JvmStatic
        fun newInstance(currentStep: String?) = EmailVerifySuccessfullyFragment().applyArguments {
            // This key must match the one read in onCreate and written in onSaveInstanceState.
            putString("cur_step", currentStep)
        }
    }

    private var mCurStep: String? = null

    private var listener: EmailVerifySuccessfullyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailVerifySuccessfullyListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement the EmailVerifySuccessfullyListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mCurStep = getString("cur_step", null)
        }
        // Runs only on first creation, so recreation does not send the event again.
        if (savedInstanceState == null) {
            launchUI {
                // The preference is read on the IO dispatcher. True sends NewUserComplete, and
                // false sends ExistUserComplete.
                val haveNotFinished = withIO { SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP) }
                if (haveNotFinished) {
                    TrackVerifyEmail.NewUserComplete().send()
                } else {
                    TrackVerifyEmail.ExistUserComplete().send()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("cur_step", mCurStep)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnNext.setOnClickListener(2000) {
            // With no listener captured in onAttach, the tap has no effect.
            listener?.onEmailVerifiedCompleted()
        }
        // Only this step sets totalSteps to 4; any other value keeps the layout's count.
        if (mCurStep == "s_verify_email") {
            binding.indicator.setTotalSteps(4)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.let { ActivityExtension.hideBackButton(it) }
    }

    /**
     * Hides the button, as onResume does, so the toolbar never shows it here.
     */
    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.let { ActivityExtension.hideBackButton(it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentEmailVerifySuccessfullyBinding.inflate(inflater, container, false)

    // Consume the back key.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // True only for back, which swallows that key; all other keys pass through.
        return KeyEvent.KEYCODE_BACK == keyCode
    }

    interface EmailVerifySuccessfullyListener {
        fun onEmailVerifiedCompleted()
    }
}
