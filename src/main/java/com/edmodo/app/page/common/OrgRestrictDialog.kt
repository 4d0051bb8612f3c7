/*
 * Shows a non-cancelable dialog that blocks a user until they belong to an organization: it either
 * asks for a class or school code or reports a join request as pending. It starts in one of two
 * states, read from its arguments or saved state, and switches between them as requests finish.
 * The network calls run in UI coroutines that move the calls themselves to the IO dispatcher. Each
 * time the user might have become an org user, the token is renewed, an event is posted, the
 * dialog dismisses itself and the host is told through OnVerifiedListener.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.hasSchoolPending
import com.edmodo.app.model.isOrgUser
import com.edmodo.app.model.datastructure.error.NetworkBusinessError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.auth.step.EdmUserRegValidator
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmTextInput
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are looked up in onCreateDialog and stay null until then, so every access uses a safe
 * call. The host is notified through the listener fields below.
 */
class OrgRestrictDialog : ShowOnResumeDialogFragment(), EdmUserRegValidator.OnFieldChangedWatcher {

    private var tvTitle: TextView? = null
    private var tvHint: TextView? = null
    private var btnSubmit: ProgressTextButton? = null
    private var btnLogout: TextView? = null
    private var schoolCode: EdmTextInput? = null
    private var tvError: AppCompatTextView? = null
    private var layoutIncorrectTips: LinearLayout? = null
    private var btnAddAnotherChild: TextView? = null
    private var btnRefresh: ProgressTextButton? = null
    /**
     * Holds KEY_PENDING_REQUEST_STATE, KEY_NOT_REQUEST_STATE or any other string; only the first
     * two choose a layout.
     */
    private var requestState: String? = null

    /**
     * Lazy, so the validator is built on first access, which is after schoolCode is found in
     * onCreateDialog; reading it earlier would capture a null schoolCode.
     */
    private val mValidator by lazy {
        EdmUserRegValidator(this, classOrSchoolCode = schoolCode, userType = AppSession.getCurrentUserType())
    }

    companion object {
        /**
         * One key serves both the fragment arguments and the saved instance state.
         */
        const val KEY_REQUEST_STATE = "request_state"
        const val KEY_PENDING_REQUEST_STATE = "pending"
        const val KEY_NOT_REQUEST_STATE = "not_request"

        /**
         * Compared with the code field of the parsed business error in joinSchool.
         */
        const val ERROR_NOT_SAME_ENTERPRISE = "NOT_SAME_ENTERPRISE"

        const val GROUP_USER_TYPE_STUDENT = "STUDENT"

        /**
         * Matched as a substring of the raw server error body, so any change to the server's
         * wording stops this match.
         */
        const val NUMBER_OF_USERS_EXCEEDED_MAXIMUM_LIMITATION_ERROR =
            "The number of users in this org has exceeded the maximum limitation!"


        @JvmStatic
        fun newInstance(requestState: String?) =
            OrgRestrictDialog().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(KEY_REQUEST_STATE, requestState)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved state takes priority, so a state switched after creation survives recreation; if
        // it holds null, the arguments are used. If neither gives pending or not_request, no state
        // method runs and the layout keeps its defaults.
        requestState = savedInstanceState?.getString(KEY_REQUEST_STATE) ?: arguments?.getString(KEY_REQUEST_STATE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_org_restrict, null)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt).apply {
            setView(contentView)
        }

        // Together with setCanceledOnTouchOutside(false), this leaves logout or verification as
        // the only ways out.
        isCancelable = false
        tvTitle = contentView.findViewById(R.id.tvTitle)
        tvHint = contentView.findViewById(R.id.tvHint)
        btnSubmit = contentView.findViewById(R.id.btnSubmit)
        btnRefresh = contentView.findViewById(R.id.btnRefresh)
        btnLogout = contentView.findViewById(R.id.btnLogout)
        btnAddAnotherChild = contentView.findViewById(R.id.btnAddAnotherChild)
        schoolCode = contentView.findViewById(R.id.schoolCode)
        tvError = contentView.findViewById(R.id.tvError)
        layoutIncorrectTips = contentView.findViewById(R.id.layoutError)

        // Sets the starting enabled state; onAllFieldChanged keeps it current as the code is
        // edited.
        btnSubmit?.isEnabled = mValidator.isClassOrSchoolCodeValid()

        if (requestState == KEY_PENDING_REQUEST_STATE) {
            showPendingState()
        } else if (requestState == KEY_NOT_REQUEST_STATE) {
            showNotRequestState()
        }

        btnSubmit?.setOnClickListener {
            joinSchool()
        }

        btnLogout?.setOnClickListener {
            listener?.logout()
        }

        // Runs after the views and state are set up, so restored validator fields can refill the
        // code input.
        mValidator.onRestoreInstanceState(savedInstanceState)

        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBusUtil.register(this)
        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_REQUEST_STATE, requestState)
        mValidator.onSaveInstanceState(outState)
        // The request state is written first under KEY_REQUEST_STATE so that onCreateDialog can
        // read it back on recreation.
        super.onSaveInstanceState(outState)
    }

    /**
     * Called again after a join succeeds. Each call replaces the click listeners rather than
     * adding to them. A role matching none of the three branches keeps its hint text and button
     * visibility unchanged.
     */
    private fun showPendingState() {
        requestState = KEY_PENDING_REQUEST_STATE
        tvTitle?.text = getString(R.string.request_pending)

        when {
            AppSession.isTeacher() -> {
                tvHint?.text = getString(R.string.teacher_join_school_request_pending_hint,
                    AppSession.getCurrentUserPendingSchoolName())

                btnAddAnotherChild?.visibility = View.GONE
                btnRefresh?.visibility = View.VISIBLE
            }
            AppSession.isStudent() -> {
                tvHint?.text = getString(R.string.student_join_school_request_pending_hint)

                btnAddAnotherChild?.visibility = View.GONE
                btnRefresh?.visibility = View.VISIBLE
            }
            AppSession.isParent() -> {
                tvHint?.text = getString(R.string.parent_join_school_request_pending_hint)
                btnAddAnotherChild?.visibility = View.VISIBLE
                btnRefresh?.visibility = View.GONE
            }
        }

        // Refresh is visible only for teachers and students. Parents get the add-child button
        // instead, and relationship changes then reach them through onRelationshipChanged.
        btnRefresh?.setOnClickListener {
            recheckUserRequestState()
        }

        btnAddAnotherChild?.setOnClickListener {
            activity?.startActivity(AddChildActivity.createIntent(false))
        }

        // Hides the code entry, so a pending user cannot submit again until the request is
        // cleared.
        btnSubmit?.visibility = View.GONE
        schoolCode?.visibility = View.GONE
    }

    /**
     * Parents get no hint text here; only the title and the visibility of the views change.
     */
    private fun showNotRequestState() {
        requestState = KEY_NOT_REQUEST_STATE
        tvTitle?.text = if (AppSession.isTeacher()) getString(R.string.join_school)
            else getString(R.string.join_class_or_school)

        if (AppSession.isTeacher()) {
            tvHint?.text = getString(R.string.teacher_join_school_hint)
        } else if (AppSession.isStudent()) {
            tvHint?.text = getString(R.string.student_join_school_hint)
        }

        btnSubmit?.visibility = View.VISIBLE
        btnRefresh?.visibility = View.GONE
        schoolCode?.visibility = View.VISIBLE
        btnAddAnotherChild?.visibility = View.GONE

        schoolCode?.editText?.hint = if (AppSession.isTeacher()) {
            getString(R.string.hint_enter_school_code)
        } else {
            getString(R.string.hint_enter_class_or_school_code)
        }
    }

    /**
     * Tied to this fragment through launchUI(this). Only NetworkError is caught. The finally block
     * clears the submit spinner after both success and failure.
     */
    private fun joinSchool() = launchUI(this) {
        DeviceUtil.hideVirtualKeyboard(activity, schoolCode)
        btnSubmit?.showProgressIndicator(true)

        // An empty string stands in when there is no input view, and it is sent as is on the
        // join_class path.
        val code = schoolCode?.text ?: ""
        try {
            val schoolId = mValidator.schoolId

            // A recognized school code with a resolved id updates the profile school directly.
            // Anything else is sent as a class join, followed by getMe.
            if (mValidator.isSchoolCode() && schoolId != null) {
                withIO {
                    OneAPI.service.updateProfileSchool(schoolId = schoolId)
                }
            } else {
                withIO {
                    OneAPI.service.doJoinSchoolOrClass("join_class", code)
                    OneAPI.service.getMe()
                }
            }

            // An org user is verified only if the token renewal succeeds; a failed renewal falls
            // back to the pending layout.
            if(isOrgUser()) {
                refreshOneApiToken(
                        { onUserJoinOrgStatusVerified() },
                        { showPendingState() })
            } else {
                showPendingState()
            }

            layoutIncorrectTips?.visibility = View.GONE
        } catch (e: NetworkError) {
            val body = (e as? ServerNetworkError)?.body

            // Example: a body containing the exact limit sentence shows the inline "limit reached"
            // text instead of a toast or dialog.
            if (body?.contains(NUMBER_OF_USERS_EXCEEDED_MAXIMUM_LIMITATION_ERROR) == true) {
                layoutIncorrectTips?.visibility = View.VISIBLE
                tvError?.text = getString(R.string.number_of_account_reached_limit)
            } else {
                layoutIncorrectTips?.visibility = View.GONE
                val errorBody = NetworkErrorUtil.getErrors(e)
                val businessError: NetworkBusinessError? = JsonUtil.fromJson(
                    errorBody,
                    NetworkBusinessError::class.java
                )

                if (businessError?.code == ERROR_NOT_SAME_ENTERPRISE) {
                    // A STUDENT group type gets the class wording; any other type, including null,
                    // gets the group wording.
                    val tip = if (businessError.groupUserType == GROUP_USER_TYPE_STUDENT) {
                        Edmodo.getStringById(R.string.join_class_not_allowed_tip, businessError.name)
                    } else {
                        Edmodo.getStringById(R.string.join_group_not_allowed_tip, businessError.name)
                    }

                    AlertDialogFactory.showJoinClassOrGroupNotAllowedDialog(
                        activity,
                        tip
                    )
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            }
        } finally {
            btnSubmit?.showProgressIndicator(false)
        }
    }

    /**
     * The result of isOrgUser() is checked even when getMe fails, because the failure is only
     * logged. No failure callback is passed, so nothing changes on screen if the renewal fails.
     */
    private fun checkParentIsOrgUser() = launchUI {
        try {
            withIO {
                OneAPI.service.getMe()
            }
        } catch (e: NetworkError) {
            LogUtil.e(e)
        }

        if (isOrgUser()) {
            refreshOneApiToken({ onUserJoinOrgStatusVerified() })
        }
    }

    /**
     * The spinner is cleared on every path except a successful renewal, where the dialog is
     * dismissed instead.
     */
    private fun recheckUserRequestState() = launchUI {
        btnRefresh?.showProgressIndicator(true)

        try {
            withIO {
                OneAPI.service.getMe()
            }
        } catch (e: NetworkError) {
            LogUtil.e(e)
        }

        if (isOrgUser()) {
            refreshOneApiToken({ onUserJoinOrgStatusVerified() }, { btnRefresh?.showProgressIndicator(false) })

            // Skips the school-info check, since the org case has already been handled.
            return@launchUI
        }

        try {
            withIO {
                OneAPI.service.getUserSchoolInfo()
            }
        } catch (e: NetworkError) {
            LogUtil.e(e)
        }

        // The request is no longer pending, so the input is cleared and the code entry form is
        // shown again.
        if (!hasSchoolPending()) {
            schoolCode?.text = ""
            showNotRequestState()
        }

        btnRefresh?.showProgressIndicator(false)
    }

    /**
     * The order matters: listeners to the event learn of the renewed token before the dialog goes
     * away and the host is called. dismissAllowingStateLoss allows this to run after the state has
     * been saved.
     */
    private fun onUserJoinOrgStatusVerified() {
        EventBusUtil.post(SubscribeEvent.OneApiTokenRefreshed())

        dismissAllowingStateLoss()

        verifiedListener?.onVerified()
    }

    override fun onAllFieldChanged() {
        // Editing the code hides any earlier limit error.
        layoutIncorrectTips?.visibility = View.GONE
        btnSubmit?.isEnabled = mValidator.isClassOrSchoolCodeValid()
    }

    /**
     * The success callback runs after the withIO block and only if renewal did not throw. A
     * NetworkError from the renewal or from the callback goes to refreshFailed, and null means
     * ignore it.
     */
    private suspend fun refreshOneApiToken(refreshSuccess: () -> Unit,refreshFailed: (() -> Unit)? = null) {
        try {
            withIO {
                OneAPI.service.renewOneApiToken()
            }

            refreshSuccess()
        } catch (e: NetworkError) {
            LogUtil.e(e)
            refreshFailed?.invoke()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationshipChanged(changed: SubscribeEvent.ChildRelationshipChanged?) {
        // Guards against events delivered while the fragment is not attached to an activity.
        if(isAdded) {
            checkParentIsOrgUser()
        }
    }


    interface LogoutListener {
        fun logout()
    }

    interface OnVerifiedListener {
        fun onVerified()
    }

    /**
     * Plain fields set by the host; they are not saved, so they are null after the fragment is
     * recreated until the host sets them again.
     */
    var listener: LogoutListener? = null
    var verifiedListener: OnVerifiedListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unregister(this)
    }
}
