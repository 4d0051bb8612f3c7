/*
 * Walks the user through a list of policy pages one at a time in a web view, where each page must
 * stay loaded through a five-second countdown and have its agree box checked before Next is
 * enabled. onCreate builds the URL list and per-policy tracking collections from the saved state
 * or the arguments. loadPolicy resets the controls for an unread page, and onProgressChanged
 * starts the countdown once a policy URL finishes loading. A main-thread handler ticks the
 * countdown and marks the policy read at zero, while checking the box stores a timestamped
 * consent. Passing the last policy hands the consents to the listener, or in onboarding mode first
 * sends them through PolicyHelper.buildNextStep off the main thread.
 */
package com.edmodo.app.page.auth.policy

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PolicyFragmentBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.putParcelableList
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.IntervalTimer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PolicyFragment : BaseFragment2<PolicyFragmentBinding>(), OnKeyDownListener,
    BaseWebView.BaseWebViewListener {
    /**
     * Set only when the host context implements PolicyFragmentListener; otherwise every callback
     * is skipped.
     */
    private var mCallback: PolicyFragmentListener? = null
    private val mHelper: PolicyHelper = PolicyHelper()
    /**
     * Locale.US keeps the consent timestamps in ASCII digits whatever the device locale.
     */
    private val mDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US) }
    private var mPolicies: List<PolicyData>? = null
    /**
     * Matches mPolicies by index and tells policy pages apart from pages reached by following
     * links out of them.
     */
    private var mPolicyUrls: List<String?>? = null
    /**
     * Maps policy id to consent time; checking the box again overwrites the earlier time.
     */
    private var mPoliciesConsents: MutableMap<Int, String>? = null
    private var mCurIndex = 0
    private var mLastUrl: String? = null
    /**
     * True from a back-key goBack until that load finishes or the user touches the web view first.
     */
    private var mIsBack: Boolean? = null
    /**
     * Records whether the page left by back was a policy page; only then does mCurIndex step down.
     */
    private var mIsBackFromMajor: Boolean? = null
    /**
     * Keyed by URL, so policies sharing a URL share read and agreed state; a URL becomes read when
     * the countdown reaches zero.
     */
    private var mHasRead: HashSet<String>? = null
    private var mHasAgreed: HashSet<String>? = null
    private var mIsOnboardingStep = false

    interface PolicyFragmentListener {
        fun onPolicyAgreed(policiesConsents: Map<Int, String>? = null)

        fun onPolicyAgreed(nextStep: String)
    }

    companion object {
        fun newInstance(policies: List<PolicyData>?): PolicyFragment {
            val fragment = PolicyFragment()
            return fragment.applyArguments {
                policies?.let { putParcelableList("policies", it) }
            }
        }

        /**
         * @param isOnboardingStep represents whether this policy page is one of the onboarding steps
         */
        fun newInstance(
            policies: List<PolicyData>?,
            isOnboardingStep: Boolean
        ): PolicyFragment {
            val fragment = PolicyFragment()
            return fragment.applyArguments {
                policies?.let { putParcelableList("policies", it) }
                putBoolean("is_onboarding_step", isOnboardingStep)
            }
        }

        private const val WHAT = -1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCallback = context as? PolicyFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, and onSaveInstanceState writes the same keys. The read
        // and agreed sets always start empty.
        val args = savedInstanceState ?: arguments
        args?.apply {
            mPolicies = getParcelableList("policies")
            mIsOnboardingStep = getBoolean("is_onboarding_step")
            // With no policies these collections stay null, and the ?. calls elsewhere quietly do
            // nothing.
            mPolicies?.let { policies ->
                mPolicyUrls = policies.map { it?.policyUrl }
                val size = policies.size
                mPoliciesConsents = ArrayMap(size)
                mHasRead = HashSet(size)
                mHasAgreed = HashSet(size)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mPolicies?.let {
            outState.putParcelableList("policies", it)
        }
        outState.putBoolean("is_onboarding_step", mIsOnboardingStep)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The current policy is loaded only if the web view has no page yet.
        if (binding.webView.url.isNullOrEmpty()) {
            mPolicyUrls?.getOrNull(mCurIndex)?.let { policyUrl ->
                setDesc()
                loadPolicy(policyUrl)
            }
        }

        binding.buttonNext.setOnClickListener(100L) {
            // When no policy follows the current one, the flow ends; with three policies at index
            // 2, getOrNull(3) is null and the run branch runs.
            mPolicyUrls?.getOrNull(mCurIndex + 1)?.let { nextPolicyUrl ->
                mCurIndex++
                setDesc()
                loadPolicy(nextPolicyUrl)
            } ?: run {
                // All the required policies have been agreed. Time to finish.
                if (mIsOnboardingStep) {
                    mPoliciesConsents?.let { consents ->
                        reportUserPolicyConsents(consents)
                    }
                } else {
                    mCallback?.onPolicyAgreed(mPoliciesConsents)
                }
            }
        }

        // Checking the box does not enable Next during the countdown, because the handler does
        // that at zero if the box is still checked. Unchecking a read policy disables Next.
        binding.boxAgree.setOnCheckedChangeListener { _, isChecked ->
            if (hasRead()) {
                binding.buttonNext.isEnabled = isChecked
            }
            agree(isChecked)
            if (isChecked) {
                record()
            }
        }

        binding.tvAgree.setOnClickListener { binding.boxAgree.isChecked = !binding.boxAgree.isChecked }

        binding.webView.setBaseWebViewListener(this)

        binding.webView.setDownloadListener { url, _, _, _, _ ->
            if (activity is BaseActivity<*>) {
                mHelper.downloadResource(activity as BaseActivity<*>, url)
            }
        }
    }

    /**
     * The wait indicator is hidden in every case. A NetworkError shows a toast and is logged, and
     * the listener is not called.
     */
    private fun reportUserPolicyConsents(policiesConsents: Map<Int, String>) {
        showWaitIndicator(false)
        launchUI {
            try {
                val nextStep = withIO {
                    // Report user consents to BE
                    mHelper.buildNextStep(policiesConsents)
                }
                mCallback?.onPolicyAgreed(nextStep)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to report user policy consents." }
            } finally {
                this@PolicyFragment.hideWaitIndicator()
            }
        }
    }

    private fun setDesc() {
        binding.tvAgree.text = mHelper.getDesc(mPolicies?.getOrNull(mCurIndex)?.policyName)
    }

    private fun hasRead(): Boolean {
        val url = getCurMajorUrl()
        return !url.isNullOrEmpty() && mHasRead?.contains(url) == true
    }

    private fun hasAgreed(): Boolean {
        val url = getCurMajorUrl()
        return !url.isNullOrEmpty() && mHasAgreed?.contains(url) == true
    }

    private fun agree(isAgree: Boolean) {
        val url = getCurMajorUrl() ?: return
        if (isAgree) {
            mHasAgreed?.add(url)
        } else {
            mHasAgreed?.remove(url)
        }
    }

    private fun getCurMajorUrl(): String? {
        return mPolicies?.getOrNull(mCurIndex)?.policyUrl
    }

    /**
     * True for any policy URL, not just the current one.
     */
    private fun isMajorUrl(): Boolean {
        return mPolicyUrls?.contains(binding.webView.url) == true
    }

    private fun record() {
        // Policies without an id get no consent entry.
        mPolicies?.getOrNull(mCurIndex)?.id?.let {
            mPoliciesConsents?.put(it, mDateFormat.format(Date()))
        }
    }

    /**
     * onProgressChanged calls this only after back leaves a policy page, so the previous policy
     * becomes current again.
     */
    private fun checkIndex() {
        mCurIndex--
        setDesc()
    }

    private fun loadPolicy(nextUrl: String) {
        // Clearing the flag stops a stale back state from stepping the index down.
        mIsBackFromMajor = false
        binding.webView.loadUrl(nextUrl)
        // For an unread policy, Next is disabled and the label shows a count of 5. Unchecking the
        // box fires its listener and drops the agreement. The countdown itself waits for
        // onProgressChanged.
        if (!hasRead()) {
            binding.buttonNext.isEnabled = false
            binding.boxAgree.isChecked = false
            mCount = 5
            binding.buttonNext.text = getString(R.string.next_with_count, mCount)
        }
        // A policy read earlier but not agreed, such as one revisited via Next, is agreed and
        // timestamped again automatically.
        if (hasRead() && !hasAgreed()) {
            record()
            agree(true)
        }
    }

    private fun countDown() {
        // Removing the pending tick first keeps only one queued, so repeated calls never speed up
        // the countdown.
        mHandler.removeMessages(WHAT)
        mHandler.sendEmptyMessageDelayed(WHAT, 1000L)
    }

    private var mCount = 5
    /**
     * Starting from 5, ticks show 4, 3, 2 and 1, and the fifth tick, about five seconds after the
     * first call, reaches 0. That shows plain Next, enables it only if the box is checked, and
     * marks the current URL read.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (--mCount > 0) {
            countDown()
            binding.buttonNext.text = getString(R.string.next_with_count, mCount)
        } else {
            binding.buttonNext.text = getString(R.string.next)
            if (binding.boxAgree.isChecked) {
                binding.buttonNext.isEnabled = true
            }
            if (!hasRead()) {
                getCurMajorUrl()?.let {
                    mHasRead?.add(it)
                }
            }
        }
        true
    })

    /**
     * Its checkInterval result limits how often a back navigation can step the index.
     */
    private val mAntiShake: IntervalTimer by lazy { IntervalTimer() }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the callback cannot touch the binding after destruction.
        mHandler.removeMessages(WHAT)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PolicyFragmentBinding {
        return PolicyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed only while the web view has history; false lets the host handle
        // back. The touch listener cancels the back state if the user touches before the load
        // completes.
        if (binding.webView.canGoBack()) {
            mIsBack = true
            mIsBackFromMajor = isMajorUrl()
            binding.webView.goBack()
            binding.webView.setOnTouchListener(mOnTouchListener)
            return true
        }
        return false
    }

    private val mOnTouchListener by lazy {
        // A one-shot listener that removes itself and returns false, so the touch still reaches
        // the web view.
        View.OnTouchListener { _, _ ->
            if (mIsBack == true) {
                mIsBack = false
            }
            binding.webView.setOnTouchListener(null)
            false
        }
    }

    override fun onProgressChanged(progress: Int) {
        if (isVisible && progress == 100) {
            // Comparing with mLastUrl ignores repeated 100% reports for the same page. The
            // countdown starts only for a fresh, unread policy load that was not caused by back.
            if (binding.webView.url != mLastUrl && isMajorUrl() && mIsBack != true && !hasRead()) {
                countDown()
            }
            if (mIsBack == true) {
                mIsBack = false
                // Steps back only when back left a policy page and the URL actually changed.
                if (binding.webView.url != mLastUrl && mAntiShake.checkInterval() && mIsBackFromMajor == true) {
                    checkIndex()
                    // If the previous policy was already read, its countdown is stopped and Next
                    // is shown plain. The box and Next are restored only if it was also agreed.
                    if (hasRead()) {
                        binding.buttonNext.text = getString(R.string.next)
                        if (hasAgreed()) {
                            binding.buttonNext.isEnabled = true
                            binding.boxAgree.isChecked = true
                        }
                        mHandler.removeMessages(WHAT)
                    }
                }
            }
            mLastUrl = binding.webView.url
        }
    }
}
