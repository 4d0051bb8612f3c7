/*
 * Validates the fields of a sign-up form as the user types, keeps one status code per field, and
 * renders the result either on the field itself or through a callback. Each watched field's text
 * change runs a local rule check, stores a code that packs the field id with a status flag, and
 * pushes that code through setFieldValidStatus, which updates the stored code and the field's
 * message. Username, email, class-or-school code and parent code also get a debounced server
 * check. The handler starts each check as a coroutine, and a later change cancels the earlier one.
 * The stored codes survive recreation through onSaveInstanceState and onRestoreInstanceState.
 * areFieldsFilled and areFieldsValid combine them into one answer for the whole form.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.ParentCodeValidate
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.ValidateUsername
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmTextInput
import kotlinx.coroutines.Job

class EdmUserRegValidator @JvmOverloads constructor(
    private val lifecycleOwner: LifecycleOwner,
    internal val username: EdmTextInput? = null,
    private val password: EdmTextInput? = null,
    private val repeatPassword: EdmTextInput? = null,
    private val classOrSchoolCode: EdmTextInput? = null,
    internal var email: EdmTextInput? = null,
    private val repeatEmail: EdmTextInput? = null,
    private val firstName: EdmTextInput? = null,
    private val lastName: EdmTextInput? = null,
    private val birthday: EdmTextInput? = null,
    private val country: EdmTextInput? = null,
    private var phone: EdmTextInput? = null,
    private val verifyCode: EdmTextInput? = null,
    internal val parentCode: EdmTextInput? = null,
    private val userType: Int = 0,
    private val isUserNameOptional: Boolean? = false,
    private val isEmailOptional: Boolean? = false
) {

    /**
     * Builds a validator with no fields attached, only the user type. Every stored code then
     * starts at its bare field code, which counts as valid. Email and phone can still be attached
     * later through setEmailEditText and setPhoneEditText.
     */
    constructor(lifecycleOwner: LifecycleOwner, userType: Int) : this(
        lifecycleOwner, null, null, null, null, null, null, null, null, null, null, null, null, null, userType
    )

    /**
     * One code per field. A code holds the field id in its low bits, OR'ed with at most one status
     * flag. The bare field id alone means valid. For example, a username left empty is stored as
     * USERNAME or EMPTY = 1 | 16 = 17.
     */
    private var usernameValidCode = 0
    private var passwordValidCode = 0
    private var repeatPasswordValidCode = 0
    private var classORSchoolValidCode = 0
    private var emailValidCode = 0
    private var repeatEmailValidCode = 0
    private var firstNameValidCode = 0
    private var lastNameValidCode = 0
    private var birthdayValidCode = 0
    private var countryValidCode = 0
    private var phoneValidCode = 0
    private var verifyCodeValidCode = 0
    private var parentValidCode = 0

    /**
     * These jobs hold the coroutine of the latest server check for each field. Each check cancels
     * the previous job before it launches a new one, so only the newest request can update the
     * field.
     */
    private var mCheckUsernameJob: Job? = null
    private var mCheckEmailJob: Job? = null
    private var mCheckSchoolCodeJob: Job? = null
    private var mCheckParentCodeJob: Job? = null

    /**
     * This is true only after the student path of the class-or-school check has found a usable
     * group for the code. It is null at every other time, and the teacher path never sets it. Code
     * treats null the same as false, so any other code counts as a school code.
     */
    private var mIsGroupCode: Boolean? = null
    /**
     * Holds the id of the school found by the most recent school lookup, or null when the lookup
     * returned nothing. A failed lookup leaves the earlier value in place.
     */
    private var mSchoolId: Long? = null
    val schoolId: Long?
        get() {
            return mSchoolId
        }

    /**
     * These three properties read the constructor's userType. In this class, 1 means teacher, 2
     * means student and 3 means parent. Any other value makes all three false, and the school-code
     * check then takes the non-teacher path.
     */
    private val teacher: Boolean
        get() = userType == 1
    private val student: Boolean
        get() = userType == 2
    private val parent: Boolean
        get() = userType == 3

    /**
     * Runs on the main looper and uses the field code as the message id. Each message starts the
     * server check for its field. Delayed messages from sendCheckMessage arrive here, so only the
     * last edit within the delay window starts a request.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                USERNAME -> {
                    checkUsername()
                    true
                }
                EMAIL -> {
                    checkEmail()
                    true
                }
                CLASS_OR_SCHOOL_CODE -> {
                    checkSchoolCode()
                    true
                }
                PARENT_CODE -> {
                    checkParentCode()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * The email listener is kept in a field, unlike the lambda listeners, so setEmailEditText can
     * detach it from the old input before it attaches to a new one. The order matters: the code is
     * stored first, and sendCheckMessage then reads it.
     */
    private val emailWatcher: TextWatcherAdapter by lazy {
        object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isEmailValid(s))
                sendCheckMessage(EMAIL)
                onFieldChangedWatcher?.onEmailChanged(s)
            }
        }
    }

    /**
     * The phone listener is also kept in a field so setPhoneEditText can move it to another input.
     * Phone gets only the local not-blank check and no server check.
     */
    private val phoneWatcher: TextWatcherAdapter by lazy {
        object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(s, PHONE))
                onFieldChangedWatcher?.onPhoneChanged(s)
            }
        }
    }

    /**
     * Receives the raw text of each field and an onAllFieldChanged call after every status update.
     * It is set to null when the owner's lifecycle is destroyed.
     */
    var onFieldChangedWatcher: OnFieldChangedWatcher? = null
    /**
     * When this is set, it fully replaces the built-in rendering in setEditTextValidStatus. It
     * receives the validity, the error flag and the error resource, but not the valid-state
     * message.
     */
    var statusChangedCallback: OnFieldStatusChangedCallback? = null

    init {
        // The observer clears both callbacks when the owner is destroyed, so the validator no
        // longer calls back into a finished screen.
        lifecycleOwner.lifecycle.addObserver(LifeObserver())
        // check weather [lifecycleOwner] is OnFieldChangedWatcher or not
        onFieldChangedWatcher =
            (lifecycleOwner as? OnFieldChangedWatcher) ?: onFieldChangedWatcher
        // An owner that implements OnFieldStatusChangedCallback takes over all field rendering
        // from this point, because setEditTextValidStatus then skips its own showValidState and
        // showInValidState calls.
        statusChangedCallback =
            (lifecycleOwner as? OnFieldStatusChangedCallback) ?: statusChangedCallback

        // The listener stores the local result first. sendCheckMessage then sees the new code
        // through isFieldValid and schedules a server check only for text that passes the local
        // rules.
        username?.doOnTextChanged { sequence, _, _, _ ->
            val code = isUsernameValid(sequence)
            setFieldValidStatus(code)
            sendCheckMessage(USERNAME)
            onFieldChangedWatcher?.onUsernameChanged(sequence)
        }
        password?.doOnTextChanged { sequence, _, _, _ ->
            val code = isPasswordValid(sequence)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onPasswordChanged(sequence)
        }
        // The confirmation is compared with the password as it is at this moment. A later change
        // to the password is picked up in setFieldValidStatus, in the PASSWORD branches.
        repeatPassword?.doOnTextChanged { sequence, _, _, _ ->
            val code = isRepeatPasswordValid(sequence, password?.text)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onRepeatPasswordChanged(sequence)
        }
        // Like username and email, this field runs its local length check first. It schedules the
        // server lookup only when the code has at least 6 characters.
        classOrSchoolCode?.doOnTextChanged { sequence, _, _, _ ->
            val code = isClassOrSchoolValid(sequence)
            setFieldValidStatus(code)
            sendCheckMessage(CLASS_OR_SCHOOL_CODE)
            onFieldChangedWatcher?.onClassOrSchoolCodeChanged(sequence)
        }
        parentCode?.doOnTextChanged { sequence, _, _, _ ->
            val code = isParentCodeValid(sequence)
            setFieldValidStatus(code)
            sendCheckMessage(PARENT_CODE)
            onFieldChangedWatcher?.onParentCodeChanged(sequence)
        }

        email?.addTextChangedListener(emailWatcher)
        // This reads this.email, not a captured value, so the confirmation is compared against
        // whichever input setEmailEditText last attached.
        repeatEmail?.doOnTextChanged { sequence, _, _, _ ->
            val code = isRepeatEmailValid(sequence, this.email?.text)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onRepeatEmailChanged(sequence)
        }
        // The name, birthday and country fields treat whitespace-only text as empty, because
        // isFieldNotBlank uses isNullOrBlank. The other fields use isNullOrEmpty.
        firstName?.doOnTextChanged { sequence, _, _, _ ->
            val code = isFieldNotBlank(sequence, FIRST_NAME)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onFirstNameChanged(sequence)
        }
        lastName?.doOnTextChanged { sequence, _, _, _ ->
            val code = isFieldNotBlank(sequence, LAST_NAME)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onLastNameChanged(sequence)
        }
        birthday?.doOnTextChanged { sequence, _, _, _ ->
            val code = isFieldNotBlank(sequence,BIRTHDAY)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onBirthdayChanged(sequence)
        }
        country?.doOnTextChanged { sequence, _, _, _ ->
            val code = isFieldNotBlank(sequence, COUNTRY)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onCountryChanged(sequence)
        }
        // The verification code must be exactly 6 characters. Text of 5 or 7 characters gives
        // VERIFY_CODE or ILLEGAL = 12 | 32 = 44.
        verifyCode?.doOnTextChanged { sequence, _, _, _ ->
            val code = isVerifyCodeValid(sequence)
            setFieldValidStatus(code)
            onFieldChangedWatcher?.onVerifyCodeChanged(sequence)
        }
        // The last step of the init block is onRestoreInstanceState(null), which computes every
        // field's starting code from its current text.
        phone?.addTextChangedListener(phoneWatcher)

        // init
        onRestoreInstanceState(null)
    }

    /**
     * Returns 1 for a non-enterprise group, -1 for a school, and 0 for an empty or unknown code.
     * It can also return one of the status flags taken from a server error. A group takes priority
     * over a school. When both lookups fail, the error from the group lookup is the one reported.
     */
    private suspend fun doVerifiedCodeByStudent(
        code: String?
    ): Int {
        if (code.isNullOrEmpty()) return 0
        var isGroup = false
        var reason = 0
        // The group and school lookups start together with asyncIO before either one is awaited,
        // so they run at the same time. Each await has its own try block, so one failed lookup
        // does not hide the other's result.
        val groupDeferred = asyncIO {
            getGroupByCodeDeferred(code)
        }
        val schoolDeferred = asyncIO {
            getStudentSchoolDeferred(code)
        }
        try {
            // A null group, or a group for which isEnterpriseGroup returns true, leaves isGroup
            // false. The code then falls through to the school result.
            isGroup = groupDeferred.await()?.run { !isEnterpriseGroup(this) } ?: false
        } catch (e: NetworkError) {
            LogUtil.e(e)
            reason = getInvalidResult(e)
        }
        var isSchool = false
        try {
            val school = schoolDeferred.await()
            // mSchoolId is updated from the school lookup even when the code also matches a group.
            // It stays unchanged when this lookup throws.
            mSchoolId = school?.id
            isSchool = school != null
        } catch (e: NetworkError) {
            LogUtil.e(e)
            // The school error is used only when the group lookup produced no reason. Example: the
            // group error maps to NOT_OPEN (192) and the school error maps to SCHOOL_DISABLED
            // (240). The method then returns 192.
            if (reason == 0) reason = getInvalidResult(e)
        }
        // mIsGroupCode is set again on every completed student check. A code that no longer
        // matches a group resets it to null, and the valid message then changes to the school
        // wording.
        if (isGroup) {
            mIsGroupCode = true
            return 1
        } else {
            mIsGroupCode = null
        }
        if (isSchool) return -1
        return reason
    }

    /**
     * Teachers are checked against schools only. The method returns -1 when a school exists,
     * otherwise the mapped error reason or 0. It never sets mIsGroupCode.
     */
    private suspend fun doVerifiedCodeByTeacher(
        code: String?
    ): Int {
        if (code.isNullOrEmpty()) return 0
        val schoolDeferred = asyncIO {
            getTeacherSchoolDeferred(code)
        }
        var isSchool = false
        var reason = 0
        try {
            val school = schoolDeferred.await()
            mSchoolId = school?.id
            isSchool = school != null
        } catch (e: NetworkError) {
            LogUtil.e(e)
            reason = getInvalidResult(e)
        }
        return if (isSchool) -1 else reason
    }

    /**
     * Maps a server error message to a status flag by substring match. The branches are tried in
     * order and the first match wins. Any other message, or a null message, gives 0, which the
     * school-code check shows as the generic invalid-code error.
     */
    private fun getInvalidResult(e: NetworkError): Int {
        return when {
            e.message?.contains("code is invalid, group belongs to an org not open to anyone") == true -> NOT_OPEN
            e.message?.contains("code is invalid, only teacher can join open group") == true -> NO_PERMISSION
            e.message?.contains("code is invalid, the school to which this group belongs is disabled") == true -> SCHOOL_OF_GROUP_DISABLED
            e.message?.contains("code is invalid, the school is disabled") == true -> SCHOOL_DISABLED
            else -> 0
        }
    }

    /**
     * Returns true only when the server reports the parent code as valid. An empty code, a null
     * response or a NetworkError all give false.
     */
    private suspend fun doVerifiedCodeByParent(
        code: String?
    ): Boolean {
        if (code.isNullOrEmpty()) return false
        val deferred = asyncIO {
            validateParentCodeDeferred(code)
        }
        return try {
            deferred.await()?.valid ?: false
        } catch (e: NetworkError) {
            LogUtil.e(e)
            false
        }
    }

    /**
     * Runs after the debounce delay. It sends the current parent code to the server and shows the
     * result on the field. Any NetworkError is shown as an invalid code.
     */
    private fun checkParentCode() {
        mCheckParentCodeJob?.cancel()
        mCheckParentCodeJob = lifecycleOwner.launchUI {
            try {
                val result: ParentCodeValidate? = withIO {
                    checkParentCodeResult()
                }
                // The text may have changed while the request ran. If the current text no longer
                // passes the local rules, the result is dropped, so the local error stays on the
                // field.
                if (isParentCodeValid(parentCode?.text) != PARENT_CODE) return@launchUI
                if (result?.valid == true) {
                    setFieldValidStatus(PARENT_CODE)
                } else {
                    setFieldValidStatus(PARENT_CODE or ILLEGAL)
                }
            } catch (e: NetworkError) {
                setFieldValidStatus(PARENT_CODE or ILLEGAL)
            }
        }
    }

    /**
     * The server's valid and taken answers decide the status. An email that is valid but taken
     * gives EMAIL or TAKEN = 5 | 64 = 69. An invalid email, a null response or a network failure
     * all give EMAIL or ILLEGAL.
     */
    private fun checkEmail() {
        mCheckEmailJob?.cancel()
        mCheckEmailJob = lifecycleOwner.launchUI {
            try {
                val requestedEmail = email?.text?.toString()
                val result: ValidateEmail? = withIO {
                    checkEmailResult()
                }
                // A result that arrives after the text has become locally invalid is dropped, so a
                // late response cannot mark an edited email as valid.
                if (isEmailValid(email?.text) != EMAIL) return@launchUI
                // A result for text that has since been edited belongs to the earlier email.
                if (email?.text?.toString() != requestedEmail) return@launchUI
                if (result?.valid == true) {
                    if (result.taken) {
                        setFieldValidStatus(EMAIL or TAKEN)
                    } else {
                        setFieldValidStatus(EMAIL)
                    }
                } else {
                    setFieldValidStatus(EMAIL or ILLEGAL)
                }
            } catch (e: NetworkError) {
                setFieldValidStatus(EMAIL or ILLEGAL)
            }
        }
    }

    /**
     * Works the same way as checkEmail, with the same rules for a stale result, a taken name and a
     * failure. It uses USERNAME codes and the username messages.
     */
    private fun checkUsername() {
        mCheckUsernameJob?.cancel()
        mCheckUsernameJob = lifecycleOwner.launchUI {
            try {
                val requestedUsername = username?.text?.toString()
                val result: ValidateUsername? = withIO {
                    checkUsernameResult()
                }
                if (isUsernameValid(username?.text) != USERNAME) return@launchUI
                if (username?.text?.toString() != requestedUsername) return@launchUI
                if (result?.valid == true) {
                    if (result.taken) {
                        setFieldValidStatus(USERNAME or TAKEN)
                    } else {
                        setFieldValidStatus(USERNAME)
                    }
                } else {
                    setFieldValidStatus(USERNAME or ILLEGAL)
                }
            } catch (e: NetworkError) {
                setFieldValidStatus(USERNAME or ILLEGAL)
            }
        }
    }

    /**
     * Sends the class-or-school code to the server and turns the verification result into a field
     * status. Only group and school results count as valid. A thrown NetworkError gives the
     * generic invalid status.
     */
    private fun checkSchoolCode() {
        mCheckSchoolCodeJob?.cancel()
        mCheckSchoolCodeJob = lifecycleOwner.launchUI {
            try {
                val code = classOrSchoolCode?.text
                // Students, parents and any other user type take the student path, which accepts
                // both group codes and school codes. Teachers can only enter school codes.
                val requestCode = if (teacher)
                    doVerifiedCodeByTeacher(code)
                else
                    doVerifiedCodeByStudent(code)
                if (isClassOrSchoolValid(classOrSchoolCode?.text) != CLASS_OR_SCHOOL_CODE)
                    return@launchUI
                // Both 1 (group) and -1 (school) mean valid. A reason flag is OR'ed onto the field
                // id, for example CLASS_OR_SCHOOL_CODE or NO_PERMISSION = 4 | 128 = 132. No other
                // value matches a branch, so the stored code is left as it was.
                when (requestCode) {
                    1, -1 -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE)
                    }
                    0 -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE or ILLEGAL)
                    }

                    NO_PERMISSION -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE or NO_PERMISSION)
                    }
                    NOT_OPEN -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE or NOT_OPEN)
                    }
                    SCHOOL_OF_GROUP_DISABLED -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE or SCHOOL_OF_GROUP_DISABLED)
                    }
                    SCHOOL_DISABLED -> {
                        setFieldValidStatus(CLASS_OR_SCHOOL_CODE or SCHOOL_DISABLED)
                    }
                }
            } catch (e: NetworkError) {
                setFieldValidStatus(CLASS_OR_SCHOOL_CODE or ILLEGAL)
            }
        }
    }

    /**
     * With a null bundle, each code is computed from the field's current text. With a bundle, the
     * saved value is used as it is. Bundle.getInt returns 0 for a missing key, and 0 is ERROR,
     * which never counts as valid. The stored codes are only changed here and are not repainted,
     * so the field messages stay as they are until the next status update.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        usernameValidCode =
            savedInstanceState?.getInt(USERNAME_VALID_CODE) ?: checkNeedToVerify(username, USERNAME)
        passwordValidCode =
            savedInstanceState?.getInt(PASSWORD_VALID_CODE) ?: checkNeedToVerify(
                password,
                PASSWORD
            )
        repeatPasswordValidCode =
            savedInstanceState?.getInt(REPEAT_PASSWORD_VALID_CODE) ?: checkNeedToVerify(
                repeatPassword,
                REPEAT_PASSWORD
            )
        classORSchoolValidCode =
            savedInstanceState?.getInt(CLASS_OR_SCHOOL_VALID_CODE) ?: checkNeedToVerify(
                classOrSchoolCode,
                CLASS_OR_SCHOOL_CODE
            )
        parentValidCode =
            savedInstanceState?.getInt(PARENT_VALID_CODE) ?: checkNeedToVerify(
                parentCode,
                PARENT_CODE
            )
        emailValidCode =
            savedInstanceState?.getInt(EMAIL_VALID_CODE) ?: checkNeedToVerify(email, EMAIL)
        repeatEmailValidCode =
            savedInstanceState?.getInt(REPEAT_EMAIL_VALID_CODE) ?: checkNeedToVerify(
                repeatEmail,
                REPEAT_EMAIL
            )
        firstNameValidCode =
            savedInstanceState?.getInt(FIRST_NAME_VALID_CODE) ?: checkNeedToVerify(
                firstName,
                FIRST_NAME
            )
        lastNameValidCode =
            savedInstanceState?.getInt(LAST_NAME_VALID_CODE) ?: checkNeedToVerify(lastName, LAST_NAME)
        birthdayValidCode =
            savedInstanceState?.getInt(BIRTHDAY_VALID_CODE) ?: checkNeedToVerify(birthday, BIRTHDAY)
        countryValidCode =
            savedInstanceState?.getInt(COUNTRY_VALID_CODE) ?: checkNeedToVerify(country, COUNTRY)
        phoneValidCode =
            savedInstanceState?.getInt(PHONE_VALID_CODE) ?: checkNeedToVerify(phone, PHONE)
        verifyCodeValidCode =
            savedInstanceState?.getInt(VERIFY_CODE_VALID_CODE) ?: checkNeedToVerify(
                verifyCode,
                VERIFY_CODE
            )
    }

    /**
     * For "school_code", returns the typed code unless the last check found a group. For
     * "group_code", returns it only when a group was found. Any other value gives null. Before any
     * check has run, the code counts as a school code.
     */
    fun getClassOrSchoolCode(@CodeType codeType: String): String? {
        return when (codeType) {
            "school_code" -> {
                if (mIsGroupCode != true) classOrSchoolCode?.text else null
            }
            "group_code" -> {
                if (mIsGroupCode == true) classOrSchoolCode?.text else null
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns true whenever the last student check did not find a group, including before any
     * check has run and for teachers.
     */
    fun isSchoolCode(): Boolean {
        return mIsGroupCode != true
    }


    /**
     * Writes every stored code under its own key so onRestoreInstanceState can read it back. The
     * keys and fields must stay matched between the two methods.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(USERNAME_VALID_CODE, usernameValidCode)
        outState.putInt(PASSWORD_VALID_CODE, passwordValidCode)
        outState.putInt(REPEAT_PASSWORD_VALID_CODE, repeatPasswordValidCode)
        outState.putInt(CLASS_OR_SCHOOL_VALID_CODE, classORSchoolValidCode)
        outState.putInt(PARENT_VALID_CODE, parentValidCode)
        outState.putInt(EMAIL_VALID_CODE, emailValidCode)
        outState.putInt(REPEAT_EMAIL_VALID_CODE, repeatEmailValidCode)
        outState.putInt(FIRST_NAME_VALID_CODE, firstNameValidCode)
        outState.putInt(LAST_NAME_VALID_CODE, lastNameValidCode)
        outState.putInt(BIRTHDAY_VALID_CODE, birthdayValidCode)
        outState.putInt(COUNTRY_VALID_CODE, countryValidCode)
        outState.putInt(PHONE_VALID_CODE, phoneValidCode)
        outState.putInt(VERIFY_CODE_VALID_CODE, verifyCodeValidCode)
    }

    /**
     * Answers without side effects: true only when every field holds its bare field code. A check
     * still pending, marked ILLEGAL by sendCheckMessage, makes this false until the server
     * answers.
     */
    fun areFieldsFilled(): Boolean {
        return (usernameValidCode == USERNAME
                && passwordValidCode == PASSWORD
                && repeatPasswordValidCode == REPEAT_PASSWORD
                && emailValidCode == EMAIL
                && repeatEmailValidCode == REPEAT_EMAIL
                && classORSchoolValidCode == CLASS_OR_SCHOOL_CODE
                && parentValidCode == PARENT_CODE
                && firstNameValidCode == FIRST_NAME
                && lastNameValidCode == LAST_NAME
                && birthdayValidCode == BIRTHDAY
                && countryValidCode == COUNTRY
                && phoneValidCode == PHONE
                && verifyCodeValidCode == VERIFY_CODE)
    }

    /**
     * Tests one field by its field code. Username and email also need non-empty text, so an
     * optional field that is left empty is valid here but does not get a server check. An unknown
     * code gives false.
     */
    fun isFieldValid(fieldCode: Int): Boolean {
        return when (fieldCode) {
            USERNAME -> USERNAME == usernameValidCode && !username?.text.isNullOrEmpty()
            PASSWORD -> PASSWORD == passwordValidCode
            REPEAT_PASSWORD -> REPEAT_PASSWORD == repeatPasswordValidCode
            CLASS_OR_SCHOOL_CODE -> CLASS_OR_SCHOOL_CODE == classORSchoolValidCode
            EMAIL -> EMAIL == emailValidCode && !email?.text.isNullOrEmpty()
            REPEAT_EMAIL -> REPEAT_EMAIL == repeatEmailValidCode
            FIRST_NAME -> FIRST_NAME == firstNameValidCode
            LAST_NAME -> LAST_NAME == lastNameValidCode
            BIRTHDAY -> BIRTHDAY == birthdayValidCode
            COUNTRY -> COUNTRY == countryValidCode
            PHONE -> PHONE == phoneValidCode
            VERIFY_CODE -> VERIFY_CODE == verifyCodeValidCode
            PARENT_CODE -> PARENT_CODE == parentValidCode
            else -> false
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails. It re-applies that
     * field's status, which shows its error again and notifies the callbacks. Only one error is
     * raised per call, so the user sees the first problem in this order.
     */
    fun areFieldsValid(): Boolean {
        if (usernameValidCode != USERNAME) {
            setFieldValidStatus(usernameValidCode)
            return false
        }
        if (emailValidCode != EMAIL) {
            setFieldValidStatus(emailValidCode)
            return false
        }
        if (repeatEmailValidCode != REPEAT_EMAIL) {
            setFieldValidStatus(repeatEmailValidCode)
            return false
        }
        if (passwordValidCode != PASSWORD) {
            setFieldValidStatus(passwordValidCode)
            return false
        }
        if (repeatPasswordValidCode != REPEAT_PASSWORD) {
            setFieldValidStatus(repeatPasswordValidCode)
            return false
        }
        if (classORSchoolValidCode != CLASS_OR_SCHOOL_CODE) {
            setFieldValidStatus(classORSchoolValidCode)
            return false
        }
        if (parentValidCode != PARENT_CODE) {
            setFieldValidStatus(parentValidCode)
            return false
        }
        if (firstNameValidCode != FIRST_NAME) {
            setFieldValidStatus(firstNameValidCode)
            return false
        }
        if (lastNameValidCode != LAST_NAME) {
            setFieldValidStatus(lastNameValidCode)
            return false
        }
        if (birthdayValidCode != BIRTHDAY) {
            setFieldValidStatus(birthdayValidCode)
            return false
        }
        if (countryValidCode != COUNTRY) {
            setFieldValidStatus(countryValidCode)
            return false
        }
        if (phoneValidCode != PHONE) {
            setFieldValidStatus(phoneValidCode)
            return false
        }
        if (verifyCodeValidCode != VERIFY_CODE) {
            setFieldValidStatus(verifyCodeValidCode)
            return false
        }
        return true
    }

    /**
     * Schedules a server check only for a field that currently passes its local rules. A locally
     * invalid field keeps its own error and sends no request.
     */
    internal fun sendCheckMessage(what: Int) {
        if (isFieldValid(what)) {
            // Marking the field ILLEGAL while the check is pending keeps areFieldsFilled false
            // until the server result comes back. It also shows the field's illegal-state message
            // in the meantime.
            setFieldValidStatus(what or ILLEGAL)
            // Removing the queued message first keeps a 500 ms debounce. Typing five characters
            // within half a second leaves one message, so only one request is sent.
            mHandler.removeMessages(what)
            mHandler.sendEmptyMessageDelayed(what, 500L)
        }
    }

    /**
     * Handles every code. It stores the code in the matching field, picks the message, and renders
     * it through setEditTextValidStatus. The PASSWORD and EMAIL branches re-check their
     * confirmation fields, so this can call itself once. Each call ends with onAllFieldChanged,
     * which therefore runs more than once when that happens.
     */
    fun setFieldValidStatus(code: Int) {
        when (code) {
            // ERROR, which is 0, only shows a general error toast and changes no stored code. This
            // is what a restored code of 0 does when areFieldsValid re-applies it.
            ERROR -> {
                ToastUtil.showShort(R.string.error_general)
            }
            USERNAME -> {
                usernameValidCode = USERNAME
                // A bare USERNAME code with empty text can only come from the optional-username
                // rule. In that case the field is reset to neutral, and the required error is
                // shown only when the name is required.
                if (username?.text.isNullOrEmpty()) {
                    if (isUserNameOptional == true) {
                        setEditTextValidStatus(username, false)
                    } else {
                        setEditTextValidStatus(
                            username,
                            isValid = false,
                            isShowError = true,
                            errorInfo = R.string.username_required
                        )
                    }
                } else {
                    setEditTextValidStatus(
                        username,
                        isValid = true,
                        validInfo = R.string.valid_username
                    )
                }
            }
            USERNAME or EMPTY -> {
                usernameValidCode = code
                if (isUserNameOptional == true) {
                    setEditTextValidStatus(username, false)
                } else {
                    setEditTextValidStatus(
                        username,
                        isValid = false,
                        isShowError = true,
                        errorInfo = R.string.username_required
                    )
                }
            }
            // The error message is chosen from the current text, in order: taken, shorter than 3,
            // longer than 25, digits only, and finally a general format error. For example,
            // "12345" has 5 characters, so both length checks pass. It is all digits, so the field
            // shows the digits-only message.
            USERNAME or ILLEGAL, USERNAME or TAKEN -> {
                usernameValidCode = code
                val name = username?.text ?: ""
                val info = when {
                    code == (USERNAME or TAKEN) -> R.string.username_is_taken
                    name.length < 3 -> R.string.username_too_short
                    name.length > 25 -> R.string.invalid_username_too_long_format
                    ONLY_NUMBER.matches(name) -> R.string.username_only_number
                    else -> R.string.invalid_username_contain_format
                }
                setEditTextValidStatus(
                    username,
                    isValid = false,
                    isShowError = true,
                    errorInfo = info
                )
            }
            // The confirmation is re-checked whenever the password changes, as long as the
            // confirmation is non-empty. Typing "secret1" after a confirmation of "secret1"
            // changes a mismatch into a match without the user editing the confirmation.
            PASSWORD -> {
                if (repeatPassword?.text.isNullOrEmpty().not()) {
                    repeatPasswordValidCode =
                        isRepeatPasswordValid(repeatPassword?.text, password?.text)
                    setFieldValidStatus(repeatPasswordValidCode)
                }
                passwordValidCode = code
                setEditTextValidStatus(
                    password,
                    isValid = true,
                    validInfo = R.string.valid_password
                )
            }
            PASSWORD or EMPTY -> {
                passwordValidCode = code
                setEditTextValidStatus(
                    password,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.password_required
                )
            }
            // This is the same confirmation re-check as in the PASSWORD branch. It also runs when
            // the password is too short, so the mismatch message stays current.
            PASSWORD or ILLEGAL -> {
                if (repeatPassword?.text.isNullOrEmpty().not()) {
                    repeatPasswordValidCode =
                        isRepeatPasswordValid(repeatPassword?.text, password?.text)
                    setFieldValidStatus(repeatPasswordValidCode)
                }
                passwordValidCode = code
                setEditTextValidStatus(
                    password,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.must_be_6_or_more_characters
                )
            }
            REPEAT_PASSWORD -> {
                repeatPasswordValidCode = code
                setEditTextValidStatus(
                    repeatPassword,
                    isValid = true,
                    validInfo = R.string.password_match
                )
            }
            REPEAT_PASSWORD or EMPTY -> {
                repeatPasswordValidCode = code
                setEditTextValidStatus(
                    repeatPassword,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.password_required
                )
            }
            REPEAT_PASSWORD or ILLEGAL -> {
                repeatPasswordValidCode = code
                setEditTextValidStatus(
                    repeatPassword,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.must_be_6_or_more_characters
                )
            }
            // A mismatch is stored as REPEAT_PASSWORD or ILLEGAL or DIFFERENT = 3 | 32 | 48 = 51.
            // DIFFERENT already includes the ILLEGAL bit, so the result is the same as 3 | 48.
            REPEAT_PASSWORD or ILLEGAL or DIFFERENT -> {
                repeatPasswordValidCode = code
                setEditTextValidStatus(
                    repeatPassword,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.passwords_do_not_match
                )
            }
            // The valid message depends on the result of the last lookup: the class wording after
            // a group match, and the school wording at all other times.
            CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode, isValid = true, validInfo =
                    if (mIsGroupCode == true) R.string.class_code_valid else R.string.school_code_valid
                )
            }
            CLASS_OR_SCHOOL_CODE or ILLEGAL -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.invalid_code
                )
            }
            // An empty code is an error only for students. For every other user type, the field is
            // reset to neutral. The stored code is still not the bare field code, so
            // areFieldsFilled stays false whenever this field is present and empty.
            CLASS_OR_SCHOOL_CODE or EMPTY -> {
                classORSchoolValidCode = code
                if (student) {
                    setEditTextValidStatus(
                        classOrSchoolCode,
                        isValid = false,
                        isShowError = true,
                        errorInfo = R.string.code_required
                    )
                } else {
                    setEditTextValidStatus(classOrSchoolCode, false)
                }
            }
            CLASS_OR_SCHOOL_CODE or NO_PERMISSION -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.no_permission_join_group
                )
            }
            CLASS_OR_SCHOOL_CODE or NOT_OPEN -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.group_not_open
                )
            }
            CLASS_OR_SCHOOL_CODE or SCHOOL_OF_GROUP_DISABLED -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.school_of_group_disabled
                )
            }
            CLASS_OR_SCHOOL_CODE or SCHOOL_DISABLED -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(
                    classOrSchoolCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.school_disabled
                )
            }
            PARENT_CODE -> {
                parentValidCode = code
                setEditTextValidStatus(
                    parentCode,
                    isValid = true,
                    validInfo = R.string.parent_code_valid
                )
            }
            PARENT_CODE or ILLEGAL -> {
                parentValidCode = code
                setEditTextValidStatus(
                    parentCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.invalid_parent_code
                )
            }
            PARENT_CODE or EMPTY -> {
                parentValidCode = code
                setEditTextValidStatus(
                    parentCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.parent_code_is_necessary
                )
            }
            // When a confirmation field exists, the confirmation is re-checked against the new
            // email before the email's own code is stored. The order is the same as for the
            // password.
            EMAIL -> {
                if (repeatEmail != null) {
                    repeatEmailValidCode = isRepeatEmailValid(repeatEmail.text, email?.text)
                    setFieldValidStatus(repeatEmailValidCode)
                }
                emailValidCode = code
                if (email?.text.isNullOrEmpty()) {
                    if (isEmailOptional == true) {
                        setEditTextValidStatus(email, false)
                    } else {
                        setEditTextValidStatus(
                            email,
                            isValid = false,
                            isShowError = true,
                            errorInfo = R.string.email_required
                        )
                    }
                } else {
                    setEditTextValidStatus(email, isValid = true, validInfo = R.string.valid_email)
                }
            }
            EMAIL or ILLEGAL -> {
                emailValidCode = code
                setEditTextValidStatus(
                    email,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.not_an_email
                )
            }
            EMAIL or EMPTY -> {
                emailValidCode = code
                if (isEmailOptional == true) {
                    setEditTextValidStatus(email, false)
                } else {
                    setEditTextValidStatus(
                        email,
                        isValid = false,
                        isShowError = true,
                        errorInfo = R.string.email_required
                    )
                }
            }
            EMAIL or TAKEN -> {
                emailValidCode = code
                setEditTextValidStatus(
                    email,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.email_is_already_taken_2
                )
            }
            // A matching confirmation email is marked valid with no message. An empty one is reset
            // to neutral with no error text.
            REPEAT_EMAIL -> {
                repeatEmailValidCode = code
                setEditTextValidStatus(repeatEmail, isValid = true)
            }
            REPEAT_EMAIL or EMPTY -> {
                repeatEmailValidCode = code
                setEditTextValidStatus(repeatEmail, false)
            }
            REPEAT_EMAIL or ILLEGAL -> {
                repeatEmailValidCode = code
                setEditTextValidStatus(
                    repeatEmail,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.not_an_email
                )
            }
            REPEAT_EMAIL or ILLEGAL or DIFFERENT -> {
                repeatEmailValidCode = code
                setEditTextValidStatus(
                    repeatEmail,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.email_do_not_match
                )
            }
            // The name, birthday, country, phone and verify-code branches pass no message
            // resources. The built-in renderer therefore only resets these fields, and their
            // validity is visible only through statusChangedCallback.
            FIRST_NAME -> {
                firstNameValidCode = code
                setEditTextValidStatus(firstName, isValid = firstNameValidCode == FIRST_NAME)

            }
            FIRST_NAME or EMPTY -> {
                firstNameValidCode = code
                setEditTextValidStatus(firstName, isValid = firstNameValidCode == FIRST_NAME)
            }
            LAST_NAME -> {
                lastNameValidCode = code
                setEditTextValidStatus(lastName, isValid = lastNameValidCode == LAST_NAME)

            }
            LAST_NAME or EMPTY -> {
                lastNameValidCode = code
                setEditTextValidStatus(lastName, isValid = lastNameValidCode == LAST_NAME)
            }
            BIRTHDAY -> {
                birthdayValidCode = code
                setEditTextValidStatus(birthday, isValid = birthdayValidCode == BIRTHDAY)
            }
            BIRTHDAY or EMPTY -> {
                birthdayValidCode = code
                setEditTextValidStatus(birthday, isValid = birthdayValidCode == BIRTHDAY)

            }
            COUNTRY -> {
                countryValidCode = code
                setEditTextValidStatus(country, isValid = countryValidCode == COUNTRY)
            }
            COUNTRY or EMPTY -> {
                countryValidCode = code
                setEditTextValidStatus(country, isValid = countryValidCode == COUNTRY)
            }
            PHONE -> {
                phoneValidCode = code
                setEditTextValidStatus(phone, isValid = phoneValidCode == PHONE)
            }
            PHONE or EMPTY -> {
                phoneValidCode = code
                setEditTextValidStatus(phone, isValid = phoneValidCode == PHONE)
            }
            VERIFY_CODE -> {
                verifyCodeValidCode = code
                setEditTextValidStatus(verifyCode, isValid = verifyCodeValidCode == VERIFY_CODE)
            }
            VERIFY_CODE or EMPTY -> {
                verifyCodeValidCode = code
                setEditTextValidStatus(verifyCode, isValid = verifyCodeValidCode == VERIFY_CODE)
            }
            // isVerifyCodeValid never produces this code, so it is reached only through a direct
            // call to setFieldValidStatus.
            VERIFY_CODE or DIFFERENT -> {
                verifyCodeValidCode = code
                setEditTextValidStatus(
                    verifyCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.verify_phone_not_valid_code
                )
            }
            VERIFY_CODE or ILLEGAL -> {
                verifyCodeValidCode = code
                setEditTextValidStatus(
                    verifyCode,
                    isValid = false,
                    isShowError = true,
                    errorInfo = R.string.verify_phone_must_be_6_characters
                )
            }
            else -> {
                // Any code with no branch here is only logged. No field is updated, but
                // onAllFieldChanged still runs.
                LogUtil.e { "Unknown field status code" }
            }
        }
        // This runs on every status update, including the nested update for a confirmation field,
        // so a listener can recompute the form state.
        onFieldChangedWatcher?.onAllFieldChanged()
    }

    /**
     * Moves the email listener from the current input to the new one and recomputes the email code
     * from the new input's text. The stored code is not rendered, so the new input keeps its
     * current appearance until it is edited.
     */
    fun setEmailEditText(
        email: EdmTextInput?,
    ) {
        this.email?.removeTextChangedListener(emailWatcher)
        this.email = email
        this.email?.addTextChangedListener(emailWatcher)
        emailValidCode = checkNeedToVerify(this.email, EMAIL)
    }

    /**
     * Works the same way as setEmailEditText, for the phone field. Passing null detaches the
     * listener, and the phone code then becomes the bare PHONE code.
     */
    fun setPhoneEditText(
        phone: EdmTextInput?,
    ) {
        this.phone?.removeTextChangedListener(phoneWatcher)
        this.phone = phone
        this.phone?.addTextChangedListener(phoneWatcher)
        phoneValidCode = checkNeedToVerify(this.phone, PHONE)
    }

    fun isClassOrSchoolCodeValid(): Boolean = classORSchoolValidCode == CLASS_OR_SCHOOL_CODE

    fun isParentCodeValid(): Boolean = parentValidCode == PARENT_CODE

    /**
     * Computes a field's starting code. A missing field returns flag and SUCCESS, which is the
     * bare field code because every field code is below 256, so a missing field counts as valid. A
     * present field runs the rule for its flag. Any flag with no branch, VERIFY_CODE included,
     * starts as flag or EMPTY whatever its text.
     */
    private fun checkNeedToVerify(target: EdmTextInput?, @CodeType flag: Int): Int {
        target ?: return (flag and SUCCESS)
        val field = target.text
        return when (flag) {
            USERNAME -> isUsernameValid(field)
            PASSWORD -> isPasswordValid(field)
            REPEAT_PASSWORD -> isRepeatPasswordValid(field, password?.text)
            PARENT_CODE -> isParentCodeValid(field)
            CLASS_OR_SCHOOL_CODE -> isClassOrSchoolValid(field)
            EMAIL -> isEmailValid(field)
            REPEAT_EMAIL -> isRepeatEmailValid(field, email?.text)
            FIRST_NAME, LAST_NAME, BIRTHDAY, COUNTRY, PHONE -> isFieldNotBlank(field, flag)
            else -> (flag or EMPTY)
        }
    }

    /**
     * The rules are tried in order. An optional username that is empty is valid. Otherwise an
     * empty name gives EMPTY. A name shorter than 3 or longer than 25 characters, or one that
     * fails the pattern, gives ILLEGAL.
     */
    private fun isUsernameValid(username: CharSequence?): Int =
        when {
            isUserNameOptional == true && username.isNullOrEmpty() -> USERNAME
            username.isNullOrEmpty() -> USERNAME or EMPTY
            username.length < 3 -> USERNAME or ILLEGAL
            username.length > 25 -> USERNAME or ILLEGAL
            // The pattern allows only letters, digits, underscores and hyphens. It needs at least
            // one letter and does not allow a hyphen or underscore at either end. For example,
            // "_bob" and "123" fail, while "bob-1" passes.
            !USER_NAME_REGEX.matches(username) -> USERNAME or ILLEGAL
            else -> USERNAME
        }


    private fun isPasswordValid(target: CharSequence?): Int {
        return when {
            target.isNullOrEmpty() -> PASSWORD or EMPTY
            target.length < 6 -> PASSWORD or ILLEGAL
            else -> PASSWORD
        }
    }

    /**
     * The confirmation is checked for length before it is compared. A 4-character confirmation is
     * reported as too short even when it matches the password.
     */
    private fun isRepeatPasswordValid(target: CharSequence?, source: CharSequence?): Int {
        return when {
            target.isNullOrEmpty() -> REPEAT_PASSWORD or EMPTY
            target.length < 6 -> REPEAT_PASSWORD or ILLEGAL
            target.toString() != source?.toString() -> REPEAT_PASSWORD or ILLEGAL or DIFFERENT
            else -> REPEAT_PASSWORD
        }
    }

    /**
     * Only length is checked locally, at 6 characters or more. Whether the code exists is left to
     * checkSchoolCode.
     */
    private fun isClassOrSchoolValid(classOrSchoolCode: CharSequence?): Int {
        return when {
            classOrSchoolCode.isNullOrEmpty() -> CLASS_OR_SCHOOL_CODE or EMPTY
            classOrSchoolCode.length < 6 -> CLASS_OR_SCHOOL_CODE or ILLEGAL
            else -> CLASS_OR_SCHOOL_CODE
        }
    }

    /**
     * Only length is checked locally, at 6 characters or more. Whether the code is real is left to
     * checkParentCode.
     */
    private fun isParentCodeValid(parentCode: CharSequence?): Int {
        return when {
            parentCode.isNullOrEmpty() -> PARENT_CODE or EMPTY
            parentCode.length < 6 -> PARENT_CODE or ILLEGAL
            else -> PARENT_CODE
        }
    }

    /**
     * An optional email that is empty counts as valid. Otherwise the text must be non-empty and
     * pass StringUtil.isEmail.
     */
    internal fun isEmailValid(email: CharSequence?): Int {
        return when {
            isEmailOptional == true && email.isNullOrEmpty() -> EMAIL
            email.isNullOrEmpty() -> EMAIL or EMPTY
            !StringUtil.isEmail(email.toString()) -> EMAIL or ILLEGAL
            else -> EMAIL
        }
    }

    /**
     * The format is checked before equality, so a malformed confirmation shows the not-an-email
     * error rather than the mismatch error.
     */
    private fun isRepeatEmailValid(target: CharSequence?, source: CharSequence?): Int {
        return when {
            target.isNullOrEmpty() -> REPEAT_EMAIL or EMPTY
            !StringUtil.isEmail(target.toString()) -> REPEAT_EMAIL or ILLEGAL
            target.toString() != source?.toString() -> REPEAT_EMAIL or ILLEGAL or DIFFERENT
            else -> REPEAT_EMAIL
        }
    }

    /**
     * Returns flag or EMPTY for null, empty or whitespace-only text. Otherwise it returns flag and
     * SUCCESS, which is the bare flag for any field code below 256.
     */
    internal fun isFieldNotBlank(text: CharSequence?, @CodeType flag: Int): Int {
        return when {
            text.isNullOrBlank() -> flag or EMPTY
            else -> flag and SUCCESS
        }
    }

    private fun isVerifyCodeValid(target: CharSequence?): Int {
        return when {
            target.isNullOrEmpty() -> VERIFY_CODE or EMPTY
            target.length != 6 -> VERIFY_CODE or ILLEGAL
            else -> VERIFY_CODE
        }
    }

    /**
     * When a status callback is set, rendering is handed to it completely. Otherwise an error
     * message wins over a valid message, and with neither message the field is reset. A null input
     * makes the built-in path do nothing.
     */
    private fun setEditTextValidStatus(
        editText: EdmTextInput?,
        isValid: Boolean, isShowError: Boolean = false,
        @StringRes errorInfo: Int = 0,
        @StringRes validInfo: Int = 0
    ) {
        if (statusChangedCallback != null) {
            statusChangedCallback?.onFieldStatusChanged(
                editText, isValid, isShowError, errorInfo
            )
        } else {
            if (editText != null) {
                if (isShowError && errorInfo != 0) {
                    editText.showInValidState(Edmodo.getStringById(errorInfo))
                } else {
                    if (isValid && validInfo != 0) {
                        editText.showValidState(Edmodo.getStringById(validInfo))
                    } else {
                        editText.resetState()
                    }
                }
            }
        }
    }

    /**
     * Marks parameters that take a field code or a code-type string. Its retention is SOURCE, so
     * nothing checks it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class CodeType

    /**
     * Registered from init. It runs once on destroy, clears both callbacks and then unregisters
     * itself.
     */
    private inner class LifeObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            onFieldChangedWatcher = null
            statusChangedCallback = null
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the fields it cares
     * about. Each per-field method receives the raw text after the local status has already been
     * applied.
     */
    interface OnFieldChangedWatcher {
        fun onAllFieldChanged() {}

        fun onBirthdayChanged(text: CharSequence?) {}

        fun onClassOrSchoolCodeChanged(text: CharSequence?) {}

        fun onCountryChanged(text: CharSequence?) {}

        fun onEmailChanged(text: CharSequence?) {}

        fun onFirstNameChanged(text: CharSequence?) {}

        fun onLastNameChanged(text: CharSequence?) {}

        fun onParentCodeChanged(text: CharSequence?) {}

        fun onPasswordChanged(text: CharSequence?) {}

        fun onPhoneChanged(text: CharSequence?) {}

        fun onRepeatEmailChanged(text: CharSequence?) {}

        fun onRepeatPasswordChanged(text: CharSequence?) {}

        fun onUsernameChanged(text: CharSequence?) {}

        fun onVerifyCodeChanged(text: CharSequence?) {}
    }

    /**
     * Called instead of the built-in rendering for every status update. The valid-state message is
     * not passed.
     */
    interface OnFieldStatusChangedCallback {
        fun onFieldStatusChanged(
            editText: EdmTextInput?,
            valid: Boolean,
            showError: Boolean = false,
            @StringRes errorMessage: Int = 0
        )
    }

    companion object {
        /**
         * The bundle keys used by onSaveInstanceState and onRestoreInstanceState. Each key stores
         * exactly one field's code.
         */
        private const val USERNAME_VALID_CODE = "username_valid_code"
        private const val PASSWORD_VALID_CODE = "password_valid_code"
        private const val REPEAT_PASSWORD_VALID_CODE = "repeat_password_valid_code"
        private const val CLASS_OR_SCHOOL_VALID_CODE = "class_or_school_code_valid_code"
        private const val PARENT_VALID_CODE = "parent_code_valid_code"
        private const val EMAIL_VALID_CODE = "email_valid_code"
        private const val REPEAT_EMAIL_VALID_CODE = "repeat_email_valid_code"
        private const val FIRST_NAME_VALID_CODE = "first_name_valid_code"
        private const val LAST_NAME_VALID_CODE = "last_name_valid_code"
        private const val BIRTHDAY_VALID_CODE = "birthday_valid_code"
        private const val COUNTRY_VALID_CODE = "country_valid_code"
        private const val PHONE_VALID_CODE = "phone_valid_code"
        private const val VERIFY_CODE_VALID_CODE = "verify_code_valid_code"

        private val USER_NAME_REGEX = "^(?![-_])[\\w-]*[A-Za-z][\\w-]*(?<![-_])$".toRegex()

        /**
         * Matches only when the whole name is digits. It is used just to choose the username error
         * message.
         */
        private val ONLY_NUMBER = "[0-9]+".toRegex()

        /** Status flags, combined with a field code */
        const val ERROR = 0
        /**
         * Field codes 1 to 13 fit in the low four bits, and the flags use bits 4 to 7, so a field
         * code combined with a flag gives a unique value that `when` can match. SUCCESS is all
         * eight bits set, so ANDing a field code with it returns the same code. The combined flags
         * are compared as whole values: NOT_OPEN = 128 | 64, SCHOOL_OF_GROUP_DISABLED = NOT_OPEN |
         * 32, and SCHOOL_DISABLED = SCHOOL_OF_GROUP_DISABLED | 16.
         */
        const val SUCCESS = 255
        const val EMPTY = 16
        const val ILLEGAL = 32
        const val DIFFERENT = 48
        const val TAKEN = 64
        const val NO_PERMISSION = 128
        const val NOT_OPEN = 192
        const val SCHOOL_OF_GROUP_DISABLED = 224
        const val SCHOOL_DISABLED = 240

        /** Field codes */
        const val USERNAME = 1
        /**
         * Each field code also serves as its handler message id and as the key for its branches in
         * setFieldValidStatus. The codes must stay below 16 so they never overlap the flag bits.
         */
        const val PASSWORD = 2
        const val REPEAT_PASSWORD = 3
        const val CLASS_OR_SCHOOL_CODE = 4
        const val EMAIL = 5
        const val REPEAT_EMAIL = 6
        const val FIRST_NAME = 7
        const val LAST_NAME = 8
        const val BIRTHDAY = 9
        const val COUNTRY = 10
        const val PHONE = 11
        const val VERIFY_CODE = 12
        const val PARENT_CODE = 13

    }
}
