/*
 * First sign-up screen, where the user picks teacher or student. Each choice sends a tracking
 * event and then passes a numeric user type to the host through SignUpHomeFragmentListener, which
 * onAttach captures. Secondary rows lead to login or to the parent app's store listing, and the
 * learn-more row is always hidden. Every callback goes through mCallback, so if the host does not
 * implement the listener the buttons do nothing.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.SignupHomeFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.setOnClickListener

class SignUpHomeFragment : BaseFragment2<SignupHomeFragmentBinding>() {

    /**
     * Set in onAttach only when the host context implements the listener; otherwise it stays null
     * and the ?. calls become no-ops.
     */
    private var mCallback: SignUpHomeFragmentListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonTeacherSignup.setOnClickListener {
            TrackONB.ChooseUserTypeScreenTeacher().send()
            // Teacher is reported as 1 and student as 2; the host decides what these values mean.
            mCallback?.onSignUpButtonClick(1)
        }
        binding.buttonStudentSignup.setOnClickListener {
            TrackONB.ChooseUserTypeScreenStudent().send()
            mCallback?.onSignUpButtonClick(2)
        }

        // The display event is sent each time the view is created, so it fires again if the view
        // is recreated.
        TrackONB.DisplayUserTypeScreen().send()
        // These binding fields are nullable because the views exist only in some layouts; the safe
        // calls skip views that are absent.
        binding.tvParentApp?.let { ViewUtil.setTextViewUnderLine(it) }
        binding.tvLearnMore?.let { ViewUtil.setTextViewUnderLine(it) }
        binding.tvLoginNow?.let { ViewUtil.setTextViewUnderLine(it) }
        binding.layoutLogin?.setOnClickListener { mCallback?.goLogin() }
        binding.layoutDownloadParent?.setOnClickListener(2000) {
            
            activity?.let {
                // The market intent is tried first. If starting it throws, the same listing is
                // opened as a web page through ACTION_VIEW.
                try {
                    ActivityUtil.startActivity(it, AppUtil.getIntentForMarket("com.evleno.parents.app"))
                } catch (ex: Exception) {
                    val browseIntent = Intent(Intent.ACTION_VIEW)
                    browseIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.evleno.parents.app")
                    ActivityUtil.startActivity(it, browseIntent)
                }
            }
        }
        //hide Learn More
        binding.layoutLearnMore?.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SignUpHomeFragmentListener) {
            mCallback = context
        } else {
            // A host that lacks the listener is not fatal: the ClassCastException is only logged,
            // never thrown.
            ExceptionLogUtil.log(ClassCastException("$context must implement the SignupHomeFragmentListener"))
        }
    }

    override fun createBinding( inflater: LayoutInflater, container: ViewGroup? ): SignupHomeFragmentBinding = SignupHomeFragmentBinding.inflate( inflater, container, false )

    interface SignUpHomeFragmentListener {
        fun onSignUpButtonClick(userType: Int)
        fun goLogin()
    }

    override fun getTitle(): String = ""
}
