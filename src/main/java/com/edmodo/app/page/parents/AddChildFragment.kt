/*
 * Lets a parent link a student, either by parent code or by the student's username and password,
 * or join a class by class code, all on one screen whose inputs are swapped in place. Two flags,
 * isAddChild and mAddChildMethod, decide which inputs show. Every click that flips one calls
 * adjustAllViews, which clears all inputs and redraws the titles, buttons and field visibility.
 * The verify button runs sendRequest, which checks the fields and hands off to addStudent or
 * addClass. These call the network service in a coroutine and either report success to the host
 * through AddChildListener or show a toast on NetworkError. The flags and mFromMain are read in
 * onCreate and written back in onSaveInstanceState.
 */
package com.edmodo.app.page.parents

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ParentAssociationsService
import com.edmodo.app.model.network.service.oneapi.RelationshipsService
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.fragment_add_child.*

class AddChildFragment : NewEditTextFragment() {
    // The password layout's own toggle drawable, captured at view creation so PasswordTextWatcher
    // can restore it after removing it for a short password.
    private var mToggeleDrawable: Drawable? = null

    /**
     * 标识是 添加孩子 还是 添加班级
     */
    private var isAddChild = true

    /**
     * 添加孩子的方式, 邀请码或者是edmodo 账号
     */
    var mAddChildMethod = ADD_CHILD_BY_PARENT_CODE
    // Written only by PasswordTextWatcher: true once the password has at least MIN_PASSWORD_LENGTH
    // characters. areFieldsComplete reads it for the credentials path.
    private var mPasswordValid = false

    // Set in onAttach only when the host implements AddChildListener; otherwise it stays null and
    // every callback call is skipped.
    private var mCallback: AddChildListener? = null
    // True only when built with newInstance(true); decides whether the back-to-login button is
    // shown.
    private var mFromMain = false

    // Host callbacks; the inherited onLoadWebView is called from the clickable parent-code text in
    // the tip.
    interface AddChildListener : GoPrivacyPolicyListener {
        /**
         * Gets the student's first name from the relationship response, which may be null.
         */
        fun onAddChildSuccess(firstName: String?)

        fun onBackToLoginPage()

        /**
         * Gets the stream source name from the parent association response, which may be null.
         */
        fun onAddClassSuccess(clazzName: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the listener is logged rather than thrown, so the fragment still attaches
        // and simply has no callbacks.
        if (context is AddChildListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(
                "$context must implement the QuizQuestionBaseFragmentListener"))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_add_child

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        edittextChildPassword?.addTextChangedListener(PasswordTextWatcher())
        // Read before any text change, while the layout still has its original drawable.
        mToggeleDrawable = textInputLayoutPassword?.passwordVisibilityToggleDrawable

        val parentCode = getString(R.string.parent_code)

        //设置携带特殊样式的字符串
        tvParentCodeTip?.text = LinkUtil.linkifyString(getString(R.string.parent_code_tip, parentCode),
            LinkifiedText(parentCode, R.color.blue_gray4, false, true,
                AntiShakeClickListener(2000L) {
                    mCallback?.onLoadWebView(3)
                }))
        // Needed so the clickable span in the linkified tip receives taps.
        tvParentCodeTip?.movementMethod = LinkMovementMethod.getInstance()

        // 添加孩子页面没有添加班级方式, 底部按钮用来切换
        textviewAddOther?.setOnClickListener {
            // Each switch goes through adjustAllViews, so any typed text is discarded.
            isAddChild = !isAddChild
            adjustAllViews()
        }

        textviewAnotherWay?.setOnClickListener {
            // Method 2 becomes 1; any value other than 1 becomes 1 as well.
            mAddChildMethod = if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                ADD_CHILD_BY_CREDENTIALS
            } else {
                ADD_CHILD_BY_PARENT_CODE
            }
            adjustAllViews()
        }

        buttonVerify?.setOnClickListener {
            // Shown right away; sendRequest hides it again if the fields are incomplete.
            buttonVerify?.showProgressIndicator(true)
            sendRequest()
        }
        // Hidden unless newInstance was called with main = true.
        buttonLogin?.visibility = if (mFromMain) View.VISIBLE else View.GONE
        buttonLogin?.setOnClickListener {
            mCallback?.onBackToLoginPage()
        }
        // Builds the first layout from the flags that onCreate, which runs earlier, already
        // restored.
        adjustAllViews()
    }

    /**
     *  页面调整规则
     *  1.type为 添加孩子
     *  1.1 mAddChildMethod 为通过家长码添加，输入框为家长码，底部显示切换成edmodo 账号
     *  1.2 mAddChildMethod 为通过edmodo 账号，输入框为two line. 底部显示 切换成家长码
     *  2.type 为添加班级，显示one line
     */
    private fun adjustAllViews() {
        // Clearing first means text from a hidden input can never reach a request. Clearing the
        // password also fires PasswordTextWatcher with length 0, which sets mPasswordValid to
        // false.
        resetViewValue()
        if (isAddChild) {
            textViewTitle?.setText(R.string.add_student)
            buttonVerify?.setText(R.string.add_student)
            textviewAnotherWay?.visibility = View.VISIBLE
            textviewAddOther?.setText(R.string.add_class)
            edittextClassCode?.visibility = View.GONE
            // 添加孩子页面切换两种方式
            when (mAddChildMethod) {
                ADD_CHILD_BY_PARENT_CODE -> {
                    edittextParentCode?.visibility = View.VISIBLE
                    edittextChildUsername?.visibility = View.GONE
                    textInputLayoutPassword?.visibility = View.GONE
                    textviewAnotherWay?.text = getString(R.string.use_edmodo_credentials)
                }
                ADD_CHILD_BY_CREDENTIALS -> {
                    edittextParentCode?.visibility = View.GONE
                    edittextChildUsername?.visibility = View.VISIBLE
                    textInputLayoutPassword?.visibility = View.VISIBLE
                    textviewAnotherWay?.text = getString(R.string.use_parent_code)
                }
                else -> {
                    // Any method value other than the two constants gets the parent-code layout.
                    edittextParentCode?.visibility = View.VISIBLE
                    edittextChildUsername?.visibility = View.GONE
                    textInputLayoutPassword?.visibility = View.GONE
                    textviewAnotherWay?.text = getString(R.string.use_edmodo_credentials)
                }

            }
        } else {
            // 添加班级方式 独此一家
            textViewTitle?.setText(R.string.add_class)
            buttonVerify?.setText(R.string.add_class)
            textviewAnotherWay?.visibility = View.GONE
            textviewAddOther?.setText(R.string.add_student)
            edittextClassCode?.visibility = View.VISIBLE
            edittextParentCode?.visibility = View.GONE
            edittextChildUsername?.visibility = View.GONE
            textInputLayoutPassword?.visibility = View.GONE
        }
    }

    private fun resetViewValue() {
        edittextChildPassword?.setText("")
        edittextChildUsername?.setText("")
        edittextParentCode?.setText("")
        edittextClassCode?.setText("")
    }

    private fun areFieldsComplete(): Boolean {
        // False only when no path is usable: the parent code is empty, the username is empty or
        // the password is invalid, and the class code is empty. For example, username "user1" with
        // the 5-character password "abc12" and the other fields empty gives false and a toast.
        // Because adjustAllViews clears the hidden inputs, only visible ones can make this true.
        return if (edittextParentCode?.text.isNullOrEmpty() &&
            (edittextChildUsername?.text.isNullOrEmpty() || !mPasswordValid) && edittextClassCode?.text.isNullOrEmpty()) {
            false

        } else {
            true
        }
    }

    private fun sendRequest() {
        if (areFieldsComplete()) {

            val hidingEditText: EditText? =
                if (!isAddChild) edittextClassCode
                else if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) edittextParentCode
                else edittextChildPassword
            DeviceUtil.hideVirtualKeyboard(context, hidingEditText)

            // udpate ui, show progress button
            buttonVerify?.showProgressIndicator(true)

            // All three strings are read whatever the method; addStudent picks which to send.
            if (isAddChild) {
                val username = edittextChildUsername?.text?.toString()
                val password = edittextChildPassword?.text?.toString()
                val parentCode = edittextParentCode?.text?.toString()
                addStudent(username, password, parentCode)
            } else {
                addClass(edittextClassCode?.text.toString())
            }
        } else {
            // Undoes the indicator that the click handler turned on.
            buttonVerify?.showProgressIndicator(false)
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    /**
     * 添加孩子 根据方式不同调 不同入参接口
     * @param username edmodo 账号
     * @param password edmodo 密码
     * @param parentCode 家长码
     */
    private fun addStudent(username: String?, password: String?, parentCode: String?) {
        // The request runs inside withIO, while hiding the indicator, the callback and the toasts
        // stay in the launchUI block.
        launchUI {
            try {
                val relationship = withIO {
                    // mAddChildMethod is read when the block runs, not when the click happened.
                    if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                        (OneAPI.service as RelationshipsService).createRelationship(
                            parentCode = parentCode
                        )
                    } else {
                        (OneAPI.service as RelationshipsService).createRelationship(username, password)
                    }
                }

                // hide progress button
                buttonVerify?.showProgressIndicator(false)

                mCallback?.onAddChildSuccess(relationship?.student?.firstName)
            } catch (e: NetworkError) {

                buttonVerify?.showProgressIndicator(false)

                // Status codes are told apart only for the parent-code path: 409 means already
                // connected, 429 means too many attempts, and any other code means an invalid
                // code. A credentials failure always gets one message.
                if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                    when (e.statusCode) {
                        409 -> { // resource already exists.
                            ToastUtil.showShort(R.string.input_parent_code_already_connect)
                        }
                        429 -> { // too many attempts
                            ToastUtil.showShort(R.string.input_parent_code_many_attempts)
                        }
                        else -> { // invalid
                            ToastUtil.showShort(R.string.input_parent_code_is_invalid)
                        }
                    }
                } else { // by student account
                    ToastUtil.showShort(R.string.invalid_username_and_password)
                }
            }

        }
    }

    /**
     *  添加班级
     *  @param classCode 班级码
     */
    private fun addClass(classCode: String) {
        launchUI {
            try {
                // The association is made for the user of the current session.
                val parentAssociationData = withIO {
                    (OneAPI.service as ParentAssociationsService).createParentAssociation(
                        parentId = AppSession.getCurrentUserId(),
                        streamSourceCode = classCode
                    )
                }
                mCallback?.onAddClassSuccess(parentAssociationData?.streamSourceName)
            } catch (e: NetworkError) {
                // A 409 here reuses the invalid-parent-code text.
                if (e.statusCode == 409) { //提示 无效邀请码
                    ToastUtil.showShort(R.string.input_parent_code_is_invalid)
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }

            } finally {
                // Runs after success and after NetworkError alike, so the indicator is hidden
                // either way.
                buttonVerify?.showProgressIndicator(false)
            }
        }
    }

    override fun getTopViewId(): Int {
        return R.id.textviewAddStudentDescription
    }

    override fun getFocusChangedEditTexts(): List<EditText?> {
        // These inputs go to the base class for focus handling; the parent-code input is not among
        // them.
        return listOf(edittextChildUsername, edittextChildPassword, edittextClassCode)
    }

    override fun getTitle(): String {
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        // Sets the logo icon as a side effect and returns an empty title, so the toolbar shows no
        // title text.
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated fragment keeps the mode the user
        // switched to. newInstance puts only KEY_FROM_MAIN, so a first launch starts in add-child
        // mode with a parent code.
        val args = savedInstanceState ?: arguments
        args?.apply {
            mFromMain = getBoolean(KEY_FROM_MAIN, false)
            mAddChildMethod = getInt(KEY_ADD_CHILD_METHOD, ADD_CHILD_BY_PARENT_CODE)
            isAddChild = getBoolean(KEY_IS_ADD_CHILD, true)
        }
    }

    private inner class PasswordTextWatcher : TextWatcherAdapter {

        /**
         * Reads the field itself rather than s. With "abc12" (length 5) the toggle is removed and
         * mPasswordValid becomes false; with "abc123" (length 6) the toggle is restored and
         * mPasswordValid becomes true.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = edittextChildPassword?.text
            if (text != null && text.length < MIN_PASSWORD_LENGTH) {
                textInputLayoutPassword?.setPasswordVisibilityToggleDrawable(null)
                textInputLayoutPassword?.isClickable = false
                // Keeps the caret at the end of the text.
                edittextChildPassword?.setSelection(text.length)

                // The error and the red text appear only while the field has focus, so clearing it
                // in resetViewValue without focus shows no error.
                if (edittextChildPassword?.hasFocus() == true) {
                    // Show an error message
                    edittextChildPassword?.error = getString(R.string.must_be_6_or_more_characters)
                    edittextChildPassword?.setTextColor(
                        edittextChildPassword.getColor(R.color.core_red))
                }
                mPasswordValid = false
            } else {
                textInputLayoutPassword?.setPasswordVisibilityToggleEnabled(true)
                textInputLayoutPassword?.isClickable = true
                textInputLayoutPassword?.setPasswordVisibilityToggleDrawable(mToggeleDrawable)
                edittextChildPassword?.error = null
                edittextChildPassword?.setTextColor(
                    edittextChildPassword.getColor(R.color.core_blue))
                mPasswordValid = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the same three keys that onCreate reads back.
        outState.putBoolean(KEY_FROM_MAIN, mFromMain)
        outState.putInt(KEY_ADD_CHILD_METHOD, mAddChildMethod)
        outState.putBoolean(KEY_IS_ADD_CHILD, isAddChild)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * These values are stored in the bundle under KEY_ADD_CHILD_METHOD and compared in
         * adjustAllViews and addStudent.
         */
        private const val ADD_CHILD_BY_PARENT_CODE = 1
        private const val ADD_CHILD_BY_CREDENTIALS = 2
        private const val MIN_PASSWORD_LENGTH = 6

        // bundle keys
        private const val KEY_FROM_MAIN = "key_from_main"
        private const val KEY_ADD_CHILD_METHOD = "key_add_child_method"
        private const val KEY_IS_ADD_CHILD = "key_is_add_child"

        /**
         * With JvmOverloads, Java callers also get a no-argument newInstance(), the same as main =
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(main: Boolean = false): AddChildFragment {
            return AddChildFragment().applyArguments {
                putBoolean(KEY_FROM_MAIN, main)
            }
        }
    }
}
