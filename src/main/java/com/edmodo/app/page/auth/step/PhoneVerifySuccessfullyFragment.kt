/*
 * Shows a confirmation step after phone verification, where the only way forward is the Next
 * button that notifies the host activity. The host is captured in onAttach if it implements
 * PhoneVerifySuccessfullyListener; if not, the mismatch is logged and Next does nothing. The
 * toolbar back button is hidden, and the back key is consumed, so this step cannot be left
 * backwards.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentPhoneVerifySuccessfullyBinding
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.setOnClickListener

class PhoneVerifySuccessfullyFragment : BaseFragment2<FragmentPhoneVerifySuccessfullyBinding>(),
    AuthToolbarNavIconSetter, OnKeyDownListener {

    private var listener: PhoneVerifySuccessfullyListener? = null

    interface PhoneVerifySuccessfullyListener {
        fun onPhoneVerifiedCompleted()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhoneVerifySuccessfullyListener) {
            listener = context
        } else {
            // A host that lacks the interface is only logged, not thrown, so the fragment still
            // shows and listener stays null.
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement the PhoneVerifySuccessfullyListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.run {
            binding.btnNext.setOnClickListener(2000L) {
                listener?.onPhoneVerifiedCompleted()
            }
        }
    }

    /**
     * This override hides the toolbar back button instead of showing it.
     */
    override fun showBackButton() {
        // this step keeps the back button hidden
        (activity as? BaseActivity<*>)?.let { ActivityExtension.hideBackButton(it) }
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPhoneVerifySuccessfullyBinding.inflate(inflater, container, false)

    override fun getTitle(): CharSequence {
        return ""
    }

    /**
     * Returns true only for KEYCODE_BACK and false for every other key code; the event itself is
     * never read, so a null event changes nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // intercept back key event
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
