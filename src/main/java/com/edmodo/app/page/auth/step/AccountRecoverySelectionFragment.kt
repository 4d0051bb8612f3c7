/*
 * Lets a user whose account was found choose how to recover it: instructions by email, a code by
 * text message, or asking a teacher or a parent. Only the ways the server lists in the recovery's
 * next-step options are shown. Email and text are sent to the recovery service here; the teacher
 * and parent ways go on to the contact-people page. Every choice reaches the host as one of
 * AccountRecovery's RECOVERY_TYPE_* values through AccountRecoverySelectionListener. When the
 * contact-people page finds the wrong person was chosen, it posts the reloaded recovery on the
 * event bus, and this page shows that recovery's options.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoverySelectionFragmentBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AccountRecoveriesService
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountRecoverySelectionFragment : BaseFragment2<AccountRecoverySelectionFragmentBinding>() {

    private var mCallback: AccountRecoverySelectionListener? = null
    private var mAccountRecovery: AccountRecovery? = null
    private var mIdentification: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountRecoverySelectionListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the AccountRecoverySelectionListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins, so a recovery reloaded after a wrong choice survives recreation.
        (savedInstanceState ?: arguments)?.let {
            mAccountRecovery = it.getParcelable(KEY_ACCOUNT_RECOVERY)
            mIdentification = it.getString(KEY_IDENTIFICATION)
        }
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_ACCOUNT_RECOVERY, mAccountRecovery)
        outState.putString(KEY_IDENTIFICATION, mIdentification)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountRecoverySelectionFragmentBinding =
        AccountRecoverySelectionFragmentBinding.inflate(inflater, container, false)

    override fun getTitle(): CharSequence? = getString(R.string.account_recovery)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonEmailMe.setOnClickListener(2000) {
            sendRecoveryStep(binding.buttonEmailMe, AccountRecovery.STEP_EMAIL_ME_INSTRUCTION)
        }
        binding.buttonTextMe.setOnClickListener(2000) {
            sendRecoveryStep(binding.buttonTextMe, AccountRecovery.STEP_TEXT_ME_CODE)
        }
        binding.buttonContactTeacher.setOnClickListener(2000) {
            mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_TEACHER, mAccountRecovery, mIdentification)
        }
        binding.buttonContactParent.setOnClickListener(2000) {
            mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_PARENT, mAccountRecovery, mIdentification)
        }
        ViewUtil.setTextViewUnderLine(binding.tvHelp)
        binding.tvHelp.setOnClickListener(2000) {
            ActivityUtil.startActivity(
                activity,
                EdmodoWebViewActivity.createIntent(
                    null,
                    AppSettings.current.helpCenterPath + "/en-gb/articles/205011814" +
                            "-Forgot-your-Username-Student-", null)
            )
        }
        showOptions()
    }

    /**
     * Shows one button per way the server offers; a teacher or parent way also needs someone in
     * the matching list.
     */
    private fun showOptions() {
        val steps = mAccountRecovery?.steps ?: emptyList()
        binding.buttonEmailMe.visibility = visibleIf(AccountRecovery.STEP_EMAIL_ME_INSTRUCTION in steps)
        binding.buttonTextMe.visibility = visibleIf(AccountRecovery.STEP_TEXT_ME_CODE in steps)
        binding.buttonContactTeacher.visibility = visibleIf(
            AccountRecovery.STEP_CONTACT_MY_TEACHER in steps && !mAccountRecovery?.teachers.isNullOrEmpty())
        binding.buttonContactParent.visibility = visibleIf(
            AccountRecovery.STEP_CONTACT_MY_PARENT in steps && !mAccountRecovery?.parents.isNullOrEmpty())
    }

    private fun visibleIf(show: Boolean) = if (show) View.VISIBLE else View.GONE

    /**
     * Sends the email or text step for this recovery. The email step succeeds when the server says
     * the instructions went out, the text step when it returns the code to check.
     */
    private fun sendRecoveryStep(button: ProgressTextButton, step: String) {
        val recoveryId = mAccountRecovery?.id ?: return
        button.showProgressIndicator(true)
        launchUI {
            try {
                val result = withIO {
                    OneAPI.getService<AccountRecoveriesService>().resetAccountRecovery(recoveryId, step)
                }
                when {
                    step == AccountRecovery.STEP_EMAIL_ME_INSTRUCTION && result.isPasswordEmailedToStudent ->
                        mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_EMAIL, result, mIdentification)
                    step == AccountRecovery.STEP_TEXT_ME_CODE && result.codeVerification != null ->
                        mCallback?.onAccountRecoverySelected(AccountRecovery.RECOVERY_TYPE_TEXT, result, mIdentification)
                    else -> ToastUtil.showShort(R.string.error_general)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                ToastUtil.showShort(R.string.error_general)
            } finally {
                button.showProgressIndicator(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseWrongPeople(event: SubscribeEvent.ChooseWrongPeopleEvent) {
        event.accountRecovery?.let {
            mAccountRecovery = it
            if (view != null) {
                showOptions()
            }
        }
    }

    /**
     * Implemented by the host; type is one of AccountRecovery's RECOVERY_TYPE_* values, and the
     * recovery is the one the chosen way needs next.
     */
    interface AccountRecoverySelectionListener {
        fun onAccountRecoverySelected(type: Int, accountRecovery: AccountRecovery?, identification: String?)
    }

    companion object {
        private const val KEY_ACCOUNT_RECOVERY = "account_recovery"
        private const val KEY_IDENTIFICATION = "identification"

        @JvmStatic
        fun newInstance(accountRecovery: AccountRecovery?, identification: String?) =
            AccountRecoverySelectionFragment().applyArguments {
                putParcelable(KEY_ACCOUNT_RECOVERY, accountRecovery)
                putString(KEY_IDENTIFICATION, identification)
            }
    }
}
