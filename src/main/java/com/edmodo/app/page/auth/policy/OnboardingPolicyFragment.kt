/*
 * Shows the onboarding step that asks the user to accept policies. It loads the bulk-upload
 * student policies on the IO dispatcher, then returns to the UI thread to act on the result. If
 * there are policies, it embeds a PolicyFragment in the container. If there are none, it asks
 * UserRegStepHelper for the next onboarding step and reports it to the host listener. onAttach
 * must run before the fetch so that mCallback is set, and key events go to the embedded fragment
 * once it exists.
 */
package com.edmodo.app.page.auth.policy

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.OnboardingPolicyFragmentBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.replaceFragment
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.PolicyService
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI

class OnboardingPolicyFragment : BaseFragment2<OnboardingPolicyFragmentBinding>(),
                                 OnKeyDownListener,
                                 AuthToolbarNavIconSetter {

    /**
     * This is the host context cast in onAttach, and it is null if the host does not implement the
     * listener. In that case the no-policies path completes without advancing.
     */
    private var mCallback: PolicyFragment.PolicyFragmentListener? = null
    /**
     * This is assigned only after a non-empty fetch, so until then key events are reported as
     * unhandled.
     */
    private var mPolicyFragment: PolicyFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCallback = context as? PolicyFragment.PolicyFragmentListener
    }

    /**
     * In this onboarding step the toolbar back button is hidden. Nothing happens if the activity
     * is not a BaseActivity.
     */
    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.hideBackButton()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false while no policy fragment is embedded.
        return mPolicyFragment?.onKeyDown(keyCode, event) ?: false
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun createBinding(inflater: LayoutInflater,
                               container: ViewGroup?): OnboardingPolicyFragmentBinding {
        return OnboardingPolicyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the step indicator
        val curStepNum = SharedPref.get<Int>(SharedPrefKey.CURRENT_ONBOARDING_STEP)
        val totalStepNum = SharedPref.get<Int>(SharedPrefKey.TOTAL_ONBOARDING_STEP)
        // With step 2 of 3 the indicator is shown. With 0 of 3, or 4 of 3, it is hidden.
        if (curStepNum > 0 && totalStepNum > 0 && curStepNum <= totalStepNum) {
            binding.indicator.visibility = View.VISIBLE
            binding.indicator.setSteps(totalStepNum, curStepNum)
        }
        else {
            binding.indicator.visibility = View.GONE
        }

        refreshData()
    }

    override fun refreshData() {
        fetchPolicies()
    }

    private fun fetchPolicies() {
        // The wait indicator cannot be cancelled, so it covers the content until the fetch settles.
        showWaitIndicator(false)
        launchUI {
            try {
                withIO {
                    val policies = OneAPI.getService<PolicyService>()
                            .findBulkUploadStudentPolicies()
                    // A null list and an empty list both skip straight to the next step.
                    if (!policies.isNullOrEmpty()) {
                        // The fragment transaction is switched back to the UI thread.
                        withUI {
                            val fragment = PolicyFragment.newInstance(policies, true)
                            mPolicyFragment = fragment
                            replaceFragment(R.id.fragment_container, fragment)
                        }
                    }
                    else {
                        // No policies to accept, move straight on to the next step
                        val nextStep = UserRegStepHelper.getNextOnboardingStep("consent_policies")
                        // The next step is computed on the IO dispatcher, and only the callback is
                        // posted to the UI thread.
                        withUI {
                            mCallback?.onPolicyAgreed(nextStep)
                        }
                    }
                }
            }
            catch(e: NetworkError) {
                // Only NetworkError is turned into the error view, so any other exception goes
                // past this catch.
                showErrorView(e)
            }
            finally {
                // This runs after both the success path and the error path, so the indicator is
                // removed either way.
                hideWaitIndicator()
            }
        }
    }

    companion object {

        fun newInstance(): OnboardingPolicyFragment {
            return OnboardingPolicyFragment()
        }
    }

}
