/*
 * Runs the whole sign-in, sign-up, account-recovery and onboarding flow in one activity. It swaps
 * step fragments in its main content frame and gets each step's result through the many listener
 * interfaces it implements. The first page comes from a FIRST_FRAGMENT_IS_* code carried in the
 * launch intent or the saved state. Later pages follow user actions or the onboarding step string
 * returned by fetchOnBoardingStep. Login and sign-up requests go through edmodoLogin, googleLogin
 * and officeLogin, whose callbacks read mFlow and mOAuthType to choose between linking an OAuth
 * account and saving the user to continue onboarding. When onboarding ends, the activity opens the
 * tab activity or a class detail screen and finishes, answering any account-manager caller.
 */
package com.edmodo.app.page.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityAuthBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.saveCurrentUser
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.policy.OnboardingPolicyFragment
import com.edmodo.app.page.auth.policy.PolicyFragment
import com.edmodo.app.page.auth.step.AccountRecoveryConfirmFragment
import com.edmodo.app.page.auth.step.AccountRecoveryContactPeopleFragment
import com.edmodo.app.page.auth.step.AccountRecoveryFragment
import com.edmodo.app.page.auth.step.AccountRecoveryResetPasswordFragment
import com.edmodo.app.page.auth.step.AccountRecoverySelectionFragment
import com.edmodo.app.page.auth.step.AccountRecoveryVerCodeFragment
import com.edmodo.app.page.auth.step.AdminSignUpFragment
import com.edmodo.app.page.auth.step.AdminSignUpPendingFragment
import com.edmodo.app.page.auth.step.AuthHomeFragment
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.AuthenticationCompletable
import com.edmodo.app.page.auth.step.BirthdayInputFragment
import com.edmodo.app.page.auth.step.EmailUpdateFragment
import com.edmodo.app.page.auth.step.EmailVerifyFragment
import com.edmodo.app.page.auth.step.EmailVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.EssentialInfoCollectFragment
import com.edmodo.app.page.auth.step.LinkAccountFragment
import com.edmodo.app.page.auth.step.LoginFailedListener
import com.edmodo.app.page.auth.step.LoginFragment
import com.edmodo.app.page.auth.step.NameInputFragment
import com.edmodo.app.page.auth.step.ParentInputFragment
import com.edmodo.app.page.auth.step.PhoneVerifyFragment
import com.edmodo.app.page.auth.step.PhoneVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.SelectCountryFragment
import com.edmodo.app.page.auth.step.SignUpHomeFragment
import com.edmodo.app.page.auth.step.SignUpSuccessFragment
import com.edmodo.app.page.auth.step.StudentAgeSelectFragment
import com.edmodo.app.page.auth.step.TeacherInputFragment
import com.edmodo.app.page.auth.step.TeacherRoleSelectFragment
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.auth.step.guidance.CreateFirstClassFragment
import com.edmodo.app.page.auth.step.guidance.CustomizeClassFragment
import com.edmodo.app.page.auth.step.guidance.IntentionPickerFragment
import com.edmodo.app.page.auth.step.org.NewEmailForPersonalAccountFragment
import com.edmodo.app.page.auth.step.org.NewPasswordForOrgAccountFragment
import com.edmodo.app.page.auth.step.org.OrgAccountAlreadyActivatedFragment
import com.edmodo.app.page.auth.step.org.OrgAccountResetPasswordFragment
import com.edmodo.app.page.auth.step.org.OrgAccountResetSuccessfullyFragment
import com.edmodo.app.page.auth.step.org.OrgOnbSuccessfullyFragment
import com.edmodo.app.page.auth.step.student.AgeInsensitiveStudentInputFragment
import com.edmodo.app.page.auth.step.student.StudentInputFragment
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.parents.InviteParentFragment
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.app.upgrade.UpgradeHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AuthUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.edmodo.network.http.Guest
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

import java.lang.ref.WeakReference
import java.net.HttpURLConnection

@Guest
class AuthActivity : BaseActivity<ActivityAuthBinding>(), GoogleLogin.GoogleLoginCallback, OfficeLogin.OfficeLoginCallback,
        EdmodoLogin.EdmodoLoginCallback, DialogInterface.OnCancelListener,
        AuthHomeFragment.AuthHomeFragmentListener, LoginFragment.LoginFragmentListener, SelectCountryFragment.Callback,
        EssentialInfoCollectFragment.Callback,
        StudentInputFragment.Callback, AgeInsensitiveStudentInputFragment.Callback, ParentInputFragment.Callback,
        NewEmailForPersonalAccountFragment.Callback, OrgAccountAlreadyActivatedFragment.Callback, NewPasswordForOrgAccountFragment.Callback,
        OrgOnbSuccessfullyFragment.Callback, OrgAccountResetPasswordFragment.Callback, OrgAccountResetSuccessfullyFragment.Callback,
        AccountRecoveryFragment.AccountRecoveryConfirmedListener, AccountRecoverySelectionFragment.AccountRecoverySelectionListener,
        AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener, SignUpHomeFragment.SignUpHomeFragmentListener,
        NameInputFragment.NameInputFragmentListener, TeacherInputFragment.TeacherInputListener, EmailVerifyFragment.EmailVerifyListener,
        EmailVerifySuccessfullyFragment.EmailVerifySuccessfullyListener,
        BirthdayInputFragment.BirthdayInputListener, IntentionPickerFragment.IntentionPickerListener,
        CreateFirstClassFragment.CreateFirstClassListener, CustomizeClassFragment.CustomizeClassListener,
        InviteParentFragment.AccountSafetyListener, PhoneVerifyFragment.PhoneVerifyListener,
        PhoneVerifySuccessfullyFragment.PhoneVerifySuccessfullyListener,
        LinkAccountFragment.AccountMergeFragmentListener, EmailUpdateFragment.EmailUpdateFragmentListener,
        SignUpSuccessFragment.SignUpSuccessFragmentListener,
        AccountRecoveryVerCodeFragment.AccountRecoveryVerCodeFragmentListener,
        AccountRecoveryResetPasswordFragment.AccountRecoveryResetPasswordFragmentListener,
        PolicyFragment.PolicyFragmentListener, TeacherRoleSelectFragment.TeacherRoleSelectFragmentListener,
        AdminSignUpFragment.AdminSignUpListener, AdminSignUpPendingFragment.AdminSignUpPendingListener,
        StudentAgeSelectFragment.StudentAgeSelectFragmentListener, ChangePhoneNumberFragment.ChangePhoneNumberListener {

    // Codes for the page shown first, stored under KEY_FIRST_FRAGMENT. createMainContentFragment
    // maps each code to a step fragment, and any other value, including FIRST_FRAGMENT_IS_AUTH,
    // yields AuthHomeFragment. The enterprise-onboarding code is private, so outside callers reach
    // it only through the two-string createIntent overload.
    companion object {
        const val FIRST_FRAGMENT_IS_AUTH = 0
        const val FIRST_FRAGMENT_IS_SIGN_IN = 1
        const val FIRST_FRAGMENT_IS_SIGN_UP = 2
        const val FIRST_FRAGMENT_IS_NAME_INPUT = 3
        const val FIRST_FRAGMENT_IS_INTENTION_PICKER = 4
        const val FIRST_FRAGMENT_IS_VERIFY_EMAIL = 5
        const val FIRST_FRAGMENT_IS_FILL_BIRTHDAY = 6
        private const val FIRST_FRAGMENT_IS_ENTERPRISE_ONBOARDING = 7
        const val FIRST_FRAGMENT_IS_RESET_PASSWORD = 8
        const val FIRST_FRAGMENT_IS_ACCOUNT_SAFETY = 9
        const val FIRST_FRAGMENT_IS_VERIFY_PHONE = 10
        const val FIRST_FRAGMENT_IS_CONTENT_POLICIES = 11

        private const val KEY_FIRST_FRAGMENT = "first_fragment"

        /**
         * Default home page
         */
        @JvmStatic
        fun createIntent() = Intent(Edmodo.getInstance(), AuthActivity::class.java)

        /**
         * currentStep is stored under "cur_step", which onCreate copies into mCurStep. When it
         * equals "a_complete_profile", createMainContentFragment also sets mIsAdmin to true. A
         * null currentStep is still put, so mCurStep reads back as null.
         */
        @JvmStatic
        fun createIntent(
            firstFragment: Int,
            currentStep: String? = null
        ) = Intent(Edmodo.getInstance(), AuthActivity::class.java).apply {
            this.putExtra(KEY_FIRST_FRAGMENT, firstFragment)
            this.putExtra("cur_step", currentStep)
        }

        /**
         * Starts at NewEmailForPersonalAccountFragment, which createMainContentFragment builds
         * from the payload extra. orgEmail is kept in mOrgEmail and carried across recreation.
         */
        @JvmStatic
        fun createIntent(orgEmail: String?, payload: String?) =
                Intent(Edmodo.getInstance(), AuthActivity::class.java).apply {
                    this.putExtra(KEY_FIRST_FRAGMENT, FIRST_FRAGMENT_IS_ENTERPRISE_ONBOARDING)
                    this.putExtra("org_email", orgEmail)
                    this.putExtra("payload", payload)
                }
    }

    // Marks which kind of request the pending login callback belongs to. It is set just before
    // each edmodoLogin, googleLogin or officeLogin call. onEdmodoLoginSuccess and
    // onEdmodoLoginError read it to choose between linking an OAuth account and finishing
    // authentication, and onOAuthLoginSuccess rewrites it from isNewUser.
    private enum class Flow {
        SIGN_IN,
        SIGN_UP,
        OAUTH_SIGN_IN,
        OAUTH_SIGN_UP,
        OAUTH_MERGE_ACCOUNTS
    }

    // Current start-page code. goToOnBoardingStep updates it and writes it back into the intent,
    // so a rebuild from that intent reopens the same page. setHomeButtonEnabled hides the back
    // button only when it equals FIRST_FRAGMENT_IS_AUTH and the back stack is empty.
    private var mFirstFragment = FIRST_FRAGMENT_IS_AUTH
    private var isVerifiedParentEmail: Boolean = false
    // Set from the intent when an account-manager caller started this activity. finish answers it
    // once, with mResultBundle or a cancel error, and then clears it.
    private var mAccountAuthenticatorResponse: AccountAuthenticatorResponse? = null
    // Result handed to mAccountAuthenticatorResponse in finish; while it is null, finish reports
    // cancellation instead.
    private var mResultBundle: Bundle? = null
    // Records which OAuth helper started the current OAuth flow, as "oauth_type_office" or
    // "oauth_type_google". linkOAuthAccount compares against these exact strings and links nothing
    // for the empty default.
    private var mOAuthType: String = ""
    // Tab id passed to NavigationTabActivity when onboarding ends. It starts at 101, and
    // joinToClass switches it to 102.
    private var navigationTabId = 101
    // When true, the end of onboarding opens SelectInterestActivity for a result instead of the
    // main screen. collaborateWithTeachers sets it, and onActivityResult clears it before
    // rechecking onboarding.
    private var gotoSelectedInterest: Boolean = false

    private var mOrgEmail: String? = null
    private var mOrgPayload: String? = null

    // Membership of a class customized during onboarding. When it is present, leaving this
    // activity opens that class's detail screen on top of the tab activity instead of the tab
    // activity alone.
    private var mGroupMembership: GroupMembership? = null

    // Last onboarding step string. It is handed to NameInputFragment, EmailVerifyFragment,
    // EmailUpdateFragment and EmailVerifySuccessfullyFragment.
    private var mCurStep: String? = null

    // Sign-up choices gathered across steps. onCountrySelected sets the type and country and
    // resets mIsAdmin, onRoleSelected sets mIsAdmin, and onPolicyAgreed stores the consents.
    // signUp and adminSignUp copy them into OAuthUserData.
    private var mUserType: Int? = null
    private var mCountry: Country? = null
    private var mPoliciesConsents: Map<Int, String>? = null
    private var mIsAdmin: Boolean? = null
    private var mAdminEmail: String? = null
    private var mFlow: Flow? = null
    // Back-stack size seen at the last back-stack change; comparing against it tells pops from
    // pushes.
    private var mLastFragmentCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarCompat.setStatusBarStyle(this, Color.WHITE, true)
        // After recreation, every field comes from the bundle written in onSaveInstanceState. On a
        // fresh start only the intent extras are read, and the tab id and membership are reset to
        // their defaults.
        if (null != savedInstanceState) {
            // Falls back to an empty string, which linkOAuthAccount ignores.
            mOAuthType = savedInstanceState.getString("oauth_type", "")
            mFirstFragment = savedInstanceState.getInt(KEY_FIRST_FRAGMENT)
            isVerifiedParentEmail = savedInstanceState.getBoolean("verified_parent_email")
            // 101 is the fallback when the key is missing, matching the field's initial value.
            navigationTabId = savedInstanceState.getInt("sub_tab_id", 101)
            gotoSelectedInterest = savedInstanceState.getBoolean("selected_interests", false)
            mOrgEmail = savedInstanceState.getString("org_email")
            mOrgPayload = savedInstanceState.getString("payload")
            mCurStep = savedInstanceState.getString("cur_step")
            mGroupMembership = CacheHelper.getParcelCache(savedInstanceState, "group_membership")
        } else {
            // A missing extra yields FIRST_FRAGMENT_IS_AUTH, so the plain createIntent() opens
            // AuthHomeFragment.
            mFirstFragment = intent.getIntExtra(KEY_FIRST_FRAGMENT, FIRST_FRAGMENT_IS_AUTH)
            // No createIntent overload sets this extra; goToOnBoardingStep writes it into the held
            // intent.
            isVerifiedParentEmail = intent.getBooleanExtra("verified_parent_email", false)
            mOrgEmail = intent.getStringExtra("org_email")
            mOrgPayload = intent.getStringExtra("payload")
            mGroupMembership = null
            navigationTabId = 101
            mCurStep = intent.getStringExtra("cur_step")
        }
        // All fields above are filled before super.onCreate runs.
        super.onCreate(savedInstanceState)
        // Read on every create, not only on fresh starts. onRequestContinued tells the
        // account-manager caller that the request is still in progress.
        mAccountAuthenticatorResponse =
                intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        mAccountAuthenticatorResponse?.onRequestContinued()
        // Tracks the back-stack size so that the nav icon is refreshed when entries are popped;
        // pushes are covered by the attach listener below. Example: going from 3 entries to 2
        // gives -1, so setHomeButtonEnabled runs and mLastFragmentCount becomes 2.
        supportFragmentManager.addOnBackStackChangedListener {
            val curCount = supportFragmentManager.backStackEntryCount
            //back stack decrease - back, increase - fwd
            if (curCount - mLastFragmentCount < 0) {
                setHomeButtonEnabled()
            }
            mLastFragmentCount = curCount
        }
        // Any fragment attached into the content frame refreshes the nav icon, so forward
        // navigation updates it too.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment.id == R.id.contentFrame) {
                setHomeButtonEnabled()
            }
        }
        // Requests the sign-up email limit from remote config on each create.
        FirebaseRemoteConfigHelper.getSignUpEmailLimit()
        // Wrapped in a WeakReference, so the upgrade check holds no strong reference to this
        // activity.
        UpgradeHelper.checkForceUpgradeFromFirebase(WeakReference(this))
    }

    // Writes every field that onCreate restores, under the same keys. The sign-up fields
    // mUserType, mCountry, mPoliciesConsents, mIsAdmin and mFlow are not written, so they are null
    // again after recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("oauth_type", mOAuthType)
        outState.putInt(KEY_FIRST_FRAGMENT, mFirstFragment)
        outState.putBoolean("verified_parent_email", isVerifiedParentEmail)
        outState.putInt("sub_tab_id", navigationTabId)
        outState.putBoolean("selected_interests", gotoSelectedInterest)
        outState.putString("org_email", mOrgEmail)
        outState.putString("payload", mOrgPayload)
        outState.putString("cur_step", mCurStep)
        // The membership is stored through CacheHelper under "group_membership" and read back with
        // getParcelCache in onCreate.
        CacheHelper.putParcelCache(
            outState,
            this,
            "group_membership",
            mGroupMembership
        )
        super.onSaveInstanceState(outState)
    }

    // On an onboarding step page, while the current user is shown onboarding, canGoBack decides
    // whether back is allowed. Otherwise back acts normally, after removing any tooltip left by
    // the teacher or essential-info pages.
    override fun onBackPressed() {
        val contentFragment = getMainContentFragment()
        if (isOnboardingStepPage(contentFragment) &&
                UserRegStepHelper.isCurrentUserDisplayOnboarding()
        ) {
            // The spinner stays up while canGoBack runs on the IO side and is hidden in finally,
            // even if the call throws.
            showWaitIndicator(false)
            launchUI {
                try {
                    val canGoBack = withIO { requestPreviousStepIfPossible() }
                    if (canGoBack) {
                        super.onBackPressed()
                    } else {
                        // When back is refused and the stack has entries, a toast explains it.
                        // With an empty stack there is no earlier page, so the whole app exits.
                        if (supportFragmentManager.backStackEntryCount > 0) {
                            ToastUtil.showShort(R.string.onb_go_back_error_general)
                        } else {
                            Edmodo.getInstance().exitApp()
                        }
                    }
                } finally {
                    hideWaitIndicator()
                }
            }
        } else {
            if (contentFragment is TeacherInputFragment || contentFragment is EssentialInfoCollectFragment) {
                // The tooltip view is found by id and removed only if it is an
                // EdmViewTooltip.TooltipView; a missing view is skipped.
                findViewById<View>(R.id.edmTooltipView)?.run {
                    if (this is EdmViewTooltip.TooltipView) this.remove()
                }
            }
            super.onBackPressed()
        }
    }

    // Pages that belong to the server-driven onboarding. Used both for the back check and, in the
    // "done" step, to decide whether SignUpSuccessFragment is shown.
    private fun isOnboardingStepPage(fragment: Fragment?): Boolean =
            fragment is EmailVerifyFragment
                    || fragment is InviteParentFragment //account safety
                    || fragment is PhoneVerifyFragment
                    || fragment is BirthdayInputFragment
                    || fragment is NameInputFragment
                    || fragment is IntentionPickerFragment


    // An account-manager caller gets exactly one answer: the result bundle if one is set,
    // otherwise ERROR_CODE_CANCELED. Clearing the field makes a second finish call skip this
    // block.
    override fun finish() {
        mAccountAuthenticatorResponse?.let {
            val result = mResultBundle
            if (null != result) {
                it.onResult(result)
            } else {
                it.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
            mAccountAuthenticatorResponse = null
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1806 is the request code used by both SelectInterestActivity launches in
        // goToOnBoardingStep. Whatever the result, the flag is cleared so the recheck cannot
        // reopen that activity, and onboarding continues from "intention_picker2".
        if (requestCode == Code.SELECT_INTERESTS) {
            gotoSelectedInterest = false
            checkOnBoardingStatus("intention_picker2")
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Classroom builds show SignUpHomeFragment; other builds skip it and go straight to country
    // selection with user type 3.
    override fun onCreateAccountButtonClick() {
        if (Edmodo.isClassroomApp()) {
            replaceMainContentFragment(SignUpHomeFragment(), true, false)
        } else {
            onSignUpButtonClick(3)
        }
    }

    override fun onSignUpButtonClick(userType: Int) {
        // The chosen type travels through SelectCountryFragment and comes back in
        // onCountrySelected.
        replaceMainContentFragment(SelectCountryFragment.newInstance(userType), true, false)
    }

    override fun onCountrySelected(userType: Int,
                                   country: Country?,
                                   policies: List<PolicyData>?,
                                   isNewFlow: Boolean) {
        // Resets mIsAdmin so that a role chosen in an earlier pass does not carry over. In the new
        // flow, type 1 opens role selection, type 2 opens age selection, and any other type opens
        // nothing. In the old flow, empty policies skip straight to onPolicyAgreed, which picks
        // the input page from mUserType.
        mUserType = userType
        mCountry = country
        mIsAdmin = null
        if (isNewFlow) {
            if (userType == 1) {
                replaceMainContentFragment(TeacherRoleSelectFragment.newInstance(mCountry?.abbreviation), true, false)
            } else if (userType == 2) {
                replaceMainContentFragment(StudentAgeSelectFragment.newInstance(mCountry?.abbreviation), true, false)
            }
        } else {
            if (policies.isNullOrEmpty()) {
                //step 2 page
                onPolicyAgreed()
            } else {
                replaceMainContentFragment(PolicyFragment.newInstance(policies), true, false)
            }
        }
    }

    override fun onLoginButtonClick() {
        onLoginButtonClick(null)
    }

    override fun goLogin() {
        replaceMainContentFragment(LoginFragment.newInstance(null), false, false)
    }

    override fun onLoginButtonClick(defaultEmail: String?) {
        replaceMainContentFragment(LoginFragment.newInstance(defaultEmail), true, false)
    }

    override fun onRequirePasswordForLinkAccount(username: String, accountType: Int) {
        replaceMainContentFragment(LinkAccountFragment.newInstance(username, accountType), true, false)
    }

    // Null inputs become empty strings before the login call. onTryToLogin trims the username but
    // not the password.
    override fun signIn(usernameOrEmail: String?, password: String?) {
        mFlow = Flow.SIGN_IN
        onTryToLogin(usernameOrEmail ?: "", password ?: "")
    }

    override fun signUp(userData: OAuthUserData) {
        // Consents stored by onPolicyAgreed are attached before the sign-up request.
        mFlow = Flow.SIGN_UP
        userData.policiesConsents = mPoliciesConsents
        onTryToSignUp(userData)
    }

    override fun onLinkAccount(username: String, password: String) {
        // Uses loginWithoutRouting with OAUTH_MERGE_ACCOUNTS, so onEdmodoLoginSuccess links the
        // OAuth account instead of saving the user.
        mFlow = Flow.OAUTH_MERGE_ACCOUNTS
        edmodoLogin.loginWithoutRouting(username, password, this)
    }

    override fun onTryToLogin(username: String, password: String) {
        showWaitIndicator(true)
        edmodoLogin.login(username.trim(), password, this)
    }

    override fun onTryToSignUp(userData: OAuthUserData) {
        showWaitIndicator(true)
        edmodoLogin.signUp(userData, this)
    }

    // mOAuthType is set first so that a later linkOAuthAccount picks officeLogin. userType 0 takes
    // the login path with OAUTH_SIGN_IN; any other value signs up with OAUTH_SIGN_UP using the
    // given data.
    override fun onLoginWithOffice365ButtonClick(userData: OAuthUserData) {
        mOAuthType = "oauth_type_office"
        if (userData.userType == 0) {
            mFlow = Flow.OAUTH_SIGN_IN
            officeLogin.login(this)
        } else {
            mFlow = Flow.OAUTH_SIGN_UP
            officeLogin.signUp(userData, this)
        }
    }

    // Same branching as the Office 365 handler, but through googleLogin with its own mOAuthType
    // value.
    override fun onLoginWithGoogleButtonClick(userData: OAuthUserData) {
        mOAuthType = "oauth_type_google"
        if (userData.userType == 0) {
            mFlow = Flow.OAUTH_SIGN_IN
            googleLogin.login(this)
        } else {
            mFlow = Flow.OAUTH_SIGN_UP
            googleLogin.signUp(userData, this)
        }
    }

    override fun onForgotPasswordButtonClick() {
        replaceMainContentFragment(AccountRecoveryFragment(), true, false)
    }

    override fun onSignUpButtonClick() {
        if (Edmodo.isClassroomApp()) {
            replaceMainContentFragment(SignUpHomeFragment(), false, false)
        } else {
            onSignUpButtonClick(3)
        }
    }

    // Type 0 confirms at once, 1 opens the verification-code page, and 2 and 3 open the
    // contact-people page with the type passed on. Any other value does nothing.
    override fun onAccountRecoverySelected(type: Int, accountRecovery: AccountRecovery?, identification: String?) {
        //[0, 1, 2, 3]
        when (type) {
            0 -> onAccountRecoveryConfirmed()
            1 -> replaceMainContentFragment(AccountRecoveryVerCodeFragment.newInstance(accountRecovery), false, false)
            2, 3 -> replaceMainContentFragment(
                    AccountRecoveryContactPeopleFragment.newInstance(type, accountRecovery, identification),
                    true, false
            )
        }
    }

    override fun onAccountRecoveryConfirmed(contactType: Int) {
        replaceMainContentFragment(AccountRecoveryConfirmFragment.newInstance(contactType), false, true)
    }

    override fun onAccountRecoveryConfirmed() {
        replaceMainContentFragment(AccountRecoveryConfirmFragment(), false, true)
    }

    override fun onAccountRecoverySelection(accountRecovery: AccountRecovery, identification: String?) {
        replaceMainContentFragment(AccountRecoverySelectionFragment.newInstance(accountRecovery, identification), true, false)
    }

    override fun goSignUp() {
        replaceMainContentFragment(SignUpHomeFragment(), true, false)
    }

    override fun onViaSmsCodeConfirmed(accountRecovery: AccountRecovery) {
        replaceMainContentFragment(AccountRecoveryVerCodeFragment.newInstance(accountRecovery), false, false)
    }

    override fun onLogoutClick() {
        // Clears the session before returning to AuthHomeFragment.
        cleanSession()
        replaceMainContentFragment(AuthHomeFragment(), false, true)
    }

    override fun goUpdateEmail() {
        // onEmailUpdateSuccess later rebuilds EmailVerifyFragment with the same flag and step,
        // plus the new address.
        replaceMainContentFragment(EmailUpdateFragment.newInstance(isVerifiedParentEmail, mCurStep), true, false)
    }

    override fun onEmailVerifiedSuccessfully() {
        replaceMainContentFragment(EmailVerifySuccessfullyFragment.newInstance(mCurStep), false, true)
    }

    override fun onEmailVerifiedCompleted() {
        // Each finished onboarding page passes its step name to checkOnBoardingStatus, which
        // fetches the next step. The spinner shown here is hidden there once the fetch returns.
        showWaitIndicator(false)
        checkOnBoardingStatus("verify_email")
    }

    override fun onNameInputComplete(user: User) {
        showWaitIndicator(false)
        checkOnBoardingStatus("complete_profile2")
    }

    override fun onBirthdayUpdatedSuccessfully() {
        showWaitIndicator(false)
        checkOnBoardingStatus("birth_date")
    }

    override fun onLoadWebView(pageToLoad: Int) {
        // Resolves the URL and title for the page code through PrivacyPolicyHelper and opens them
        // in EdmodoWebViewActivity.
        val url: String = PrivacyPolicyHelper.getUrl(pageToLoad)
        val title = PrivacyPolicyHelper.getTitle(this, pageToLoad)
        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(title, url, null))
    }

    override fun onPhoneVerifiedSuccessfully() {
        replaceMainContentFragment(PhoneVerifySuccessfullyFragment(), false, true)
    }

    override fun goUpdatePhone() {
        replaceMainContentFragment(ChangePhoneNumberFragment(), true, false)
    }

    override fun onPhoneVerifiedCompleted() {
        showWaitIndicator(false)
        checkOnBoardingStatus("verify_phone_number")
    }

    override fun onAccountSafetySuccessfully() {
        // A successful account-safety step and a skipped one are handled the same way; both
        // continue from "account_safety".
        showWaitIndicator(false)
        checkOnBoardingStatus("account_safety")
    }

    override fun onAccountSafetySkipClick() {
        showWaitIndicator(false)
        checkOnBoardingStatus("account_safety")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the held intent matters because goToOnBoardingStep, goToMainStreamActivity and
        // goToGroupDetailActivity read its extras and data later.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the nav icon whenever the activity returns to the foreground.
        setHomeButtonEnabled()
    }

    override fun createMainContentFragment(): Fragment {
        // "a_complete_profile" also sets the admin flag, so the final success page is built with
        // mIsAdmin true. The code is matched against mFirstFragment, which onCreate has already
        // filled; the sign-in page reads "default_email" from the intent.
        if (mCurStep == "a_complete_profile") {
            mIsAdmin = true
        }
        return when (mFirstFragment) {
            FIRST_FRAGMENT_IS_NAME_INPUT ->
                NameInputFragment.newInstance(
                        AppSession.getCurrentUserType(),
                        AppSession.getCurrentUserId(),
                        AppSession.getCurrentUserFirstName(),
                        AppSession.getCurrentUserLastName(),
                        mCurStep)
            FIRST_FRAGMENT_IS_FILL_BIRTHDAY -> BirthdayInputFragment.newInstance()
            FIRST_FRAGMENT_IS_VERIFY_EMAIL ->
                EmailVerifyFragment.newInstance(isVerifiedParentEmail, EmailVerifyFragment.WHERE_FROM_DEFAULT
                        , mCurStep)

            FIRST_FRAGMENT_IS_SIGN_UP -> SignUpHomeFragment()
            FIRST_FRAGMENT_IS_ACCOUNT_SAFETY -> InviteParentFragment.newInstance()
            FIRST_FRAGMENT_IS_VERIFY_PHONE -> PhoneVerifyFragment.newInstance()
            FIRST_FRAGMENT_IS_RESET_PASSWORD -> OrgAccountResetPasswordFragment.newInstance()
            FIRST_FRAGMENT_IS_SIGN_IN -> {
                LoginFragment.newInstance(intent?.getStringExtra("default_email"))
            }
            FIRST_FRAGMENT_IS_INTENTION_PICKER -> IntentionPickerFragment.newInstance()
            FIRST_FRAGMENT_IS_ENTERPRISE_ONBOARDING ->
                NewEmailForPersonalAccountFragment.newInstance(mOrgPayload, false)
            FIRST_FRAGMENT_IS_CONTENT_POLICIES -> OnboardingPolicyFragment.newInstance()
            else -> AuthHomeFragment()
        }
    }

    /**
     * Joins the class with the given code, then continues the onboarding flow.
     *
     * @param groupCode
     */
    override fun joinToClass(groupCode: String?) {
        // joinGroupByCode runs on the IO side. A membership of type 4 shows the pending
        // dialog; anything else, including null, shows the joined toast, with an empty name when
        // null. Success always switches to tab 102 and continues from "intention_picker2". Only
        // NetworkError is caught here.
        launchUI {
            try {
                val membership = withIO { joinGroupByCode(groupCode.orEmpty()) }
                if (null != membership && membership.type == 4) {
                    AlertDialogFactory.showJoinGroupPendingDialog(this@AuthActivity.getActivity(), membership.group)
                } else {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, membership?.group?.title ?: "")
                }
                TrackMixPanel.GroupJoinedEnterCodeSuccess().send()
                navigationTabId = 102
                checkOnBoardingStatus("intention_picker2")
            } catch (e: NetworkError) {
                onJoinGroupError(e)
            }

        }
    }

    private fun onJoinGroupError(error: NetworkError) {
        // Turns the code from NetworkErrorUtil into a toast and a log line. 403 and 6100 share the
        // invalid-code message, and any code not listed falls back to the generic failure text.
        when (NetworkErrorUtil.getErrorCode(error)) {
            403 -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "Join group forbidden" }
            }
            NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error) { "Group already joined" }
            }
            NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "Invalid group code" }
            }
            NetworkErrorUtil.GROUP_LOCKED_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_locked)
                LogUtil.e(error) { "Group is locked" }
            }
            else -> {
                ToastUtil.showShort(R.string.join_group_failed)
                LogUtil.e(error) { "Join group failed" }
            }
        }
    }

    /**
     * Class Option -------- 1. Create your first class
     *
     */
    override fun createClass() {
        // Opens CreateFirstClassFragment; onCreateGroupClick then hands the created group to
        // CustomizeClassFragment.
        replaceMainContentFragment(CreateFirstClassFragment.newInstance(), true, false)
    }

    override fun onCreateGroupClick(group: Group) {
        replaceMainContentFragment(CustomizeClassFragment.newInstance(group), true, false)
    }

    override fun collaborateWithTeachers() {
        // The flag is set first, so when the next step resolves to "done" or to an unknown step,
        // SelectInterestActivity opens instead of the main screen.
        gotoSelectedInterest = true
        checkOnBoardingStatus("intention_picker2")
    }

    /**
     * Customize your class ------------- 3. create your class successfully
     *
     * @param membership
     */
    override fun onUpdateGroupSuccess(membership: GroupMembership?) {
        // Stored so that leaving onboarding opens this class's detail screen.
        this.mGroupMembership = membership
        checkOnBoardingStatus("intention_picker2")
    }

    private fun checkOnBoardingStatus(currentStep: String?) {
        // Runs only when getActivity returns an activity. It fetches the next step for currentStep
        // on the IO side, hides the spinner, and treats an empty reply as "done". Example: after
        // the birthday page, "birth_date" goes in, and a reply of "t_verify_email" shows
        // EmailVerifyFragment.
        this.getActivity().launchUI {
            val step = withIO { fetchOnBoardingStep(currentStep) }
            hideWaitIndicator()
            goToOnBoardingStep(step.ifEmpty {
                "done"
            })
        }

    }

    private fun goToOnBoardingStep(currentStep: String) {
        // Routes a step string to its page and records both the step and the matching
        // FIRST_FRAGMENT code. Page steps fall through to the end, which writes the code and the
        // parent-email flag into the intent; "done" and unknown steps return early and leave the
        // activity. The parent-email flag is reset on every call.
        isVerifiedParentEmail = false
        mCurStep = currentStep
        when (currentStep) {
            "init" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_AUTH
                replaceMainContentFragment(AuthHomeFragment(), false, false)
            }
            "s_complete_profile2",
            "a_complete_profile",
            "p_complete_profile",
            "s_student_names",
            "t_complete_profile" -> {
                //display the page to complete the profile
                mFirstFragment = FIRST_FRAGMENT_IS_NAME_INPUT
                // Records that onboarding went through this app. It is also set for the
                // parent-notice and intention steps, and for new users in onEdmodoLoginSuccess.
                SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
                // Only "a_complete_profile" marks the user as admin; every other profile step
                // clears the flag, which later picks the SignUpSuccessFragment variant.
                mIsAdmin = if (currentStep == "a_complete_profile") true else null
                replaceMainContentFragment(NameInputFragment.newInstance(
                        AppSession.getCurrentUserType(),
                        AppSession.getCurrentUserId(), AppSession.getCurrentUserFirstName(),
                        AppSession.getCurrentUserLastName(), mCurStep), false, true)
            }
            "s_fill_birthday",
            "t_fill_birthday" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_FILL_BIRTHDAY
                replaceMainContentFragment(BirthdayInputFragment.newInstance(), true, false)
            }
            "t_verify_email", "s_verify_email", "p_verify_email" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_VERIFY_EMAIL
                replaceMainContentFragment(EmailVerifyFragment.newInstance(false, EmailVerifyFragment.WHERE_FROM_DEFAULT,
                        mCurStep), false, true)
            }
            "p_verify_phone" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_VERIFY_PHONE
                replaceMainContentFragment(PhoneVerifyFragment.newInstance(), false, true)
            }
            "s_notify_parent" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_ACCOUNT_SAFETY
                SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
                replaceMainContentFragment(InviteParentFragment.newInstance(), true, false)
            }
            "s_consent_policies" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_CONTENT_POLICIES
                replaceMainContentFragment(OnboardingPolicyFragment.newInstance(), false, true)
            }
            "s_reset_password", "t_reset_password" -> {
                mFirstFragment = FIRST_FRAGMENT_IS_RESET_PASSWORD
                replaceMainContentFragment(OrgAccountResetPasswordFragment.newInstance(), true, false)
            }
            "t_intention_picker" -> {
                //Onboarding intention - Collaborate with your teachers, yes or no
                mFirstFragment = FIRST_FRAGMENT_IS_INTENTION_PICKER
                SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
                replaceMainContentFragment(IntentionPickerFragment.newInstance(), true, false)
            }
            "done" -> {
                //finish the onboarding flow
                com.edmodo.library.core.kotlin.launchUI {
                    // markOnboardingDone runs on the IO side behind a spinner that finally always
                    // hides. After it, the code picks SelectInterestActivity, the success page,
                    // the class detail or the stream, in that order.
                    try {
                        showWaitIndicator(false)
                        withIO {
                            markOnboardingDone()
                        }
                    } finally {
                        hideWaitIndicator()
                    }
                    if (gotoSelectedInterest) {
                        val intent =
                            SelectInterestActivity.createIntent("home_page")
                        startActivityForResult(
                            intent,
                            Code.SELECT_INTERESTS
                        )
                    } else {
                        // The success page appears only if an onboarding step page is showing;
                        // otherwise navigation goes straight to the class or the stream.
                        if (isOnboardingStepPage(getMainContentFragment())) {
                            val succeedFragment = SignUpSuccessFragment.newInstance(mIsAdmin)
                            replaceMainContentFragment(succeedFragment, false, true)
                        } else if (null != mGroupMembership) {
                            goToGroupDetailActivity(mGroupMembership)
                        } else {
                            goToMainStreamActivity(navigationTabId)
                        }
                    }
                }
                // Returns before the intent update at the end, because this step leaves the auth
                // pages.
                return
            }
            else -> {
                // Unknown steps end onboarding like "done", but without markOnboardingDone and
                // without the success page.
                if (gotoSelectedInterest) {
                    startActivityForResult(
                        SelectInterestActivity.createIntent("home_page"),
                        Code.SELECT_INTERESTS
                    )
                } else {
                    if (null != mGroupMembership) {
                        goToGroupDetailActivity(mGroupMembership)
                    } else {
                        goToMainStreamActivity(navigationTabId)
                    }
                }
                return
            }
        }
        // Stores the chosen page code in the held intent; on a fresh start, onCreate reads these
        // extras, so the same page is rebuilt.
        intent?.apply {
            putExtra(KEY_FIRST_FRAGMENT, mFirstFragment)
            putExtra("verified_parent_email", isVerifiedParentEmail)
        }


    }


    private fun requestAbTestInfo() {
        // Forwards to finishAuthentication; the login, OAuth and org-onboarding callbacks all
        // enter through this method.
        finishAuthentication()
    }

    private fun finishAuthentication() {
        // Sends the workflow-display event only for the plain SIGN_UP flow, then starts the
        // onboarding check with no current step.
        if (Flow.SIGN_UP == mFlow) {
            TrackMixPanel.NuxWorkflowDisplay().send()
        }
        checkOnBoardingStatus(null)
    }


    override fun createBinding(): ActivityAuthBinding {
        return ActivityAuthBinding.inflate(layoutInflater)
    }

    override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) {
        // New users get the finished-by-app flag. In any OAuth flow, the signed-in account is only
        // linked to the pending OAuth identity. Otherwise the visible page hears of the success,
        // the user is checked against this build, then saved as current and tracked, the network
        // cache is cleared, and onboarding begins.
        if (isNewUser) {
            SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
        }
        when (mFlow) {
            Flow.OAUTH_MERGE_ACCOUNTS, Flow.OAUTH_SIGN_UP, Flow.OAUTH_SIGN_IN -> linkOAuthAccount(user)
            else -> {
                getMainContentFragment().apply {
                    if (this is AuthenticationCompletable) {
                        this.onSignUpRequestSuccess(user)
                    }
                }
                // Returns after the page callback but before saving, so a rejected account is
                // never stored as the current user.
                if (!isUserCanUseThisApp(user)) {
                    return
                }
                user.saveCurrentUser()
                tracker.setUserId(user.id.toString())
                CacheHelper.clearNetworkCache()
                requestAbTestInfo()
            }
        }
    }

    private fun linkOAuthAccount(user: User) {
        // Picks the helper by mOAuthType; any other value, including the empty default, links
        // nothing.
        if (mOAuthType == "oauth_type_office") {
            officeLogin.linkOAuthAccount(user)
        } else if (mOAuthType == "oauth_type_google") {
            googleLogin.linkOAuthAccount(user)
        }
    }

    private fun isUserCanUseThisApp(user: User): Boolean {
        // Parents are allowed only outside classroom builds, and everyone else only inside them.
        // On a mismatch, the spinner is hidden, the session deleted and anonymous tracking
        // properties restored. A dialog then offers the other app, and the result is false.
        if (user.isParent) {
            if (!Edmodo.isClassroomApp()) return true
            //User belongs to a parent
            hideWaitIndicator()
            AppSession.deleteSession()
            setAnonymousPropertiesIfNeeded()
            AlertDialogFactory.showParentLoginDetectedDialog(this) { _, _ ->
                AuthUtil.showParentApp(this)
            }
        } else {
            if (Edmodo.isClassroomApp()) return true
            // User belongs to a student or teacher
            hideWaitIndicator()
            AppSession.deleteSession()
            setAnonymousPropertiesIfNeeded()
            AlertDialogFactory.showTeacherOrStudentDetectedDialog(this) { _, _ ->
                AuthUtil.showClassroomApp(this)
            }
        }
        return false
    }

    override fun onEdmodoLoginError(code: Int, error: NetworkError?) {
        // In OAuth sign-up and merge flows, the Google session is logged out and the error goes
        // through onOAuthLoginError, using 101 when there is no status code. Otherwise 601 and 604
        // go to onAuthenticationFail, and 602 and 603 show a toast. Other codes reach the visible
        // page when it is AuthenticationCompletable and are logged.
        hideWaitIndicator()
        // User failed oauth flow, need to log out
        if (mFlow == Flow.OAUTH_SIGN_UP || mFlow == Flow.OAUTH_MERGE_ACCOUNTS) {
            googleLogin.logoutGoogle()
            onOAuthLoginError(error?.statusCode ?: OAuthLogin.CODE_UNKNOWN_ERROR, error?.message)
        } else {
            when (code) {
                EdmodoLogin.CODE_LOGIN_FAILED_ERROR, EdmodoLogin.CODE_BAHRAIN_LOGIN_FAILED_ERROR -> onAuthenticationFail(error)
                EdmodoLogin.CODE_OAUTH_FAILED_ERROR, EdmodoLogin.CODE_GET_USER_INFO_ERROR ->
                    ToastUtil.showShort(R.string.error_authenticating_user)
                else -> {
                    getMainContentFragment().apply {
                        if (this is AuthenticationCompletable) {
                            this.onSignUpRequestFailure(code, error)
                        }
                    }
                    LogUtil.e(error) { "Edmodo login failed" }
                }
            }
        }
    }

    private fun onAuthenticationFail(error: NetworkError?) {
        // Only a ServerNetworkError with 401, 404 or 403 counts as bad credentials. It is handled
        // by the visible page when that page is a LoginFailedListener, or else by a dialog. Every
        // other error, including null, shows the network error dialog, and all cases are logged.
        if (error is ServerNetworkError) {
            val serverError = error
            if (serverError.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || serverError.statusCode == HttpURLConnection.HTTP_NOT_FOUND
                    || serverError.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                getMainContentFragment().apply {
                    if (this is LoginFailedListener) {
                        this.onInvalidCredentials(serverError.statusCode, serverError.message)
                    } else {
                        AlertDialogFactory.showInvalidCredentialsDialog(this@AuthActivity)
                    }
                }
            } else {
                AlertDialogFactory.showNetworkErrorDialog(this)
            }
        } else {
            AlertDialogFactory.showNetworkErrorDialog(this)
        }
        LogUtil.e(error) { "Authentication failed" }
    }

    override fun onOAuthLoginSuccess(isNewUser: Boolean, user: User) {
        // Rejected users are also logged out of Google. mFlow becomes one of the OAuth values, and
        // finishAuthentication sends its event only for SIGN_UP, so OAuth logins never trigger it.
        // The rest matches the non-OAuth path in onEdmodoLoginSuccess.
        if (!isUserCanUseThisApp(user)) {
            googleLogin.logoutGoogle()
            return
        }
        mFlow = if (isNewUser) {
            Flow.OAUTH_SIGN_UP
        } else {
            Flow.OAUTH_SIGN_IN
        }

        user.saveCurrentUser()
        tracker.setUserId(user.id.toString())
        CacheHelper.clearNetworkCache()
        requestAbTestInfo()
    }

    override fun onEssentialInfoCollected(
        userType: Int, isAskAgeOver: Boolean, classCode: String?,
        schoolCode: String?, ageOver: Boolean?, country: Country?,
    ) {
        // A class code or a school code is required; when both are null or empty, a toast shows
        // and the page stays. Type 1 goes to TeacherInputFragment. Any other type goes to
        // StudentInputFragment when isAskAgeOver is set, or else to the age-insensitive page,
        // which also receives both codes.
        if (classCode.isNullOrEmpty() && schoolCode.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.fill_in_all_fields)
            return
        }
        when (userType) {
            1 -> replaceMainContentFragment(TeacherInputFragment.newInstance(country), true, false)
            else ->
                if (isAskAgeOver) {
                    replaceMainContentFragment(StudentInputFragment.newInstance(country), true, false)
                } else {
                    replaceMainContentFragment(
                            AgeInsensitiveStudentInputFragment.newInstance(classCode, schoolCode, country), true, false)
                }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // As a dialog cancel listener, it cancels the pending edmodoLogin request.
        edmodoLogin.cancel()
    }

    override fun onOAuthLoginError(code: Int, errMsg: String?) {
        // Code 103 shows the not-bound dialog, whose button starts sign-up: SignUpHomeFragment in
        // classroom builds, or country selection with type 3 otherwise. Other codes go to the
        // visible page, trying LoginFailedListener first, then AuthenticationCompletable with a
        // null error, and otherwise showing a long toast.
        if (code == OAuthLogin.CODE_ACCOUNT_NOT_EXISTS) {
            AlertDialogFactory.showSSOAccountNotBoundDialog(this) { dialog, _ ->
                if (Edmodo.isClassroomApp()) {
                    replaceMainContentFragment(SignUpHomeFragment(), true, false)
                } else {
                    replaceMainContentFragment(
                        SelectCountryFragment.newInstance(3),
                        true, false
                    )
                }
                dialog?.dismiss()
            }
        } else {
            getMainContentFragment().apply {
                if (this is LoginFailedListener) {
                    this.onInvalidCredentials(code, errMsg)
                } else if (this is AuthenticationCompletable) {
                    this.onSignUpRequestFailure(code, null)
                } else {
                    ToastUtil.showLong(R.string.error_authenticating_user)
                }
            }
        }

    }

    override fun onOrgFlowInterrupted() {
        // Org onboarding that is interrupted, or that activates directly below, goes straight into
        // finishAuthentication.
        showWaitIndicator(false)
        requestAbTestInfo()
    }

    override fun onNewEmailForExistingVerified(orgOnboarding: OrgOnboarding, newEmail: String) {
        // Hands the org onboarding data and new email to the password page;
        // onPasswordForOrgChanged later passes the data on with the new password.
        replaceMainContentFragment(NewPasswordForOrgAccountFragment.newInstance(orgOnboarding, newEmail), true, false)
    }

    override fun onCurAccountAlreadyActivated(fromLogin: Boolean) {
        replaceMainContentFragment(OrgAccountAlreadyActivatedFragment.newInstance(fromLogin), true, true)
    }

    override fun onActivatedOrgAccountDirectly() {
        showWaitIndicator(false)
        requestAbTestInfo()
    }

    override fun onPasswordForOrgChanged(onboarding: OrgOnboarding, newPassword: String) {
        replaceMainContentFragment(OrgOnbSuccessfullyFragment.newInstance(onboarding, newPassword), true, false)
    }

    override fun onOrgResetPwdSuccessfully(nextStep: String) {
        // The next step comes from the org reset page and is routed like any server step.
        goToOnBoardingStep(nextStep)
    }

    override fun onOrgResetPwdFailed() {
        //if reset password is failed, back to login page
        cleanSession()
        replaceMainContentFragment(LoginFragment(), false, true)
    }

    override fun onOrgResetPasswordFlowCompleted(nextStep: String) {
        goToOnBoardingStep(nextStep)
    }

    override fun onEmailUpdateSuccess(newEmail: String) {
        // Rebuilds EmailVerifyFragment with where-from value 3 and the new address, keeping the
        // parent-email flag and the current step.
        replaceMainContentFragment(
            EmailVerifyFragment.newInstance(isVerifiedParentEmail,
                3, mCurStep, newEmail),
            false, true)
    }

    override fun onContinue() {
        // Leaves by the same rule as the end of onboarding: class detail when a membership exists,
        // otherwise the stream on navigationTabId.
        if (null != mGroupMembership) {
            goToGroupDetailActivity(mGroupMembership)
        } else {
            goToMainStreamActivity(navigationTabId)
        }
    }

    override fun onVerified(accountRecovery: AccountRecovery?) {
        replaceMainContentFragment(AccountRecoveryResetPasswordFragment.newInstance(accountRecovery),
                true, false)
    }

    override fun onResetSuccess() {
        // After a password reset, the confirm page is shown with contact type 1.
        replaceMainContentFragment(AccountRecoveryConfirmFragment.newInstance(1),
                false, true)
    }

    override fun onPolicyAgreed(policiesConsents: Map<Int, String>?) {
        // An admin set by onRoleSelected goes to AdminSignUpFragment. Otherwise mUserType 1, 2 and
        // 3 pick the teacher, student or parent input page, and any other value passes null to
        // replaceMainContentFragment.
        mPoliciesConsents = policiesConsents
        if (mIsAdmin == true) {
            replaceMainContentFragment(AdminSignUpFragment.newInstance(mCountry), true, false)
            return
        }
        val fragment = when (mUserType) {
            1 -> TeacherInputFragment.newInstance(mCountry)
            2 -> StudentInputFragment.newInstance(mCountry)
            3 -> ParentInputFragment.newInstance(mCountry)
            else -> null
        }
        replaceMainContentFragment(fragment, true, false)
    }

    override fun onPolicyAgreed(nextStep: String) {
        // Overload used by the onboarding policy page; its next step is routed like any server
        // step.
        goToOnBoardingStep(nextStep)
    }

    override fun onRoleSelected(isAdmin: Boolean, policies: List<PolicyData>) {
        mIsAdmin = isAdmin
        // A null or empty policy list skips the policy page.
        if (policies.isNullOrEmpty()) {
            onPolicyAgreed()
        } else {
            replaceMainContentFragment(PolicyFragment.newInstance(policies), true, false)
        }
    }

    override fun adminSignUp(userData: OAuthUserData) {
        // Fills in the country and consents from earlier steps and keeps the email for the pending
        // page that onAdminSubmitSuccess shows.
        userData.country = mCountry
        userData.policiesConsents = mPoliciesConsents
        mAdminEmail = userData.email
        showWaitIndicator(true)
        edmodoLogin.adminSignUp(userData, this)
    }

    override fun backToHomePage() {
        replaceMainContentFragment(AuthHomeFragment(), false, true)
    }

    override fun onAdminSubmitSuccess() {
        hideWaitIndicator()
        replaceMainContentFragment(AdminSignUpPendingFragment.newInstance(mAdminEmail), true, false)
    }

    override fun onAgeSelected(policies: List<PolicyData?>?) {
        // Always shows PolicyFragment, even for a null or empty list, unlike onRoleSelected.
        replaceMainContentFragment(PolicyFragment.newInstance(policies?.filterNotNull()), true, false)
    }

    override fun onNumberUpdateSuccess() {
        // After the number changes, phone verification starts again.
        replaceMainContentFragment(PhoneVerifyFragment.newInstance(), false, true)
    }

    // Launcher starts (ACTION_MAIN) become a NavigationTabActivity intent that copies every
    // current extra, adds the tab under "page" and clears the old task. Other starts use
    // NavigationTabActivity.createIntent(tabId). The activity then finishes, which also answers
    // any account-manager caller.
    private fun goToMainStreamActivity(tabId: Int) {
        hideWaitIndicator()
        var subIntent = intent ?: Intent()
        //When launching between different activities, only properties of data, is_deep_link and
        //Intent.ACTION_MAIN in Intent will be retained.
        val data = subIntent.data
        val isDeepLink = subIntent.getBooleanExtra("is_deep_link", false)
        val action = subIntent.action
        subIntent = if (Intent.ACTION_MAIN == action) {//from launcher icon
            hideWaitIndicator()
            Intent().also {
                it.putExtras(intent)
                it.putExtra("page", tabId)
                it.setClass(this, NavigationTabActivity::class.java)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else {
            NavigationTabActivity.createIntent(tabId)
        }
        // Data and the deep-link flag are copied in both branches, so a deep link still reaches
        // the tab activity.
        subIntent.data = data
        subIntent.putExtra("is_deep_link", isDeepLink)
        ActivityUtil.startActivity(this, subIntent)
        finish()
    }

    // Starts the tab activity and the class detail together as a two-entry back stack, so back
    // from the class returns to the stream. A null membership gives group id 0.
    private fun goToGroupDetailActivity(membership: GroupMembership?) {
        val intent = intent ?: Intent()
        val data = intent.data
        val isDeepLink = intent.getBooleanExtra("is_deep_link", false)

        val streamIntent = NavigationTabActivity.createIntent()
        streamIntent.data = data
        streamIntent.putExtra("is_deep_link", isDeepLink)

        val classInfo = membership?.group
        val groupId = classInfo?.id ?: 0L
        val type = obtainMainType(membership)
        val groupClassDetailIntent = dispatchGroupClassDetailIntent(this, type, groupId, membership)

        val builder = TaskStackBuilder.create(this)
                .addNextIntent(streamIntent)
                .addNextIntent(groupClassDetailIntent)
        builder.startActivities()
        finish()
    }

    private fun setHomeButtonEnabled() {
        // The back arrow is hidden only on the home start page with an empty stack. Otherwise the
        // visible page sets its own icon when it is an AuthToolbarNavIconSetter, and a default
        // arrow drawable is shown for any other page.
        if (mFirstFragment == FIRST_FRAGMENT_IS_AUTH && supportFragmentManager.backStackEntryCount <= 0) {
            hideBackButton()
        } else {
            getMainContentFragment().let {
                if (it is AuthToolbarNavIconSetter) {
                    it.showBackButton()
                } else {
                    showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
                }
            }
        }
    }

}
