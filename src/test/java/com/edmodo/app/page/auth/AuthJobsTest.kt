/*
 * The sign-in, sign-up, onboarding and recovery jobs, each from the program's start
 * (SplashActivity with nobody signed in lands on AuthActivity's landing page), through the
 * app's own screens against the stand-in server.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.ui.textfield.EdmTextInput
import com.evleno.stubserver.acceptRegistrationRequest
import com.evleno.stubserver.linkSso
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    @get:Rule val app = AppRule()

    @Test
    fun openAppReachesSignInPage() {
        val auth = app.launch()
        assertTrue(auth is AuthActivity)
        app.waitForText(auth, "Create account")
        app.waitForText(auth, "Log in")
        app.waitForText(auth, "Terms of service")
        // The toolbar stands above the page, and its search view, spinner and cancel text stay hidden.
        assertTrue(app.view<View>(auth, R.id.contentFrame).top >= app.view<View>(auth, R.id.appBarLayout).bottom)
        for (id in listOf(R.id.toolbarSearch, R.id.toolbarSpinner, R.id.tvCancel)) assertEquals(false, app.view<View>(auth, id).isShown)
    }

    @Test
    fun teacherSignsUpAndOnboardsToTheMainTabs() {
        val code = classCodeOf(app.register(Role.TEACHER))
        // Onboarding as the server names it: complete_profile2 (name), intention_picker2 (join a class), done.
        val auth = signUpTeacherAndName("newteacher", "Nora", "Lane")
        app.click(app.view<View>(auth, R.id.textTitle))
        assertReads(auth, "None", "Mr.", "Mrs.", "Ms.", "Dr.")
        app.click(auth, "Mrs.")
        app.click(app.view<View>(auth, R.id.btnNext))
        app.waitForText(auth, "What do you want to do first, Nora?")
        clickLink(app.view(auth, R.id.textviewJoinClasses))
        app.view<EditText>(auth, R.id.editTextInput).setText(code)
        app.click(app.view<View>(auth, android.R.id.button1))
        app.click(auth, "Continue")
        app.next<NavigationTabActivity>()
        val user = app.server.userByLogin("newteacher")!!
        assertEquals("teacher", user["user_type"])
        assertEquals("Nora", user["first_name"])
        assertEquals("Mrs.", user["user_title"])
        assertEquals(false, (user["_onboarding"] as Map<*, *>)["display_onboarding"])
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun teacherSetsUpTheirFirstClassWhileOnboarding() {
        val auth = signUpTeacherAndName("firstclass", "Ada", "Byrne")
        app.click(app.view<View>(auth, R.id.btnNext))
        app.click(auth, "Set up a class")
        // Create class stays off until the name, subject and grades are given.
        val create = app.view<View>(auth, R.id.buttonCreateClass)
        app.waitUntil("the class form") { create.isShown }
        assertEquals(false, create.isEnabled)
        // The page's title and subtitle head the form, and Create class comes after it.
        assertReads(auth, auth.getString(R.string.create_first_class), auth.getString(R.string.intention_setup_class_desc))
        assertAbove(app.view(auth, R.id.normalView), create)
        app.view<EditText>(auth, R.id.editTextInput).setText("Chemistry 9")
        // the subject row (the second) opens the subject picker, whose answer comes back to the form
        app.click(app.view<androidx.recyclerview.widget.RecyclerView>(auth, R.id.normalView).getChildAt(1))
        val subjects = app.next<com.edmodo.app.page.group.SelectSubjectActivity>()
        // subject, then, once its page is up, sub-subject: each list is a ListView, which takes a
        // tap on a row as its pick
        app.click(app.waitForText(subjects, "Science"))
        app.waitUntil("the sub-subject page") { app.findText(subjects, "Select subject area") == null }
        app.click(app.waitForText(subjects, "Science"))
        app.returnResult(auth, subjects)
        app.view<com.edmodo.ui.rangebar.EdmRangeBar>(auth, R.id.rangebarGradeLevel).setThumbIndices(9, 9)
        app.idle()
        assertTrue(create.isEnabled)
        app.click(auth, "Create class")
        app.waitUntil("the class to be created") { app.server.groups.any { it["title"] == "Chemistry 9" } }
        // The class's colour step comes next; its button reads Done. The step stands in the
        // view its loading hides, so Done can't be tapped before the class's membership is there.
        val done = app.view<ViewGroup>(auth, R.id.buttonUpdateGroup).getChildAt(0) as TextView
        app.waitUntil("the colour step's Done") { done.isShown && done.text.toString() == auth.getString(R.string.done) }
        assertTrue(generateSequence<View>(done) { it.parent as? View }.any { it.id == R.id.normalView })
        assertReads(auth, auth.getString(R.string.select_class_color), "Chemistry 9", "Done")
        // Each swatch shows its own colour (drawn above its tick); the tapped one takes the tick, and Done keeps its colour.
        val swatches = app.view<androidx.recyclerview.widget.RecyclerView>(auth, R.id.recyclerviewClassColor)
        fun swatch(i: Int) = swatches.getChildAt(i).findViewById<View>(R.id.classColorOptionItem)
        fun tick(i: Int) = swatches.getChildAt(i).findViewById<android.widget.ImageView>(R.id.ivSelected)
        fun drawn(v: View) = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { v.draw(android.graphics.Canvas(it)) }.getPixel(v.width / 2, 2)
        app.waitUntil("the ten swatches") { swatches.childCount == 10 }
        val colours = com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment.initClassColorList()
        assertEquals(colours.map { android.graphics.Color.parseColor(it.hexColor) }, (0 until 10).map { drawn(swatch(it)) })
        app.click(swatch(3))
        assertTrue(tick(3).isShown && tick(3).drawable != null && !tick(0).isShown)
        app.click(done)
        app.waitUntil("the server to keep the colour") { app.server.memberships.any { it["hex_color"] == "#3583E5" } }
    }

    /** A student in Thailand (A/B test new-admin-registration-flow) gives a birthday before the policies. */
    @Test
    fun studentInThailandGivesABirthdayBeforeThePolicies() {
        app.server.abTests["new-admin-registration-flow"] = "enabled"
        val code = classCodeOf(app.register(Role.TEACHER))
        val auth = app.launch()
        app.waitUntil("the sign-up flags") { com.edmodo.app.ab.ABTestUtils.isEnableNewAdminRegistrationFlow() }
        app.click(auth, "Create account")
        app.click(auth, "Student")
        pickCountryAndAgreePolicies(auth, "Thailand") {
            val next = app.view<View>(auth, R.id.buttonNext)
            assertEquals(false, next.isEnabled)
            // The page's heading and the date field come before Next.
            assertReads(auth, auth.getString(R.string.add_your_birthday), auth.getString(R.string.fill_birthday_tips_for_student), "Next")
            assertAbove(app.view(auth, R.id.textBirthday), next)
            app.click(app.view<View>(auth, R.id.textBirthday))
            (app.dialog() as DatePickerDialog).apply {
                updateDate(2012, 2, 4)
                app.click(getButton(DialogInterface.BUTTON_POSITIVE))
            }
            app.idle()
            assertTrue(next.isEnabled)
            app.click(next)
        }
        finishStudentSignUp(auth, "thaistudent", code, "Malee", "Srisuk")
        assertEquals("student", app.server.userByLogin("thaistudent")!!["user_type"])
    }

    @Test
    fun studentSignsUpWithClassCode() {
        val code = classCodeOf(app.register(Role.TEACHER))
        val auth = app.launch()
        app.click(auth, "Create account")
        app.click(auth, "Student")
        // The country field says what it asks for.
        val country = app.view<com.edmodo.ui.textfield.EdmTextInputWithArrow>(auth, R.id.textCountry)
        assertEquals(auth.getString(R.string.txt_select_country_or_region), country.getEditText()!!.hint?.toString())
        pickCountryAndAgreePolicies(auth)
        finishStudentSignUp(auth, "newstudent", code, "Sam", "Reed")
        val student = app.server.userByLogin("newstudent")!!
        assertEquals("student", student["user_type"])
        assertTrue(app.server.memberships.any { it["user_id"] == student["id"] })
    }

    @Test
    fun logInWithUsernameAndWithEmail() {
        val teacher = app.register(Role.TEACHER)
        logIn(app.launch(), teacher.username, teacher.password)
        val tabs = app.next<NavigationTabActivity>()
        assertEquals(teacher.id, AppSession.getCurrentUserId())
        tabs.logout()
        val auth = app.next<AuthActivity>()
        app.waitForRequestsToEnd()
        logIn(auth, teacher.email!!, teacher.password)
        app.next<NavigationTabActivity>()
        assertEquals(teacher.id, AppSession.getCurrentUserId())
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheSignInScreen() {
        val teacher = app.register(Role.TEACHER)
        val auth = app.launch()
        logIn(auth, teacher.username, "not-the-password")
        app.waitForText(auth, "Incorrect username, email or password")
        // The password field spans the form as the username field does.
        assertEquals(app.view<View>(auth, R.id.etUsernameOrEmail).width, app.view<View>(auth, R.id.textInputLayout).width)
        assertNull(app.startedIntent())
        assertEquals(0L, AppSession.getCurrentUserId())
    }

    /** Signs a teacher in and asks, from the account tab, to log out: the question is on screen. */
    private fun openLogOutQuestion(): Pair<NavigationTabActivity, Account> {
        // a teacher outside any school may stay (else the join-school prompt, with its own
        // Log out, comes first)
        app.server.abTests["enable-non-org"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        logIn(app.launch(), teacher.username, teacher.password)
        val tabs = app.next<NavigationTabActivity>()
        app.click(tabs, "Account")
        app.click(tabs, "Log out")
        app.waitForText(tabs, "Are you sure you want to log out?")
        return tabs to teacher
    }

    @Test
    fun logOutFromTheAccountTabBackToSignIn() {
        val (tabs, _) = openLogOutQuestion()
        app.click(tabs, "OK")
        val auth = app.next<AuthActivity>()
        app.waitForText(auth, "Create account")
        assertEquals(0L, AppSession.getCurrentUserId())
        assertTrue(tabs.isFinishing)
    }

    @Test
    fun logOutQuestionOpenAsTheDeviceTurnsLeavesTheUserSignedIn() {
        val (tabs, teacher) = openLogOutQuestion()
        // A turn destroys the tabs and makes them anew from their saved state, the question with them.
        val turned = app.turn(tabs)
        assertTrue(turned is NavigationTabActivity)
        app.waitUntil("the question to close") { app.dialog() == null }
        assertEquals(teacher.id, AppSession.getCurrentUserId())
    }

    @Test
    fun parentAccountIsRefused() {
        val parent = app.register(Role.PARENT)
        val auth = app.launch()
        logIn(auth, parent.username, parent.password)
        app.waitForText(auth, "Parent accounts can't use this app")
        assertNull(app.startedIntent())
        assertEquals(0L, AppSession.getCurrentUserId())
    }

    @Test
    fun recoverAccountByEmailAndResetPassword() {
        val teacher = app.register(Role.TEACHER)
        app.server.userByLogin(teacher.username)!!["phone_number"] = "15551234567"
        val auth = app.launch()
        app.click(auth, "Log in")
        app.click(auth, "Forgot password?")
        app.type(auth, R.id.etUsernameOrEmail, teacher.email!!)
        app.click(app.view<View>(auth, R.id.buttonNext))
        app.waitForText(auth, "Email me instructions")
        app.click(auth, "Text me a code")
        app.waitForText(auth, "Enter the code we sent to your phone")
        // Texts can't be sent here: the server keeps the code the text would carry.
        val sent = app.server.table("account_recoveries").last { it["_code"] != null }
        val boxes = app.view<ViewGroup>(auth, R.id.verCodeInput).findViewById<ViewGroup>(R.id.layout_2)
        (sent["_code"] as String).forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        app.idle()
        app.waitForText(auth, "Choose a new password")
        enter(auth, R.id.textInputNewPassword, "brandNew9")
        enter(auth, R.id.textInputConfirmPassword, "brandNew9")
        app.click(app.view<View>(auth, R.id.buttonUpdatePassword))
        app.waitForText(auth, "Your password has been reset")
        app.click(auth, "Log in")
        logIn(app.next<AuthActivity>(), teacher.username, "brandNew9", fromLanding = true)
        app.next<NavigationTabActivity>()
    }

    /** A student with no email or phone asks a teacher of their class, picked from a list, to reset the password. */
    @Test
    fun studentAsksTheirTeacherToRecoverTheAccount() {
        val teacher = app.register(Role.TEACHER, firstName = "Tess", lastName = "Moss")
        val student = app.register(Role.STUDENT, groupCode = classCodeOf(teacher))
        val auth = app.launch()
        app.click(auth, "Log in")
        app.click(auth, "Forgot password?")
        app.type(auth, R.id.etUsernameOrEmail, student.username)
        app.click(app.view<View>(auth, R.id.buttonNext))
        app.click(auth, "Ask my teacher")
        // The title and what to do come before the teachers, and Send waits for a pick.
        assertReads(auth, "Account recovery", "Choose a teacher to contact", "Tess Moss", "Send")
        val send = app.view<View>(auth, R.id.buttonNext)
        assertEquals(false, send.isEnabled)
        // The picked teacher's row shows it is picked: it draws another background than before.
        val row = generateSequence<View>(app.findText(auth, "Tess Moss")) { it.parent as? View }.first { it.isClickable }
        val unpicked = row.background?.current
        app.click(auth, "Tess Moss")
        assertTrue(row.isSelected && row.background?.current.let { it != null && it !== unpicked })
        app.click(send)
        app.waitForText(auth, "Confirm the teacher you chose")
        assertEquals(teacher.id, app.server.table("account_recoveries").last()["selected_contact_id"])
    }

    @Test
    fun googleSignInSignsInTheAccountItsIdentityIsLinkedTo() {
        val teacher = app.register(Role.TEACHER)
        linkSso(app.server, app.server.users[teacher.id]!!, "google", "ada@gmail.example")
        val auth = launchWithSso()
        app.click(auth, "Log in")
        // No Play services here: Google sign-in falls back to the web sign-in page, as Microsoft's does.
        app.click(auth, "Sign in with Google")
        signInAtProvider(auth, "/auth/google", "ada@gmail.example")
        app.next<NavigationTabActivity>()
        assertEquals(teacher.id, AppSession.getCurrentUserId())
    }

    @Test
    fun microsoftIdentityOfAnAccountsEmailIsLinkedByItsPasswordThenSignsIn() {
        val teacher = app.register(Role.TEACHER)
        val auth = launchWithSso()
        app.click(auth, "Log in")
        app.click(auth, "Sign in with Microsoft")
        signInAtProvider(auth, "/auth/office365", teacher.email!!)
        app.waitForText(auth, "Link it to your Microsoft 365 account")
        enter(auth, R.id.edittextPassword, teacher.password)
        app.click(auth, "Log in")
        val tabs = app.next<NavigationTabActivity>()
        assertEquals(teacher.email, ((app.server.users[teacher.id]!!["_sso"] as Map<*, *>)["office"] as Map<*, *>)["email"])
        tabs.logout()
        val again = app.next<AuthActivity>()
        app.waitForRequestsToEnd()
        app.click(again, "Log in")
        app.click(again, "Sign in with Microsoft")
        signInAtProvider(again, "/auth/office365", teacher.email)
        app.next<NavigationTabActivity>()
        assertEquals(teacher.id, AppSession.getCurrentUserId())
    }

    @Test
    fun teacherSignsUpWithANewGoogleIdentity() {
        val auth = launchWithSso()
        // Signing in with an identity no account has says so and offers to sign up.
        app.click(auth, "Log in")
        app.click(auth, "Sign in with Google")
        signInAtProvider(auth, "/auth/google", "nora@gmail.example", "Nora", "Lane")
        app.waitForText(auth, auth.getString(R.string.account_not_found))
        assertReads(auth, auth.getString(R.string.account_not_found), auth.getString(R.string.dont_have_an_account), "Sign up", "Go back")
        app.click(auth, "Sign up")
        app.click(auth, "Teacher")
        pickCountryAndAgreePolicies(auth)
        waitForView(auth, R.id.textSchoolCode)
        enter(auth, R.id.textSchoolCode, "rvs123")
        app.waitForText(auth, "School code is valid")
        app.click(auth, "Sign up with Google")
        signInAtProvider(auth, "/auth/google", "nora@gmail.example", "Nora", "Lane")
        // The account is made from the identity and linked to it; its onboarding follows.
        waitForView(auth, R.id.textFirstName)
        val user = app.server.userByLogin("nora@gmail.example")!!
        assertEquals(listOf("teacher", "Nora"), listOf(user["user_type"], user["first_name"]))
        assertEquals("nora@gmail.example", ((user["_sso"] as Map<*, *>)["google"] as Map<*, *>)["email"])
    }

    /** A teacher whose onboarding asks for the birth year (the server's birth_date step) picks it from the years. */
    @Test
    fun teacherGivesABirthYearWhileOnboarding() {
        val teacher = app.register(Role.TEACHER, onboarded = false)
        onboardingSteps(teacher, "birth_date", "home")
        app.signIn(teacher)
        val auth = app.launch()
        app.waitForText(auth, auth.getString(R.string.provider_birth_year))
        // The heading, its tip and the field's label come before the field, and Done after it.
        assertReads(auth, auth.getString(R.string.provider_birth_year), auth.getString(R.string.fill_birthday_tips_for_others), auth.getString(R.string.birth_year))
        val done = app.view<View>(auth, R.id.btnDone)
        assertAbove(app.view(auth, R.id.etBirthday), done)
        app.click(app.view<View>(auth, R.id.etBirthday))
        val year = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5).toString()
        app.click(auth, year)
        app.waitUntil("Done enabled") { done.isEnabled }
        app.click(done)
        app.waitUntil("the birth year kept") { app.server.users[teacher.id]!!["date_of_birth"]?.toString()?.startsWith(year) == true }
    }

    /** A student whose account the school made (the server's reset_password step) sets a password to activate it. */
    @Test
    fun studentSetsAPasswordToActivateTheAccount() {
        val student = app.register(Role.STUDENT, onboarded = false)
        onboardingSteps(student, "reset_password", "home")
        app.signIn(student)
        val auth = app.launch()
        app.waitForText(auth, auth.getString(R.string.activate_your_account))
        // The title and the username come before the two password fields; the policies' note and Next after them.
        assertReads(auth, auth.getString(R.string.activate_your_account), "Your username is ${student.username}", "By signing up", "Next")
        val next = app.view<View>(auth, R.id.btnNext)
        assertAbove(app.view(auth, R.id.textInputConfirmPassword), next)
        enter(auth, R.id.textInputNewPassword, "brandNew9")
        enter(auth, R.id.textInputConfirmPassword, "brandNew9")
        app.waitUntil("Next enabled") { next.isEnabled }
        app.click(next)
        app.waitUntil("the new password kept") { app.server.users[student.id]!!["_password"] == "brandNew9" }
    }

    /**
     * A signed-in teacher opens an organisation's link sent to another email: the app signs the
     * teacher out, and the session's push registration ends with that session's token.
     */
    @Test
    fun anotherEmailsOrganizationLinkEndsTheSignedInSessionsPushRegistration() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val token = AppSession.getAccessToken()
        val url = "${com.edmodo.app.application.env.AppSettings.current.webPath}/onboarding/join_enterprise?email=someone.else@example.com&payload=org-link-2"
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), com.edmodo.app.page.launch.DeepLinkActivity::class.java)
        org.robolectric.Robolectric.buildActivity(com.edmodo.app.page.launch.DeepLinkActivity::class.java, link).setup()
        app.waitUntil("the signed-in session's push registration to end with its token") {
            synchronized(app.server) { app.server.tokens.any { it["access_token"] == token && it["_revoked"] == true } }
        }
    }

    /**
     * A teacher whose email an organisation's account now holds opens the emailed activation link:
     * a new email for the personal account, twice, then the organisation account's password, twice;
     * the personal account takes the new email.
     */
    @Test
    fun teacherActivatesTheOrganizationAccountFromTheEmailedLink() {
        val teacher = app.register(Role.TEACHER)
        val conflict = app.server.table("enterprise_conflicts").add(mutableMapOf("user_id" to teacher.id, "payload" to "org-link-1",
            "conflict_email" to teacher.email, "activation_status" to "pending", "enterprise_account" to mapOf("id" to 7, "name" to "Riverside District")))
        app.signIn(teacher)
        val url = "${com.edmodo.app.application.env.AppSettings.current.webPath}/onboarding/join_enterprise?email=${teacher.email}&payload=org-link-1"
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), com.edmodo.app.page.launch.DeepLinkActivity::class.java)
        org.robolectric.Robolectric.buildActivity(com.edmodo.app.page.launch.DeepLinkActivity::class.java, link).setup()
        val auth = app.next<AuthActivity>()
        app.waitForText(auth, "Activate your Riverside District account")
        assertReads(auth, "Activate your Riverside District account", "The email ${teacher.email} is already used", "Next")
        // the steps over the form read side by side: 1 over Email, a line, then 2 over Activate your account, all on screen
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty())
        fun box(v: View) = android.graphics.Rect().also { assertTrue("${(v as? TextView)?.text ?: v} on screen", v.getGlobalVisibleRect(it)) }
        val flow = all(app.view(auth, R.id.flowView))
        val names = listOf("Email", "Activate your account").map { n ->
            flow.firstOrNull { it.id == R.id.tvIndicator && (it as TextView).text.toString() == n } ?: throw AssertionError("no step '$n' on the flow")
        }
        val numbers = names.map { (it.parent as View).findViewById<TextView>(R.id.tvOrder) }
        assertEquals(listOf("1", "2"), numbers.map { it.text.toString() })
        val (email, activate) = names.map(::box)
        val (one, two) = numbers.map(::box)
        val line = box(flow.first { it.id == R.id.vLine })
        assertTrue("$one $email $line $two $activate", one.bottom <= email.top && two.bottom <= activate.top &&
            email.right <= activate.left && one.right <= line.left && line.right <= two.left && line.centerY() in one.top..one.bottom)
        val next = app.view<View>(auth, R.id.btnNext)
        assertAbove(app.view(auth, R.id.etRepeatEmail), next)
        // both fields draw as fields (the repeat one had no box: its widget takes no default style)
        for (field in listOf(R.id.etEmail, R.id.etRepeatEmail)) {
            assertTrue(app.view<View>(auth, field).background != null)
            app.click(app.view<View>(auth, field))
            app.type(auth, field, "ada.personal@example.com")
        }
        app.waitUntil("Next enabled") { next.isEnabled }
        app.click(next)
        // the organisation account's password comes next
        waitForView(auth, R.id.etPassword)
        assertReads(auth, "Activate your Riverside District account", "Set a password for your new Riverside District account", "By signing up", "Next")
        app.type(auth, R.id.etPassword, "orgPass9")
        app.type(auth, R.id.etRepeatPassword, "orgPass9")
        val finish = app.view<View>(auth, R.id.btnNext)
        app.waitUntil("Next enabled") { finish.isEnabled }
        app.click(finish)
        assertTrue(app.waitForText(auth, auth.getString(R.string.get_started)).getGlobalVisibleRect(android.graphics.Rect()))
        assertEquals("activated", conflict["activation_status"])
        assertEquals("ada.personal@example.com", app.server.users[teacher.id]!!["email"])
    }

    @Test
    fun envSwitchIsNotOfferedByThisBuild() {
        // The debug settings (environment switch) open from the logo only where the build allows
        // it (CAN_ENV_SWITCH); this is a release build.
        // The logo is shown, but neither it nor a view holding it takes a tap.
        val auth = app.launch()
        val logo = app.view<View>(auth, R.id.imageviewLogo)
        assertTrue(logo.isShown)
        assertTrue(generateSequence(logo) { it.parent as? View }.none { it.isClickable || it.hasOnClickListeners() })
        assertNull(app.startedIntent())
    }

    /** Sign-in rules: an empty field keeps the button off, and an unknown account is not found in recovery. */
    @Test
    fun signInAndRecoveryRules() {
        val auth = app.launch()
        app.click(auth, "Log in")
        app.type(auth, R.id.etUsernameOrEmail, "someone")
        assertEquals(false, app.view<View>(auth, R.id.buttonLogin).isEnabled)
        app.click(auth, "Forgot password?")
        app.type(auth, R.id.etUsernameOrEmail, "nobody@example.com")
        app.click(app.view<View>(auth, R.id.buttonNext))
        app.waitUntil("not-found toast") { ShadowToast.getTextOfLatestToast() == "Account not found" }
    }

    /** Sign-up rules: a taken username and an unknown class code are refused on the form, and no account is made. */
    @Test
    fun signUpRefusesTakenUsernameAndUnknownCode() {
        val taken = app.register(Role.TEACHER)
        val auth = app.launch()
        app.click(auth, "Create account")
        app.click(auth, "Student")
        pickCountryAndAgreePolicies(auth)
        waitForView(auth, R.id.textSchoolCode)
        enter(auth, R.id.textUserName, taken.username)
        enter(auth, R.id.textEmail, "other@example.com")
        enter(auth, R.id.textPassword, "secret12")
        enter(auth, R.id.textConfirmPassword, "secret12")
        enter(auth, R.id.textSchoolCode, "zzz999")
        app.waitForText(auth, "Username is taken")
        app.waitForText(auth, "Invalid code")
        assertEquals(false, app.view<View>(auth, R.id.buttonNext).isEnabled)
        assertNull(app.server.userByLogin("other@example.com"))
    }

    /**
     * A school admin signs up (the new admin flow, offered in Thailand): an unknown school ID is
     * refused on the form, and the school's own ID sends the request, which waits for review. Once
     * the stand-in accepts it, the admin signs in with the password the email would carry, and the
     * home stream shows the admin tools.
     */
    @Test
    fun schoolAdminSignsUpAndOnceAcceptedSeesTheAdminTools() {
        app.promptsOff()
        app.server.abTests["new-admin-registration-flow"] = "enabled"
        val auth = app.launch()
        app.click(auth, "Create account")
        app.click(auth, "Teacher")
        pickCountryAndAgreePolicies(auth, "Thailand") {
            // The role page starts on Administrator; each row is picked by a tap on its words.
            assertReads(auth, auth.getString(R.string.administrator), auth.getString(R.string.teacher), "Next")
            app.click(auth, auth.getString(R.string.teacher))
            app.click(auth, auth.getString(R.string.administrator))
            app.click(app.view<View>(auth, R.id.buttonNext))
        }
        waitForView(auth, R.id.textSchoolId)
        // Submit stays off while the fields are empty, and comes on once the email is checked and the school ID given.
        val submit = app.view<View>(auth, R.id.buttonSubmit)
        assertEquals(false, submit.isEnabled)
        enter(auth, R.id.textEmail, "principal@example.com")
        enter(auth, R.id.textSchoolId, "999999")
        app.waitUntil("Submit enabled") { submit.isEnabled }
        app.click(submit)
        app.waitForText(auth, "Invalid school ID")
        enter(auth, R.id.textSchoolId, "100001")
        // Taps closer than 2 s apart are dropped by the button; let the clock pass.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        app.waitUntil("Submit enabled") { submit.isEnabled }
        app.click(submit)
        waitForView(auth, R.id.tvEmail)
        assertReads(auth, auth.getString(R.string.request_pending), auth.getString(R.string.admin_sign_up_pending_desc), "principal@example.com")
        val admin = acceptRegistrationRequest(app.server, app.server.table("registration_requests").single())
        logIn(app.launch(), "principal@example.com", admin["_password"] as String)
        val tabs = app.next<NavigationTabActivity>()
        waitForView(tabs, R.id.llAdminTool)
    }

    // ------------------------------------------------------------------ steps

    /** Starts the program with the Google and Microsoft sign-in buttons on. */
    private fun launchWithSso(): Activity {
        app.server.abTests["enable-google-sso"] = "enabled"
        app.server.abTests["enable-ms-sso"] = "enabled"
        return app.launch()
    }

    /**
     * The provider's sign-in page, answered as the web view would: the page the app opened at [path]
     * is loaded, its form is sent with the identity, and the page's redirect (the app's callback)
     * is offered to the app's web client; the sign-in screen's result goes back to [auth].
     */
    private fun signInAtProvider(auth: Activity, path: String, email: String, firstName: String = "Ada", lastName: String = "Lovelace") {
        val page = app.next<OAuthActivity>()
        val web = app.view<WebView>(page, R.id.webView)
        val url = web.url!!
        assertTrue(url, url.contains(path) && url.contains("option=sign_in"))
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val form = app.call { http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() } }
        assertTrue(form, form.contains("<form method=\"post\">") && form.contains("name=\"email\""))
        val identity = FormBody.Builder().add("email", email).add("given_name", firstName).add("family_name", lastName).build()
        val redirect = app.call { http.newCall(Request.Builder().url(url).post(identity).build()).execute().use { it.header("Location")!! } }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
        app.returnResult(auth, page)
    }

    private fun logIn(auth: Activity, login: String, password: String, fromLanding: Boolean = true) {
        if (fromLanding) app.click(auth, "Log in")
        app.type(auth, R.id.etUsernameOrEmail, login)
        enter(auth, R.id.textInputPassword, password)
        app.click(app.view<View>(auth, R.id.buttonLogin))
    }

    /** Asserts that [words] stand on [activity]'s screen (its showing dialogs first) in this order. */
    private fun assertReads(activity: Activity, vararg words: String) {
        val text = app.screenText(activity)
        words.fold(0) { from, word ->
            val at = text.indexOf(word, from)
            assertTrue("'$word' after ${words.takeWhile { it != word }} on:\n$text", at >= 0)
            at + word.length
        }
    }

    private fun assertAbove(upper: View, lower: View) {
        val (a, b) = IntArray(2).also(upper::getLocationOnScreen) to IntArray(2).also(lower::getLocationOnScreen)
        assertTrue("${upper.javaClass.simpleName} above ${lower.javaClass.simpleName}", a[1] + upper.height <= b[1])
    }

    private fun waitForView(activity: Activity, id: Int) =
        app.waitUntil("view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id)?.isShown == true }

    private fun enter(activity: Activity, id: Int, text: String) {
        app.view<EdmTextInput>(activity, id).editText.setText(text)
        app.idle()
    }

    /** [account] (onboarding not done) gets the server's onboarding [steps]. */
    private fun onboardingSteps(account: Account, vararg steps: String) {
        @Suppress("UNCHECKED_CAST")
        (app.server.users[account.id]!!["_onboarding"] as MutableMap<String, Any?>)["variant_steps"] = steps.toMutableList()
    }

    /** A teacher signs up as [username] (class code rvs123) and enters their name on the onboarding's first step. */
    private fun signUpTeacherAndName(username: String, firstName: String, lastName: String): Activity {
        val auth = app.launch()
        app.click(auth, "Create account")
        app.click(auth, "Teacher")
        pickCountryAndAgreePolicies(auth)
        fillSignUp(auth, username, "$username@example.com", "rvs123")
        waitForView(auth, R.id.textFirstName)
        enter(auth, R.id.textFirstName, firstName)
        enter(auth, R.id.textLastName, lastName)
        return auth
    }

    /** A student's sign-up form with class [code], then the name step and its welcome, to the main tabs. */
    private fun finishStudentSignUp(auth: Activity, username: String, code: String, firstName: String, lastName: String) {
        fillSignUp(auth, username, "$username@example.com", code)
        waitForView(auth, R.id.textFirstName)
        enter(auth, R.id.textFirstName, firstName)
        enter(auth, R.id.textLastName, lastName)
        app.click(app.view<View>(auth, R.id.btnNext))
        app.click(auth, "Continue")
        app.next<NavigationTabActivity>()
    }

    /** The sign-up form: username, email, password twice, class or school code; then Sign up. */
    private fun fillSignUp(auth: Activity, username: String, email: String, code: String) {
        waitForView(auth, R.id.textSchoolCode)
        enter(auth, R.id.textUserName, username)
        enter(auth, R.id.textEmail, email)
        enter(auth, R.id.textPassword, "secret12")
        enter(auth, R.id.textConfirmPassword, "secret12")
        enter(auth, R.id.textSchoolCode, code)
        val next = app.view<View>(auth, R.id.buttonNext)
        app.waitUntil("sign-up button enabled") { next.isEnabled }
        app.click(next)
    }

    /**
     * [country] from the picker (its result comes back to the sign-up page), the steps the country
     * asks for before the policies, then each policy page read and agreed.
     */
    private fun pickCountryAndAgreePolicies(auth: Activity, country: String = "United States", beforePolicies: () -> Unit = {}) {
        app.click(app.view<View>(auth, R.id.textCountry))
        val picker = app.next<CountryCodePickerActivity>()
        picker.searchView!!.setQuery(country, true)
        app.click(picker, country)
        shadowOf(auth).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        app.idle()
        app.click(app.view<View>(auth, R.id.btnNext))
        beforePolicies()
        repeat(2) {
            // No web engine here: the page's load is reported to the app's web client as done.
            val web = app.view<WebView>(auth, R.id.webView)
            app.waitUntil("policy page") { web.url != null }
            shadowOf(web).webChromeClient.onProgressChanged(web, 100)
            app.click(auth, "I agree")
            val next = app.view<TextView>(auth, R.id.buttonNext)
            app.waitUntil("policy countdown", 20_000) { next.isEnabled && next.text.toString() == "Next" }
            app.click(next)
        }
    }

    /** A class of [teacher], created through the app's client; returns its join code. */
    private fun classCodeOf(teacher: Account): String {
        app.signIn(teacher)
        val group = app.call { OneAPI.service.createGroup("student", title = "Biology", startLevel = "9th", endLevel = "9th", subject = "Science") }
        AppSession.deleteSession()
        return app.server.groups[group.id]!!["code"] as String
    }

    private fun clickLink(text: TextView) {
        val spanned = text.text as Spanned
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).first().onClick(text)
        app.idle()
    }
}
