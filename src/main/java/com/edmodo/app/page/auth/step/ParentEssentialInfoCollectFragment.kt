/*
 * Collects a parent's code during sign-up and passes it on to the hosting activity together with
 * the country. The country and user type arrive through newInstance arguments and are written back
 * under the same keys on save, so a recreated fragment reads the same values. After the view is
 * created, initView builds a UserRegValidator over the code field and wires up the login link, the
 * parent-code link and the Next button. The validator reports edits through onAllFieldChanged,
 * which toggles Next. Pressing Next runs verifiedCode, which must pass both the validator and the
 * parent-code check before the Callback receives the code.
 */
package com.edmodo.app.page.auth.step

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener

class ParentEssentialInfoCollectFragment : BaseFragment(), UserRegValidator.OnFieldChangedWatcher {

    private var userType: Int = 0

    private var country: Country? = null

    private var validator: UserRegValidator? = null

    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity becomes the callback only if it implements Callback; otherwise it
        // stays null and every callback?. call below does nothing.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, and both use the same keys, so the first creation reads
        // arguments and later recreations read what onSaveInstanceState wrote.
        country = ((savedInstanceState ?: arguments)?.getParcelable(
            EXTRA_COUNTRY
        ))
        // With neither bundle present, userType falls back to 0.
        userType = ((savedInstanceState ?: arguments)?.getInt(EXTRA_USER_TYPE)) ?: 0
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until showNormalView runs at the end of the block launched in
        // initView.
        showLoadingView()
        initView(savedInstanceState)
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun initView(savedInstanceState: Bundle?) {
        launchUI(this) {
            validator = UserRegValidator(
                lifecycleOwner = FragmentExtension.getFragment(this@ParentEssentialInfoCollectFragment),
                etParentCode = requireView().findViewById<EditText>(R.id.etCode),
                userType = userType
            )
            // This fragment is the validator's field watcher, so each field change comes back
            // through onAllFieldChanged.
            validator?.onFieldChangedWatcher = FragmentExtension.getFragment(this@ParentEssentialInfoCollectFragment) as UserRegValidator.OnFieldChangedWatcher
            // Restoring runs only after the validator exists, so the Next button state computed
            // below reflects the restored field contents.
            validator?.onRestoreInstanceState(savedInstanceState)

            // log in button
            val logInWord = getString(R.string.log_in)
            // Only the log-in word inside the formatted sentence becomes a link, and tapping it
            // asks the host to switch to parent login.
            requireView().findViewById<TextView>(R.id.tvLoginTips).text = LinkUtil.linkifyString(
                getString(R.string.already_have_an_account, logInWord),
                LinkifiedText(logInWord, LinkUtil.COLOR_LINK, true) {
                    callback?.onParentLoginButtonClick()
                }
            )
            // LinkMovementMethod is what makes the clickable span inside the TextView respond to
            // taps.
            requireView().findViewById<TextView>(R.id.tvLoginTips).movementMethod = LinkMovementMethod.getInstance()

            // next button
            requireView().findViewById<ProgressTextButton>(R.id.btnNext).setOnClickListener(2000L) {
                verifiedCode()
            }
            // Next starts disabled until the validator reports all fields filled, and it is also
            // disabled when there is no validator.
            requireView().findViewById<ProgressTextButton>(R.id.btnNext).isEnabled = validator?.areFieldsFilled() ?: false

            //parent code tip
            val parentCode = getString(R.string.parent_code)
            val parentCodeTipsStr = getString(R.string.parent_code_tip, parentCode)
            requireView().findViewById<TextView>(R.id.tvParentCodeTip).text = LinkUtil.linkifyString(
                parentCodeTipsStr,
                LinkifiedText(
                    parentCode,
                    R.color.blue_gray4,
                    false,
                    true,
                    AntiShakeClickListener(2000L) {
                        callback?.onLoadWebView(3)
                    })
            )
            requireView().findViewById<TextView>(R.id.tvParentCodeTip).movementMethod = LinkMovementMethod.getInstance()

            showNormalView()
        }
    }

    /**
     * Country and user type go under the same keys onCreate reads, and the validator adds its own
     * state to the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_COUNTRY, country)
        outState.putInt(EXTRA_USER_TYPE, userType)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onAllFieldChanged() {
        // Recomputes the enabled state on every field change, so Next follows whether the fields
        // are currently filled.
        requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.let {
            it.isEnabled = validator?.areFieldsFilled() ?: false
        }
    }

    /**
     * Hides the keyboard and shows progress on Next before the two checks run. A failed
     * parent-code check marks the field with status 45, stops the progress and restores Next to
     * its filled state.
     */
    private fun verifiedCode() {
        launchUI(this) {
            DeviceUtil.hideVirtualKeyboard(activity)

            val nextBtn = requireView().findViewById<ProgressTextButton>(R.id.btnNext)
            nextBtn?.showProgressIndicator(true)

            if (validator?.areFieldsValid() != true) {
                nextBtn?.showProgressIndicator(false)
                return@launchUI
            }

            val verifiedCode = requireView().findViewById<EditText>(R.id.etCode)?.text?.toString()
            if (!UserRegValidator.doVerifiedCodeByParent(verifiedCode)) {
                // show error tip
                validator?.setFieldValidStatus(45)

                requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.showProgressIndicator(false)
                requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled = validator?.areFieldsFilled() ?: false

                return@launchUI
            }

            // The code is read again from the field and handed to the callback together with the
            // country loaded in onCreate. The value may be null if the field's text is null.
            requireView().findViewById<EditText>(R.id.etCode)?.text?.toString().apply {
                callback?.onParentEssentialInfoCollected(this, country)
            }

            requireView().findViewById<ProgressTextButton>(R.id.btnNext)?.showProgressIndicator(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_parent_essential_info_collect
    }

    companion object {
        /**
         * These keys are shared by the arguments bundle and the saved-state bundle.
         */
        private const val EXTRA_COUNTRY = "country_code"
        private const val EXTRA_USER_TYPE = "user_type"

        @JvmStatic
        fun newInstance(
            country: Country?,
            userType: Int
        ): ParentEssentialInfoCollectFragment {
            return ParentEssentialInfoCollectFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_COUNTRY, country)
                    putInt(EXTRA_USER_TYPE, userType)
                }
            }
        }
    }

    /**
     * The host activity implements this to receive the collected parent code and the request to
     * switch to login.
     */
    interface Callback : GoPrivacyPolicyListener {
        fun onParentEssentialInfoCollected(parentCode: String?, country: Country?)

        fun onParentLoginButtonClick()
    }
}
