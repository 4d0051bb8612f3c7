/*
 * Confirmation screen shown after sign-up, with a Continue button that is forwarded to the host's
 * listener. Students see a tip to contact their parent. For other users, when the is_admin
 * argument is true, the screen fetches the current user's school off the main thread and shows its
 * join code as a link inside the description. The toolbar back button is hidden through
 * showBackButton, and newInstance is the only place that sets the admin flag.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SignupSuccessFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class SignUpSuccessFragment : BaseFragment2<SignupSuccessFragmentBinding>(), AuthToolbarNavIconSetter {
    /**
     * Assigned only if the host implements the listener. No error is logged otherwise, so Continue
     * does nothing in that case.
     */
    private var mListener: SignUpSuccessFragmentListener? = null

    interface SignUpSuccessFragmentListener {
        fun onContinue()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SignUpSuccessFragmentListener) {
            mListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener {
            mListener?.onContinue()
        }

        if (AppSession.isStudent) {
            binding.tvTips.setText(R.string.contact_your_parent)
        } else {
            // If arguments are null, or newInstance received null so the key was never written,
            // admin tips are skipped; a missing key reads as false.
            arguments?.let {
                if (it.getBoolean(ARG_IS_ADMIN)) {
                    setAdminTips()
                }
            }
        }
    }

    private fun setAdminTips() {
        launchUI {
            try {
                showWaitIndicator(false)
                // The description is made visible before the request. If the request fails or the
                // school has no join code, the view keeps its layout text.
                binding.tvDesc.visibility = View.VISIBLE
                // The request runs inside withIO. A null school or a null joinCode stops the
                // chain, leaving the text unchanged.
                withIO { OneAPI.service.getSchoolById(AppSession.getCurrentUserSchoolId()) }
                        ?.joinCode
                        ?.let {
                            // The join code fills the placeholder in admin_sign_up_desc, and the
                            // same code is then styled with the link colour, so only that
                            // substring stands out.
                            binding.tvDesc.text = LinkUtil.linkifyString(
                                    getString(R.string.admin_sign_up_desc, it),
                                    *arrayOf<LinkifiedRule>(LinkifiedText(it, LinkUtil.COLOR_LINK, true, false, null))
                            )
                        }
            } catch (e: NetworkError) {
                // Only NetworkError is caught here; the finally block hides the wait indicator
                // after both success and failure.
                e.printStackTrace()
            } finally {
                hideWaitIndicator()
            }
        }
    }

    override fun getTitle(): CharSequence? {
        return ""
    }

    /**
     * This hook hides the back button instead of showing it, and does so only when the host
     * activity is a BaseActivity.
     */
    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.hideBackButton()
    }

    override fun createBinding( inflater: LayoutInflater, container: ViewGroup? ): SignupSuccessFragmentBinding = SignupSuccessFragmentBinding.inflate( inflater, container, false )  

    companion object {
        private const val ARG_IS_ADMIN = "is_admin"

        fun newInstance(isAdmin: Boolean?): SignUpSuccessFragment {
            return SignUpSuccessFragment().applyArguments {
                // A null isAdmin writes no key, which onViewCreated then reads as false.
                isAdmin?.let { putBoolean(ARG_IS_ADMIN, it) }
            }
        }
    }
}
