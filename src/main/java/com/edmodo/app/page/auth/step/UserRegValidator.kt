/*
 * Tracks a validation status code for each field of a user registration form and shows the result
 * on the matching EditText or hands it to a callback. Each attached field gets a text watcher that
 * computes a code from the current text. The watcher passes that code to setFieldValidStatus,
 * which stores it and updates the error text, colour and password toggle. It then notifies
 * onFieldChangedWatcher. A field that is not attached keeps a code equal to its bare field id, so
 * it counts as satisfied. The codes can be saved to and restored from a Bundle. The companion's
 * suspend functions check class, school and parent codes against the network, and callers turn
 * their answers into codes passed back through setFieldValidStatus.
 */
package com.edmodo.app.page.auth.step

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.google.android.material.textfield.TextInputLayout

/**
 * Every EditText is optional, and a null one is treated as already valid by checkNeedToVerify.
 * userType 2 marks a student and 1 a teacher. The student flag makes an empty username or
 * class/school code an error.
 */
class UserRegValidator @JvmOverloads constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val etUsername: EditText? = null,
    private val etPassword: EditText? = null,
    private val etRepeatPassword: EditText? = null,
    private val etClassOrSchoolCode: EditText? = null,
    private var etEmail: EditText? = null,
    private val etRepeatEmail: EditText? = null,
    private val etFirstName: EditText? = null,
    private val etLastName: EditText? = null,
    private val etBirthday: EditText? = null,
    private val etCountry: EditText? = null,
    private var etPhone: EditText? = null,
    private val etVerifyCode: EditText? = null,
    private val etParentCode: EditText? = null,
    private val userType: Int = 0,
) {

    /**
     * No fields are attached, so every stored code equals its bare field id until setEmailEditText
     * or setPhoneEditText attaches a field.
     */
    constructor(lifecycleOwner: LifecycleOwner, userType: Int) : this(lifecycleOwner, null, userType = userType)

    companion object {
        // A status code is a field id (1..13) OR'ed with at most one flag below. The bare id means
        // valid, and 0 is a general error shown as a toast. For example, an empty password is
        // PASSWORD or EMPTY = 0x12.
        const val ERROR = 0
        const val USERNAME = 1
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
        // Flags sit above the low nibble, so they never collide with a field id.
        const val EMPTY = 0x10
        const val ILLEGAL = 0x20
        const val TAKEN = 0x40
        // 0x30 is EMPTY and ILLEGAL together, so codes must be compared as whole values, as
        // setFieldValidStatus's when branches do, and never tested bit by bit.
        const val DIFFERENT = 0x30
        // Masking a field id with 0xFF leaves it unchanged. `flag and SUCCESS` therefore yields
        // the bare, valid id.
        const val SUCCESS = 0xFF

        // Bundle keys for the thirteen stored codes. Each is written by onSaveInstanceState and
        // read back by onRestoreInstanceState.
        private const val USERNAME_VALID_CODE = "username_valid_code"
        private const val PASSWORD_VALID_CODE = "password_valid_code"
        private const val REPEAT_PASSWORD_VALID_CODE = "repeat_password_valid_code"
        private const val CLASS_OR_SCHOOL_VALID_CODE = "class_or_school_code_valid_code"
        private const val EMAIL_VALID_CODE = "email_valid_code"
        private const val REPEAT_EMAIL_VALID_CODE = "repeat_email_valid_code"
        private const val FIRST_NAME_VALID_CODE = "first_name_valid_code"
        private const val LAST_NAME_VALID_CODE = "last_name_valid_code"
        private const val BIRTHDAY_VALID_CODE = "birthday_valid_code"
        private const val COUNTRY_VALID_CODE = "country_valid_code"
        private const val PHONE_VALID_CODE = "phone_valid_code"
        private const val VERIFY_CODE_VALID_CODE = "verify_code_valid_code"
        private const val PARENT_VALID_CODE = "parent_code_valid_code"

        // Returns 1 for a valid class code, -1 for a valid school code, 0 otherwise
        suspend fun doVerifiedCodeByStudent(code: String?): Int {
            // A null or empty code returns 0 without starting any request.
            if (code.isNullOrEmpty()) {
                return 0
            }
            // Both lookups are launched before either is awaited, so they run concurrently.
            val groupDeferred = asyncIO { studentGroupDeferred(code) }
            val schoolDeferred = asyncIO { studentSchoolDeferred(code) }

            val validGroup = try {
                val group = groupDeferred.await()
                // A group found by the lookup only counts if isEnterpriseGroup reports false for
                // it. A missing group counts as not valid.
                val enterpriseGroup = group?.let { isEnterpriseGroup(it) } ?: false
                val groupValid = group != null && !enterpriseGroup
                groupValid
            } catch (e: NetworkError) {
                LogUtil.e(e)
                false
            }

            val school = try {
                schoolDeferred.await() != null
            } catch (e: NetworkError) {
                LogUtil.e(e)
                false
            }
            // The group result wins over the school result. For example, a code matching an
            // enterprise group and a school returns -1, and one matching a normal group and a
            // school returns 1.
            val response = when {
                validGroup -> 1
                school -> -1
                else -> 0
            }
            return response
        }

        // Returns -1 for a valid school code, 0 otherwise
        suspend fun doVerifiedCodeByTeacher(code: String?): Int {
            // An empty code returns 0 without a request. Any non-null result from the lookup is
            // taken as a valid school.
            if (code.isNullOrEmpty()) {
                return 0
            }
            // A NetworkError thrown while awaiting is logged and mapped to 0, the same as "not
            // found".
            val schoolDeferred = asyncIO { teacherSchoolDeferred(code) }

            return try {
                if (schoolDeferred.await() != null) -1 else 0
            } catch (e: NetworkError) {
                LogUtil.e(e)
                0
            }
        }

        // Returns true only when the lookup succeeds and its result reports valid as true. An
        // empty code, a null result or a NetworkError all give false.
        suspend fun doVerifiedCodeByParent(code: String?): Boolean {
            if (code.isNullOrEmpty()) {
                return false
            }
            val deferred = asyncIO { validateParentCodeDeferred(code) }

            val response = try {
                val result = deferred.await()
                // A null result, or a valid value other than true, gives false.
                result?.valid == true
            } catch (e: NetworkError) {
                LogUtil.e(e)
                false
            }
            return response
        }

        // Used only to choose the "only numbers" message for an illegal username. Validity itself
        // is decided by USER_NAME_REGEX and the length limits.
        private val ONLY_NUMBER = "[0-9]+".toRegex()

        //Letters, digits, underscore and hyphen; at least one letter; no leading or trailing hyphen or underscore
        private val USER_NAME_REGEX = "^(?![-_])[\\w-]*[A-Za-z][\\w-]*(?<![-_])$".toRegex()

    }

    /**
     * Kept as a single lazily created instance so setEmailEditText can remove exactly the listener
     * it added earlier. It runs after the edit is applied, unlike the onTextChanged watchers in
     * init.
     */
    private val emailWatcher: TextWatcherAdapter by lazy {
        object : TextWatcherAdapter {
            override fun afterTextChanged(text: Editable?) {
                setFieldValidStatus(isEmailValid(text))
                onFieldChangedWatcher?.onEmailChanged(text)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        }
    }
    /**
     * Same reuse as emailWatcher, for setPhoneEditText. An all-whitespace phone counts as empty.
     */
    private val phoneWatcher: TextWatcherAdapter by lazy {
        object : TextWatcherAdapter {
            override fun afterTextChanged(text: Editable?) {
                setFieldValidStatus(isFieldNotBlank(text, PHONE))
                onFieldChangedWatcher?.onPhoneChanged(text)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        }
    }
    /**
     * Latest code per field. These are written only by setFieldValidStatus, onRestoreInstanceState
     * and the two setters, and read by areFieldsFilled and areFieldsValid.
     */
    private var usernameValidCode: Int = 0
    private var passwordValidCode: Int = 0
    private var repeatPasswordValidCode: Int = 0
    private var classORSchoolValidCode: Int = 0
    private var parentValidCode: Int = 0
    private var emailValidCode: Int = 0
    private var repeatEmailValidCode: Int = 0
    private var firstNameValidCode: Int = 0
    private var lastNameValidCode: Int = 0
    private var birthdayValidCode: Int = 0
    private var countryValidCode: Int = 0
    private var phoneValidCode: Int = 0
    private var verifyCodeValidCode: Int = 0

    /**
     * The original password-visibility toggle drawables, captured once in init. While a password
     * is too short, setFieldValidStatus hides the toggle by setting null, and these let it put the
     * original back later.
     */
    private var passwordDrawable: Drawable? = null
    private var repeatPasswordDrawable: Drawable? = null

    /**
     * Only the student flag changes validation: it makes empty username and class/school codes an
     * error and picks the class-or-school error text.
     */
    private val student: Boolean get() = userType == 2
    private val teacher: Boolean get() = userType == 1

    /**
     * Receives a per-field callback followed by onAllFieldChanged after every text change. It is
     * notified even when the code did not change.
     */
    var onFieldChangedWatcher: OnFieldChangedWatcher? = null
    /**
     * When set, it takes over all error and colour display, and the EditText error and text colour
     * are left untouched.
     */
    var statusChangedCallback: OnFieldStatusChangedCallback? = null

    init {
        // The parent's parent is expected to be the TextInputLayout. If it is not, the drawable
        // stays null and the toggle is later cleared rather than restored.
        passwordDrawable = (etPassword?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable
        repeatPasswordDrawable = (etRepeatPassword?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable

        // Every watcher follows the same order: compute the code from the new text, store and
        // display it through setFieldValidStatus, then notify onFieldChangedWatcher.
        etUsername?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isUsernameValid(s))
                onFieldChangedWatcher?.onUsernameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isPasswordValid(s))
                onFieldChangedWatcher?.onPasswordChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etRepeatPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The repeat field is compared against the password text at the moment of the
                // edit. Changes to the password field re-check this field from the PASSWORD branch
                // of setFieldValidStatus.
                setFieldValidStatus(isRepeatPasswordValid(s, etPassword?.text))
                onFieldChangedWatcher?.onRepeatPasswordChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etClassOrSchoolCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isClassOrSchoolValid(s))
                onFieldChangedWatcher?.onClassOrSchoolCodeChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etParentCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isParentCodeValid(s))
                onFieldChangedWatcher?.onParentCodeChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        // Attached as a shared instance so that setEmailEditText can later detach it.
        etEmail?.addTextChangedListener(emailWatcher)

        etRepeatEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads etEmail at call time, so after setEmailEditText the comparison uses the
                // newly attached field.
                setFieldValidStatus(isRepeatEmailValid(s, etEmail?.text))
                onFieldChangedWatcher?.onRepeatEmailChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etFirstName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(s, FIRST_NAME))
                onFieldChangedWatcher?.onFirstNameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etLastName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(s, LAST_NAME))
                onFieldChangedWatcher?.onLastNameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etBirthday?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(s, BIRTHDAY))
                onFieldChangedWatcher?.onBirthdayChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etCountry?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(s, COUNTRY))
                onFieldChangedWatcher?.onCountryChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etVerifyCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isVerifyCodeValid(s))
                onFieldChangedWatcher?.onVerifyCodeChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })

        etPhone?.addTextChangedListener(phoneWatcher)

        // Computes the initial codes from whatever text the fields already hold. It shows nothing
        // on screen, so existing text is not marked red before the user types.
        onRestoreInstanceState(null)
    }

    /**
     * With a null bundle, each code is recomputed from the field's text. A non-null bundle must
     * come from onSaveInstanceState, because getInt returns 0 (ERROR) for a missing key and the
     * elvis fallback then never runs.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        usernameValidCode = savedInstanceState?.getInt(USERNAME_VALID_CODE) ?: checkNeedToVerify(etUsername, USERNAME)
        passwordValidCode = savedInstanceState?.getInt(PASSWORD_VALID_CODE) ?: checkNeedToVerify(etPassword, PASSWORD)
        repeatPasswordValidCode = savedInstanceState?.getInt(REPEAT_PASSWORD_VALID_CODE) ?: checkNeedToVerify(etRepeatPassword, REPEAT_PASSWORD)
        classORSchoolValidCode = savedInstanceState?.getInt(CLASS_OR_SCHOOL_VALID_CODE) ?: checkNeedToVerify(etClassOrSchoolCode, CLASS_OR_SCHOOL_CODE)
        parentValidCode = savedInstanceState?.getInt(PARENT_VALID_CODE) ?: checkNeedToVerify(etParentCode, PARENT_CODE)
        emailValidCode = savedInstanceState?.getInt(EMAIL_VALID_CODE) ?: checkNeedToVerify(etEmail, EMAIL)
        repeatEmailValidCode = savedInstanceState?.getInt(REPEAT_EMAIL_VALID_CODE) ?: checkNeedToVerify(etRepeatEmail, REPEAT_EMAIL)
        firstNameValidCode = savedInstanceState?.getInt(FIRST_NAME_VALID_CODE) ?: checkNeedToVerify(etFirstName, FIRST_NAME)
        lastNameValidCode = savedInstanceState?.getInt(LAST_NAME_VALID_CODE) ?: checkNeedToVerify(etLastName, LAST_NAME)
        birthdayValidCode = savedInstanceState?.getInt(BIRTHDAY_VALID_CODE) ?: checkNeedToVerify(etBirthday, BIRTHDAY)
        countryValidCode = savedInstanceState?.getInt(COUNTRY_VALID_CODE) ?: checkNeedToVerify(etCountry, COUNTRY)
        phoneValidCode = savedInstanceState?.getInt(PHONE_VALID_CODE) ?: checkNeedToVerify(etPhone, PHONE)
        verifyCodeValidCode = savedInstanceState?.getInt(VERIFY_CODE_VALID_CODE) ?: checkNeedToVerify(etVerifyCode, VERIFY_CODE)
    }

    /**
     * Writes all thirteen codes so that onRestoreInstanceState can read back every key.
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
     * A silent check that shows nothing. It is true only when every code is its bare field id, and
     * unattached fields qualify automatically.
     */
    fun areFieldsFilled(): Boolean {
        return usernameValidCode == USERNAME &&
                passwordValidCode == PASSWORD &&
                repeatPasswordValidCode == REPEAT_PASSWORD &&
                emailValidCode == EMAIL &&
                repeatEmailValidCode == REPEAT_EMAIL &&
                classORSchoolValidCode == CLASS_OR_SCHOOL_CODE &&
                parentValidCode == PARENT_CODE &&
                firstNameValidCode == FIRST_NAME &&
                lastNameValidCode == LAST_NAME &&
                birthdayValidCode == BIRTHDAY &&
                countryValidCode == COUNTRY &&
                phoneValidCode == PHONE &&
                verifyCodeValidCode == VERIFY_CODE
    }

    /**
     * Checks fields in form order: username, email, repeat email, password, repeat password,
     * codes, names, birthday, country, phone and verify code. It replays the stored code of the
     * first failing field through setFieldValidStatus so only that field's error shows, then
     * returns false. A stored 0 shows the general error toast.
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
     * The single place that stores a field's code and renders it. The when branch is picked by the
     * exact code value, and any unlisted combination is only logged without storing anything.
     */
    fun setFieldValidStatus(code: Int) {
        when (code) {
            ERROR -> {
                ToastUtil.showShort(R.string.error_general)
            }
            // Valid and empty passwords share this branch. Neither shows an error message; only
            // the colour differs.
            PASSWORD, PASSWORD or EMPTY -> {
                // A newly valid password re-checks the repeat field against it and renders that
                // result. This branch recurses once into a REPEAT_PASSWORD branch, which does not
                // recurse further.
                if (code == PASSWORD) {
                    etRepeatPassword?.let {
                        val currentRepeatPasswordStatus = isRepeatPasswordValid(it.text, etPassword?.text)
                        repeatPasswordValidCode = currentRepeatPasswordStatus
                        setFieldValidStatus(repeatPasswordValidCode)
                    }
                }
                passwordValidCode = code
                // Restores the saved toggle drawable, which the too-short branch may have hidden.
                setEditTextValidStatus(etPassword, code == PASSWORD)
                setTextInputLayoutDrawable(etPassword, passwordDrawable)
            }
            REPEAT_PASSWORD, REPEAT_PASSWORD or EMPTY -> {
                repeatPasswordValidCode = code
                setEditTextValidStatus(etRepeatPassword, code == REPEAT_PASSWORD)
                setTextInputLayoutDrawable(etRepeatPassword, repeatPasswordDrawable)
            }
            // A short password shows the six-character message and hides the visibility toggle.
            PASSWORD or ILLEGAL -> {
                passwordValidCode = code
                setEditTextValidStatus(etPassword, false, true, R.string.must_be_6_or_more_characters)
                setTextInputLayoutDrawable(etPassword, null)
            }
            // Here the code is fixed, so the inner when resolves to the six-character message.
            REPEAT_PASSWORD or ILLEGAL -> {
                repeatPasswordValidCode = code
                val resId = when (code) {
                    (REPEAT_PASSWORD or ILLEGAL) -> R.string.must_be_6_or_more_characters
                    else -> R.string.passwords_do_not_match
                }
                setEditTextValidStatus(etRepeatPassword, false, true, resId)
                setTextInputLayoutDrawable(etRepeatPassword, null)
            }
            // Here the code is fixed to DIFFERENT, so the inner when resolves to the mismatch
            // message.
            REPEAT_PASSWORD or DIFFERENT -> {
                repeatPasswordValidCode = code
                val resId = when (code) {
                    (REPEAT_PASSWORD or ILLEGAL) -> R.string.must_be_6_or_more_characters
                    else -> R.string.passwords_do_not_match
                }
                setEditTextValidStatus(etRepeatPassword, false, true, resId)
                setTextInputLayoutDrawable(etRepeatPassword, null)
            }
            // An empty username is not flagged with an error text. For a non-student,
            // isUsernameValid never even produces the empty code.
            USERNAME, USERNAME or EMPTY -> {
                usernameValidCode = code
                setEditTextValidStatus(etUsername, code == USERNAME)
            }
            // The message is chosen by re-reading the username text rather than from the code.
            USERNAME or ILLEGAL -> {
                usernameValidCode = code
                val username = etUsername?.text?.toString() ?: ""
                val resId = when {
                    // The checks run in order. For example, "ab" gives the length message, a
                    // 26-character name gives the too-long message, "12345" gives the only-numbers
                    // message and "-ab" gives the contain message.
                    username.length < 3 -> R.string.invalid_username_length_format
                    username.length > 25 -> R.string.invalid_username_too_long_format
                    username.matches(ONLY_NUMBER) -> R.string.invalid_username_only_number_format
                    else -> R.string.invalid_username_contain_format
                }
                setEditTextValidStatus(etUsername, false, true, resId)
            }
            // Produced only by callers passing USERNAME or TAKEN; the local checks never return
            // TAKEN.
            USERNAME or TAKEN -> {
                usernameValidCode = code
                setEditTextValidStatus(etUsername, false, true, R.string.username_is_taken)
            }
            // Unlike the username, an empty class/school code shows a message. The checker only
            // returns EMPTY for students.
            CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(etClassOrSchoolCode, true)
            }
            CLASS_OR_SCHOOL_CODE or EMPTY -> {
                classORSchoolValidCode = code
                setEditTextValidStatus(etClassOrSchoolCode, false, true, R.string.class_or_school_code_is_necessary)
            }
            // ILLEGAL for this field comes only from callers, for example after
            // doVerifiedCodeByStudent or doVerifiedCodeByTeacher returns 0.
            CLASS_OR_SCHOOL_CODE or ILLEGAL -> {
                classORSchoolValidCode = code
                // Students see the class-or-school message, and all other user types see the
                // school-only message.
                setEditTextValidStatus(etClassOrSchoolCode, false, true, if (student) {
                    R.string.invalid_class_or_school_code
                } else {
                    R.string.invalid_school_code
                })
            }
            // The parent code branches mirror class/school. ILLEGAL comes only from callers, for
            // example when doVerifiedCodeByParent returns false.
            PARENT_CODE -> {
                parentValidCode = code
                setEditTextValidStatus(etParentCode, true)
            }
            PARENT_CODE or EMPTY -> {
                parentValidCode = code
                setEditTextValidStatus(etParentCode, false, true, R.string.parent_code_is_necessary)
            }
            PARENT_CODE or ILLEGAL -> {
                parentValidCode = code
                setEditTextValidStatus(etParentCode, false, true, R.string.invalid_parent_code)
            }
            EMAIL, EMAIL or EMPTY -> {
                // A newly valid email re-checks the repeat email against it, mirroring the
                // password branch.
                if (code == EMAIL) {
                    etRepeatEmail?.let {
                        val email = it.text
                        repeatEmailValidCode = isRepeatEmailValid(email, etEmail?.text)
                        setFieldValidStatus(repeatEmailValidCode)
                    }
                }
                emailValidCode = code
                setEditTextValidStatus(etEmail, code == EMAIL)
            }
            // With the code fixed here, the inner when resolves to the "not an email" message.
            EMAIL or ILLEGAL -> {
                val resId = when (code) {
                    (EMAIL or ILLEGAL) -> R.string.not_an_email
                    (EMAIL or TAKEN) -> R.string.email_is_already_taken
                    else -> R.string.email_is_already_taken
                }
                emailValidCode = code
                setEditTextValidStatus(etEmail, false, true, resId)
            }
            // TAKEN is set only by callers. The inner when resolves to the "already taken"
            // message.
            EMAIL or TAKEN -> {
                val resId = when (code) {
                    (EMAIL or ILLEGAL) -> R.string.not_an_email
                    (EMAIL or TAKEN) -> R.string.email_is_already_taken
                    else -> R.string.email_is_already_taken
                }
                emailValidCode = code
                setEditTextValidStatus(etEmail, false, true, resId)
            }
            // Valid and empty repeat emails share this branch, and neither gets an error text.
            REPEAT_EMAIL, REPEAT_EMAIL or EMPTY -> {
                repeatEmailValidCode = code
                setEditTextValidStatus(etRepeatEmail, code == REPEAT_EMAIL)
            }
            REPEAT_EMAIL or ILLEGAL -> {
                val resId = when (code) {
                    (REPEAT_EMAIL or ILLEGAL) -> R.string.not_an_email
                    (REPEAT_EMAIL or DIFFERENT) -> R.string.email_do_not_match
                    else -> R.string.email_do_not_match
                }
                repeatEmailValidCode = code
                setEditTextValidStatus(etRepeatEmail, false, true, resId)
            }
            // With the code fixed here, the inner when resolves to the "do not match" message.
            REPEAT_EMAIL or DIFFERENT -> {
                val resId = when (code) {
                    (REPEAT_EMAIL or ILLEGAL) -> R.string.not_an_email
                    (REPEAT_EMAIL or DIFFERENT) -> R.string.email_do_not_match
                    else -> R.string.email_do_not_match
                }
                repeatEmailValidCode = code
                setEditTextValidStatus(etRepeatEmail, false, true, resId)
            }
            // Names, birthday, country and phone only distinguish blank from filled, so they set
            // colour without any message.
            FIRST_NAME, FIRST_NAME or EMPTY -> {
                firstNameValidCode = code
                setEditTextValidStatus(etFirstName, code == FIRST_NAME)
            }
            LAST_NAME, LAST_NAME or EMPTY -> {
                lastNameValidCode = code
                setEditTextValidStatus(etLastName, code == LAST_NAME)
            }
            BIRTHDAY, BIRTHDAY or EMPTY -> {
                birthdayValidCode = code
                setEditTextValidStatus(etBirthday, code == BIRTHDAY)
            }
            COUNTRY, COUNTRY or EMPTY -> {
                countryValidCode = code
                setEditTextValidStatus(etCountry, code == COUNTRY)
            }
            PHONE, PHONE or EMPTY -> {
                phoneValidCode = code
                setEditTextValidStatus(etPhone, code == PHONE)
            }
            VERIFY_CODE, VERIFY_CODE or EMPTY -> {
                verifyCodeValidCode = code
                setEditTextValidStatus(etVerifyCode, code == VERIFY_CODE)
            }
            // With the code fixed here, the inner when resolves to the six-character message.
            VERIFY_CODE or ILLEGAL -> {
                verifyCodeValidCode = code
                val resId = when (code) {
                    (VERIFY_CODE or ILLEGAL) -> R.string.verify_phone_must_be_6_characters
                    else -> R.string.verify_phone_not_valid_code
                }
                setEditTextValidStatus(etVerifyCode, false, true, resId)
            }
            // DIFFERENT for the verify code comes only from callers. It shows the "not a valid
            // code" message.
            VERIFY_CODE or DIFFERENT -> {
                verifyCodeValidCode = code
                val resId = when (code) {
                    (VERIFY_CODE or ILLEGAL) -> R.string.verify_phone_must_be_6_characters
                    else -> R.string.verify_phone_not_valid_code
                }
                setEditTextValidStatus(etVerifyCode, false, true, resId)
            }
            else -> LogUtil.e { "Unknown field status" }
        }
    }

    /**
     * Moves the shared emailWatcher from the old field to the new one, so only one field is ever
     * watched. Passing null leaves no email field, and its code becomes EMAIL, which counts as
     * valid.
     */
    fun setEmailEditText(editText: EditText?) {
        etEmail?.removeTextChangedListener(emailWatcher)
        etEmail = editText
        etEmail?.addTextChangedListener(emailWatcher)
        // The code is recomputed silently. Nothing is shown until the next edit or areFieldsValid.
        emailValidCode = checkNeedToVerify(etEmail, EMAIL)
    }

    /**
     * Same swap as setEmailEditText, using phoneWatcher. A null field makes the phone count as
     * valid.
     */
    fun setPhoneEditText(editText: EditText?) {
        etPhone?.removeTextChangedListener(phoneWatcher)
        etPhone = editText
        etPhone?.addTextChangedListener(phoneWatcher)
        phoneValidCode = checkNeedToVerify(etPhone, PHONE)
    }

    /**
     * Computes a code without displaying it. A missing EditText yields the bare flag, so absent
     * fields never block areFieldsFilled or areFieldsValid.
     */
    private fun checkNeedToVerify(target: EditText?, flag: Int): Int {
        val editable = target?.text
        return if (target != null) {
            when (flag) {
                USERNAME -> isUsernameValid(editable)
                PASSWORD -> isPasswordValid(editable)
                REPEAT_PASSWORD -> isRepeatPasswordValid(editable, etPassword?.text)
                CLASS_OR_SCHOOL_CODE -> isClassOrSchoolValid(editable)
                PARENT_CODE -> isParentCodeValid(editable)
                EMAIL -> isEmailValid(editable)
                REPEAT_EMAIL -> isRepeatEmailValid(editable, etEmail?.text)
                // An all-whitespace value here gives flag or EMPTY, for example FIRST_NAME or
                // EMPTY = 0x17.
                FIRST_NAME, LAST_NAME, BIRTHDAY, COUNTRY, PHONE -> isFieldNotBlank(editable, flag)
                VERIFY_CODE -> isVerifyCodeValid(editable)
                else -> flag or EMPTY
            }
        } else {
            // For field ids 1..13 this is the id itself, which is the valid code.
            flag and SUCCESS
        }
    }

    /**
     * Starts as valid and only downgrades.
     */
    private fun isUsernameValid(username: CharSequence?): Int {
        var status = USERNAME
        // A non-student may leave the username empty.
        if (!student && (username == null || username.isEmpty())) {
            status = USERNAME
        } else if (username.isNullOrEmpty()) {
            status = USERNAME or EMPTY
        } else if (username.length < 3 || username.length > 25 || !username.matches(USER_NAME_REGEX)) {
            // Either length or pattern failing gives ILLEGAL. For example, "ab" gives 0x21, "_abc"
            // fails the no-leading-underscore rule and "123" fails the needs-a-letter rule.
            status = USERNAME or ILLEGAL
        }
        return status
    }

    /**
     * Only length is checked: any value of six or more characters is valid.
     */
    private fun isPasswordValid(password: CharSequence?): Int {
        return when {
            password.isNullOrEmpty() -> PASSWORD or EMPTY
            password.length < 6 -> PASSWORD or ILLEGAL
            else -> PASSWORD
        }
    }

    /**
     * Length is checked before equality. So "abc" against "abcdef" gives ILLEGAL, while "abcdefg"
     * against "abcdeg" gives DIFFERENT, 0x33.
     */
    private fun isRepeatPasswordValid(string: CharSequence?, originString: CharSequence?): Int {
        return when {
            string.isNullOrEmpty() -> REPEAT_PASSWORD or EMPTY
            string.length < 6 -> REPEAT_PASSWORD or ILLEGAL
            // An exact, case-sensitive string match. A null password field counts as different
            // from any non-empty repeat.
            string.toString() != originString?.toString() -> REPEAT_PASSWORD or DIFFERENT
            else -> REPEAT_PASSWORD
        }
    }

    /**
     * Only emptiness is checked locally, and only students are flagged. Real code validity is left
     * to the companion lookups and their callers.
     */
    private fun isClassOrSchoolValid(classOrSchoolCode: CharSequence?): Int {
        var status = CLASS_OR_SCHOOL_CODE
        if (!student && (classOrSchoolCode.isNullOrEmpty())) {
            status = CLASS_OR_SCHOOL_CODE
        } else if (classOrSchoolCode.isNullOrEmpty()) {
            status = CLASS_OR_SCHOOL_CODE or EMPTY
        }
        return status
    }

    /**
     * Emptiness is flagged for every user type. Validity against the server comes from
     * doVerifiedCodeByParent through the caller.
     */
    private fun isParentCodeValid(parentCode: CharSequence?): Int {
        var status = PARENT_CODE
        if (parentCode.isNullOrEmpty()) {
            status = PARENT_CODE or EMPTY
        }
        return status
    }

    /**
     * The format is decided by StringUtil.isEmail. TAKEN is never produced here.
     */
    private fun isEmailValid(email: CharSequence?): Int {
        return when {
            email.isNullOrEmpty() -> EMAIL or EMPTY
            !StringUtil.isEmail(email.toString()) -> EMAIL or ILLEGAL
            else -> EMAIL
        }
    }

    /**
     * The format is checked before the match. So a malformed repeat shows "not an email" even when
     * it equals the email field.
     */
    private fun isRepeatEmailValid(string: CharSequence?, originString: CharSequence?): Int {
        return when {
            string.isNullOrEmpty() -> REPEAT_EMAIL or EMPTY
            !StringUtil.isEmail(string.toString()) -> REPEAT_EMAIL or ILLEGAL
            string.toString() != originString?.toString() -> REPEAT_EMAIL or DIFFERENT
            else -> REPEAT_EMAIL
        }
    }

    /**
     * Uses isNullOrBlank, so whitespace-only text is empty here, unlike the other checks which
     * only reject empty text.
     */
    private fun isFieldNotBlank(text: CharSequence?, flag: Int): Int {
        return when {
            text.isNullOrBlank() -> flag or EMPTY
            else -> flag and SUCCESS
        }
    }

    /**
     * Only the length of exactly six is checked, not the characters, so "abcdef" is valid here.
     */
    private fun isVerifyCodeValid(target: CharSequence?): Int {
        return when {
            target.isNullOrEmpty() -> VERIFY_CODE or EMPTY
            target.length != 6 -> VERIFY_CODE or ILLEGAL
            else -> VERIFY_CODE
        }
    }

    /**
     * valid picks blue or red text. An error message is shown only when showError is true and a
     * non-zero resource id is given.
     */
    private fun setEditTextValidStatus(editText: EditText?, valid: Boolean, showError: Boolean = false, errorMessage: Int = 0) {
        // The callback, when present, replaces the default rendering entirely, so it must show
        // errors itself.
        statusChangedCallback?.let {
            it.onFieldStatusChanged(editText, valid, showError, errorMessage)
            return
        }
        editText?.apply {
            // Clears any previous error when the field is valid or when no message applies.
            error = if (showError && errorMessage != 0) {
                Edmodo.getStringById(errorMessage)
            } else {
                null
            }
            setTextColor(Edmodo.getColorById(if (valid) {
                R.color.core_blue
            } else {
                R.color.core_red
            }))
        }
    }

    /**
     * Sets or clears the password toggle on the enclosing TextInputLayout, if the parent's parent
     * is one.
     */
    private fun setTextInputLayoutDrawable(editText: EditText?, drawable: Drawable?) {
        (editText?.parent?.parent as? TextInputLayout)?.let {
            it.passwordVisibilityToggleDrawable = drawable
        }
        // Places the cursor at the end of the text after the toggle is swapped.
        editText?.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Every method has an empty default, so an implementer overrides only the fields it cares
     * about. onAllFieldChanged fires after each field-specific call.
     */
    interface OnFieldChangedWatcher {
        fun onAllFieldChanged() {}
        fun onUsernameChanged(text: CharSequence?) {}
        fun onPasswordChanged(text: CharSequence?) {}
        fun onRepeatPasswordChanged(text: CharSequence?) {}
        fun onClassOrSchoolCodeChanged(text: CharSequence?) {}
        fun onParentCodeChanged(text: CharSequence?) {}
        fun onEmailChanged(text: CharSequence?) {}
        fun onRepeatEmailChanged(text: CharSequence?) {}
        fun onFirstNameChanged(text: CharSequence?) {}
        fun onLastNameChanged(text: CharSequence?) {}
        fun onBirthdayChanged(text: CharSequence?) {}
        fun onCountryChanged(text: CharSequence?) {}
        fun onPhoneChanged(text: CharSequence?) {}
        fun onVerifyCodeChanged(text: CharSequence?) {}
    }

    /**
     * An open class with the interface's empty defaults, for subclassing when an object of a class
     * type is wanted.
     */
    open class OnFieldChangedSimpleWatcher : OnFieldChangedWatcher

    /**
     * Receives the same arguments as setEditTextValidStatus. Setting it disables the built-in
     * error and colour display.
     */
    interface OnFieldStatusChangedCallback {
        fun onFieldStatusChanged(editText: EditText?, valid: Boolean, showError: Boolean = false, errorMessage: Int = 0)
    }

}
