/*
 * A dialog fragment that lets a user type a school code, looks the school up over the network and,
 * if one is found, opens a confirmation screen for it; a second link serves users who have no
 * code. onCreateDialog wires the views, and both typing and submitting go through
 * isSchoolCodeValid, which calls setErrorTipState to switch the submit button, text colour and
 * error tip. Submitting runs modifiedSchoolCode in a UI coroutine that fetches on the IO side and
 * hands a found school to doModifiedSchoolCode, which dismisses and then launches the next screen.
 * fromPage survives recreation through the arguments and the saved state, and it decides both the
 * preference marking and how the next screen is started.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.isFromHomePage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.community.ConfirmSchoolActivity
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.flexbox.FlexboxLayout

/**
 * The dialog to provide easier way to can join school that the teacher is from.
 */
class JoinSchoolDialog : ShowOnResumeDialogFragment() {

    /**
     * Read in onCreateDialog and written back in onSaveInstanceState; isFromHomePage() on it picks
     * between the two launch paths.
     */
    private var fromPage: String? = null

    /**
     * Set only in onCreateDialog, so every use goes through safe calls and does nothing before
     * that.
     */
    private var btnSubmit: ProgressTextButton? = null
    private var etSchoolCode: AppCompatEditText? = null
    private var tvErrorTip: AppCompatTextView? = null

    /**
     * Set by the host and cleared in onDestroyView, so it is notified only while the dialog's view
     * exists.
     */
    var listener: JoinSchoolDialogListener? = null

    companion object {

        @JvmStatic
        fun newInstance(fromPage: String?): JoinSchoolDialog {
            val bundle = Bundle()
            // The "from_page" key must match the one read in onCreateDialog and written in
            // onSaveInstanceState.
            bundle.putString("from_page", fromPage)
            return JoinSchoolDialog().apply { arguments = bundle }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The argument wins; the saved state is used only when the arguments carry no value.
        fromPage = arguments?.getString("from_page")
            ?: savedInstanceState?.getString("from_page")

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_school, null)
        val alertDialogBuilder =
            AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        alertDialogBuilder.setView(view)

        // Set the Cancelable flag the Alert Dialog
        isCancelable = true

        btnSubmit = view.findViewById(R.id.btnSubmit)
        tvErrorTip = view.findViewById(R.id.tvErrorTip)
        etSchoolCode = view.findViewById(R.id.etSchoolCode)
        // Validating on each change disables submit as soon as the field is emptied, and hides a
        // previous not-found tip once text is typed.
        etSchoolCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isSchoolCodeValid(s)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        view.findViewById<FlexboxLayout>(R.id.layoutSearchSchool).setOnClickListener(
            AntiShakeClickListener(2000L) {
                // Mark shared pref for popup
                if (fromPage.isFromHomePage()) {
                    SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, true)
                }

                // Track new registration event
                TrackNewRegistration.NoSchoolCodeLink().send()

                // The listener is called before dismiss because onDestroyView clears it.
                listener?.onHaveNotSchoolCodeClick()
                dismiss()
            })
        view.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener { dismiss() }

        // Submit starts enabled only if the field already holds text, for example text restored by
        // the view.
        btnSubmit?.isEnabled = !etSchoolCode?.text.isNullOrEmpty()
        btnSubmit?.setOnClickListener { modifiedSchoolCode() }

        return alertDialogBuilder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * To modify school by the school code.
     */
    private fun modifiedSchoolCode() {
        launchUI(this) {
            DeviceUtil.hideVirtualKeyboard(activity, etSchoolCode)

            // The indicator is shown before validation, so the invalid branch below must hide it
            // again.
            btnSubmit?.showProgressIndicator(true)

            // Missing text becomes "", which fails validation.
            val schoolCode = etSchoolCode?.text?.toString() ?: ""
            if (!isSchoolCodeValid(schoolCode)) {
                btnSubmit?.showProgressIndicator(false)
                return@launchUI
            }

            // Any exception is logged and turned into null, so a network failure and an unknown
            // code both end in the not-found state 36.
            val school = withIO {
                try {
                    OneAPI.service.getSchoolByCode(schoolCode)
                } catch (ex: Exception) {
                    LogUtil.e(ex) { "Could not fetch the school by School Code: $schoolCode" }
                    null
                }
            }

            if (school != null) {
                // The indicator stays on here because the dialog is dismissed next.
                setErrorTipState(4)
                doModifiedSchoolCode(school)
            } else {
                btnSubmit?.showProgressIndicator(false)
                setErrorTipState(36)
            }
        }
    }

    private fun doModifiedSchoolCode(school: School) {
        // Track the modifying for sending the school code
        TrackNewRegistration.InputSchoolCode().send()

        dismiss()
        // Dismissing comes first; runOnActivity supplies the host activity for the launch.
        FragmentExtension.runOnActivity(this) { activity ->
            if (fromPage.isFromHomePage()) {
                ActivityUtil.startActivity(
                    this@JoinSchoolDialog,
                    ConfirmSchoolActivity.createIntent(school, fromPage)
                )
            } else {
                // Outside the home page the activity starts the screen for a result with request
                // code 3020, so that activity's onActivityResult receives it.
                ActivityUtil.startActivityForResult(
                    activity,
                    ConfirmSchoolActivity.createIntent(school, fromPage),
                    Code.SCHOOL_CONFIRM
                )
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so no callback reaches the host once the view is
        // gone.
        this.listener = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("from_page", fromPage)
        super.onSaveInstanceState(outState)
    }

    private fun isSchoolCodeValid(schoolCode: CharSequence?): Boolean {
        // Only null or empty text is rejected; any other code is accepted here and checked only by
        // the server lookup.
        val valid = schoolCode.isNullOrEmpty().not()
        if (valid) {
            setErrorTipState(4)
        } else {
            setErrorTipState(20)
        }
        return valid
    }

    /**
     * 4: the code is usable, 20: the code is empty, 36: no school was found for the code.
     */
    private fun setErrorTipState(validType: Int) {
        // State 20 only disables submit and leaves the colour and tip as they were; values other
        // than 4, 20 and 36 change nothing.
        when (validType) {
            20 -> {
                btnSubmit?.isEnabled = false
            }
            4 -> {
                btnSubmit?.isEnabled = true
                etSchoolCode?.setTextColor(
                    Edmodo.getColorById(R.color.core_blue)
                )
                tvErrorTip?.visibility = View.GONE
                tvErrorTip?.text = ""
            }
            36 -> {
                btnSubmit?.isEnabled = false
                etSchoolCode?.setTextColor(
                    Edmodo.getColorById(R.color.core_red_deep_dark)
                )
                tvErrorTip?.visibility = View.VISIBLE
                tvErrorTip?.setText(
                    R.string.invalid_inputted_school_code
                )
            }
        }
    }

    /**
     * Listener for the "no school code" link.
     */
    interface JoinSchoolDialogListener {
        fun onHaveNotSchoolCodeClick()
    }

}
