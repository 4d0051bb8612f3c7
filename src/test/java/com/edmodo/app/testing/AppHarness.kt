/*
 * Test harness for the app's jobs: the stand-in API server (stubs/server) on a free port with the
 * app's "localhost" environment pointed at it, users registered through the app's own client,
 * signed in through the app's own login (EdmodoLogin, then saveCurrentUser as AuthActivity does),
 * and the program started from its launcher, SplashActivity, following the activities it starts.
 *
 * Usage:
 *   @RunWith(RobolectricTestRunner::class)
 *   class StreamJobsTest {
 *       @get:Rule val app = AppRule()
 *       @Test fun teacherReadsStream() {
 *           app.signIn(app.register(Role.TEACHER))
 *           val tabs = app.launch()            // SplashActivity -> NavigationTabActivity
 *           app.waitForText(tabs, "Home")
 *       }
 *   }
 *
 * Background work runs on real threads (OneAPI refuses the main thread); [waitUntil] idles the
 * main looper and advances the clock in small steps until a condition holds.
 */
package com.edmodo.app.testing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.saveCurrentUser
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkManager
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.R
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.util.ActivityStackUtil
import com.evleno.stubserver.StubServer
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** The app's user types as OAuthUserData.userType holds them. */
enum class Role(val userType: Int) { TEACHER(1), STUDENT(2), PARENT(3) }

/** A user known to the stand-in server. */
data class Account(val role: Role, val username: String, val password: String, val email: String?, val id: Long)

/**
 * Starts the stand-in server on a free port before each test and points the app's localhost
 * environment at it; stops it after. Set [logcat] to see the app's log on stdout.
 */
class AppRule(private val logcat: Boolean = false) : ExternalResource() {
    private val io = Executors.newSingleThreadExecutor()
    private val serial = AtomicInteger()

    /** The server's in-memory state, for arranging data a test needs and checking what it kept. */
    val server get() = StubServer.state

    override fun before() {
        if (logcat) ShadowLog.stream = System.out
        // A finger's taps leave a phone in touch mode, where a new screen gives no view focus; the
        // taps here reach the views directly, past the step that would set it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val port = StubServer.start(0)
        System.setProperty(StubServer.PORT_PROPERTY, port.toString())
        AppSettings.selectedEnv = AppSettings.ENV_LOCAL
        // FileProvider keeps the roots it read in a static cache, but each test has its own data dir.
        val roots = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        synchronized(roots.get(null)) { (roots.get(null) as MutableMap<*, *>).clear() }
        // The app's event bus lives for the whole JVM, but Robolectric empties the main looper
        // between tests: a delivery to the main thread still queued when the last test ended would
        // leave the bus's main-thread poster marked busy, and no event posted from a background
        // thread would reach the main thread again.
        val poster = org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("mainThreadPoster")
            .apply { isAccessible = true }.get(org.greenrobot.eventbus.EventBus.getDefault())
        synchronized(poster) { poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false) }
    }

    override fun after() {
        // The app's process-wide registries (activity stack, event bus, modals) outlive the test:
        // the screens it opened are closed so that they don't act in the next one.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        ActivityStackUtil.listAllActivity().reversed().forEach {
            runCatching {
                instrumentation.callActivityOnPause(it)
                instrumentation.callActivityOnStop(it)
                instrumentation.callActivityOnDestroy(it)
            }
        }
        io.shutdownNow()
        StubServer.stop()
    }

    /**
     * Keeps the main tabs' launch prompts off: the one asking a teacher outside any school to join
     * one (A/B test enable-non-org on), which comes at a moment that depends on timing, and the
     * notification permission request (granted), asked when the launch modals' check ends: starting
     * its screen cancels a tap still queued, as the system does when a dialog comes up under a finger.
     */
    fun promptsOff() {
        server.abTests["enable-non-org"] = "enabled"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Runs [block] off the main thread (OneAPI refuses the main thread) and returns its result. */
    fun <T> call(block: () -> T): T {
        val future = io.submit(block)
        waitUntil("background call") { future.isDone }
        return future.get()
    }

    /**
     * Registers a user of [role] through the app's client (/registrations). With [onboarded] the
     * server marks the onboarding steps done, so a sign-in lands on the main tabs.
     */
    fun register(
        role: Role,
        username: String = "${role.name.lowercase()}${serial.incrementAndGet()}",
        password: String = "secret1",
        email: String? = if (role == Role.STUDENT) null else "$username@example.com",
        firstName: String = role.name.lowercase().replaceFirstChar { it.uppercase() },
        lastName: String = "Tester",
        groupCode: String? = null,
        onboarded: Boolean = true,
    ): Account {
        val data = OAuthUserData(userType = role.userType, email = email, password = password, username = username,
            firstName = firstName, lastName = lastName, groupCode = groupCode, isAgeOver = true)
        call { OneAPI.service.registerUser(data) }
        val user = server.userByLogin(username) ?: error("server did not keep $username")
        if (onboarded) {
            @Suppress("UNCHECKED_CAST")
            (user["_onboarding"] as? MutableMap<String, Any?>)?.set("display_onboarding", false)
        }
        return Account(role, username, password, email, (user["id"] as Number).toLong())
    }

    /**
     * Signs in as [account] the way the app does: EdmodoLogin against the server, then the user is
     * saved as the current one. Returns that user.
     */
    fun signIn(account: Account): User {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var result: Any? = null
        EdmodoLogin.create(owner).loginWithoutRouting(account.username, account.password, object : EdmodoLogin.EdmodoLoginCallback {
            override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) {
                user.saveCurrentUser()
                result = user
            }
            override fun onEdmodoLoginError(errorCode: Int, error: NetworkError?) {
                result = error ?: errorCode
            }
        })
        waitUntil("sign-in of ${account.username}") { result != null }
        owner.finish()
        return result as? User ?: error("sign-in failed: $result")
    }

    /**
     * Starts the program from its launcher (with [intent] as the launching intent, e.g. a deep
     * link or a share) and returns the screen SplashActivity hands over to.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        // Not made visible: its splash screen stays on screen (keeps drawing) until it finishes.
        Robolectric.buildActivity(SplashActivity::class.java, intent).create().start().postCreate(null).resume()
        return nextActivity()
    }

    /** Waits for the next activity the app starts, creates it with its intent and returns it. */
    fun nextActivity(): Activity {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("an activity to be started") { shadowApp.peekNextStartedActivity() != null }
        val intent = shadowApp.nextStartedActivity
        val component = intent.component ?: error("implicit intent started: $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The next activity the app starts, checked to be of type [T]. */
    inline fun <reified T : Activity> next(): T {
        val activity = nextActivity()
        if (activity !is T) fail("expected ${T::class.java.simpleName}, started ${activity.javaClass.simpleName}")
        return activity as T
    }

    /** Signs in as [account], starts the program and selects the main tab titled [titleId]; returns the tabs. */
    fun openTab(account: Account, titleId: Int): Activity {
        signIn(account)
        val tabs = launch()
        selectTab(tabs, tabs.getString(titleId))
        return tabs
    }

    /** Selects the tab titled [title] of [activity]'s tab layout (R.id.tabLayout) once it is there. */
    fun selectTab(activity: Activity, title: String) {
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
        fun tab() = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!! }
            .firstOrNull { t -> t.text?.toString() == title || t.customView?.let { hasText(it, title) } == true }
        waitUntil("tab $title") { tab() != null }
        click(tab()!!.view)
    }

    /** Whether [root] or a view inside it is a TextView whose whole text is [text]. */
    fun hasText(root: View, text: String): Boolean = views(root).any { (it as? TextView)?.text?.toString() == text }

    /** Hands [done]'s result back to [caller], as the system does when a screen started for a result finishes. */
    fun returnResult(caller: Activity, done: Activity) {
        waitUntil("${done.javaClass.simpleName} to finish") { done.isFinishing }
        shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        idle()
    }

    /** [screen] turned as by a rotation of the device (destroyed and made anew from its saved state); returns the new one. */
    fun turn(screen: Activity): Activity {
        screen.recreate()
        idle()
        return ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(shadowOf(screen), "controller").get() as Activity
    }

    /** Pauses and resumes [activity] as the system does when the user comes back to it from elsewhere. */
    fun comeBack(activity: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
    }

    /** The intent of the activity the app started last, without creating it (for hosts that can't be had). */
    fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    /**
     * Waits until no request the app sent is still running, as the requests of a session that was
     * just signed out end long before a user has signed in again: one answered late, with its
     * token revoked by the sign-out, would sign out the next session.
     */
    fun waitForRequestsToEnd() =
        waitUntil("the app's requests to end") { NetworkManager.getOkHttpClient().dispatcher.runningCallsCount() == 0 }

    /**
     * Runs what is due on the main looper, with a frame's worth of clock, then draws a frame of each
     * window, as the screen does: what moves as it is drawn (a pager sliding to the tapped tab's
     * page, a scroll flung on) moves on.
     */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        @Suppress("UNCHECKED_CAST")
        val windows = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        for (root in windows.toList()) if (root.isAttachedToWindow && root.width > 0 && root.height > 0) {
            if (frame.width != root.width || frame.height != root.height)
                frame = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(frame))
        }
    }

    private var frame: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** Idles the main looper (advancing the clock) until [condition] holds; fails after [timeoutMs] of real time. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            idle()
            Thread.sleep(5)
        }
        // A request the server is still answering finishes first, so the rest of its record is there too.
        synchronized(server) {}
        idle()
    }

    /** Waits until a shown view of [activity] (or of a showing dialog) displays [text]; returns it. */
    fun waitForText(activity: Activity, text: String, timeoutMs: Long = 15_000): TextView {
        var found: TextView? = null
        waitUntil("'$text' on ${activity.javaClass.simpleName}:\n${screenText(activity)}", timeoutMs) {
            found = findText(activity, text)
            found != null
        }
        return found!!
    }

    /**
     * A shown TextView (button, label) of [activity] or of a showing dialog whose text contains [text]:
     * one in sight first (not one on a pager's page aside or scrolled away).
     */
    fun findText(activity: Activity, text: String): TextView? {
        val shown = roots(activity).flatMap { root ->
            views(root).filterIsInstance<TextView>().filter { it.isShown && it.text?.contains(text) == true }
        }
        return shown.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: shown.firstOrNull()
    }

    /** All shown text of [activity] and its showing dialogs, one line per view (for assertions and failure messages). */
    fun screenText(activity: Activity): String =
        roots(activity).flatMap { views(it) }.filterIsInstance<TextView>()
            .filter { it.isShown && !it.text.isNullOrBlank() }.joinToString("\n") { it.text.toString() }

    /** The view with [id] in [activity] or a showing dialog, waiting for it if the screen is still loading. */
    fun <V : View> view(activity: Activity, id: Int): V {
        var v = roots(activity).firstNotNullOfOrNull { it.findViewById<V>(id) }
        if (v == null) waitUntil("view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}") {
            v = roots(activity).firstNotNullOfOrNull { it.findViewById<V>(id) }
            v != null
        }
        return v!!
    }

    /**
     * Clicks the shown view with the given text once it is in sight (as a user waits for a page to
     * slide in), then lets the app react.
     */
    fun click(activity: Activity, text: String) {
        var found = waitForText(activity, text)
        runCatching { waitUntil("'$text' in sight") { findText(activity, text)!!.also { found = it }.getGlobalVisibleRect(Rect()) } }
        click(found)
    }

    /**
     * Taps [view] as a finger does: the view that takes the tap (it, or the clickable view or list row holding it)
     * must be shown and enabled, and [view] must have a size on screen. It is scrolled into sight as
     * a user would, then a touch goes down and up at the centre of its visible part, to whatever the
     * screen holds there.
     */
    fun click(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable && v.parent !is AdapterView<*>) v = v.parent as? View
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault((view as? TextView)?.text ?: view.javaClass.simpleName)
        if (v == null) return fail("nothing to tap at $name: neither it nor a row holding it takes a tap")
        if (!v.isShown) fail("can't tap $name: not shown")
        if (!v.isEnabled) fail("can't tap $name: disabled")
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val root = view.rootView
        val seen = Rect()
        if (view.width == 0 || view.height == 0 || !view.getGlobalVisibleRect(seen) || !seen.intersect(0, 0, root.width, root.height))
            fail("can't tap $name: it has no size on screen")
        val x = seen.exactCenterX()
        val y = seen.exactCenterY()
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        idle()
    }

    /**
     * Taps [button], one of a floating action menu's actions, as a user does: a tap on the menu's own
     * button first when the menu is closed, then on the action once it shows.
     */
    fun clickFloatingAction(button: View) {
        val menu = button.parent as? FloatingActionMenu
        if (menu != null && !menu.isOpened) {
            click(FloatingActionMenu::class.java.getDeclaredField("mMenuButton").apply { isAccessible = true }.get(menu) as View)
            waitUntil("the floating menu to open") { button.isShown }
        }
        click(button)
    }

    /**
     * Taps the app bar action [id] of [activity] once the bar shows it: its button on the bar, or,
     * for an action that stands in the overflow, the action of the overflow's list.
     */
    fun clickMenu(activity: Activity, id: Int) {
        fun bars() = roots(activity).flatMap { views(it) }.filterIsInstance<Toolbar>().filter { it.isShown }
        var bar: Toolbar? = null
        waitUntil("app bar action ${activity.resources.getResourceEntryName(id)}") {
            bar = bars().firstOrNull { it.menu.findItem(id)?.isVisible == true }
            bar != null
        }
        val button = views(bar!!).firstOrNull { (it as? ActionMenuItemView)?.itemData?.itemId == id }
        if (button != null) return click(button)
        if (!bar!!.isOverflowMenuShowing) bar!!.showOverflowMenu()
        idle()
        if (!bar!!.menu.findItem(id).isEnabled) fail("can't tap ${bar!!.menu.findItem(id).title}: disabled")
        bar!!.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Types [text] into the field with [id]. */
    fun type(activity: Activity, id: Int, text: String) {
        view<EditText>(activity, id).setText(text)
        idle()
    }

    /** The dialog shown last that is still showing. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The showing dialogs, newest first, then the activity. */
    private fun roots(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } +
            activity.window.decorView

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }
}

/** Where [view] lies on screen. */
fun box(view: View): Rect = IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
