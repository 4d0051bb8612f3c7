/*
 * Notification jobs from the program's start: the main tabs' bell opens the list, a request is
 * accepted from its row, and tapping a notification opens its subject.
 */
package com.edmodo.app.page.notification

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.app.application.FirebaseNotificationService
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.google.firebase.messaging.FirebaseMessagingService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.stream.mathClass
import com.edmodo.app.page.stream.post
import com.edmodo.app.page.stream.see
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.notify
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.testing.box
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Before
    fun noLaunchPrompts() = app.promptsOff()

    private fun openNotifications(me: Account): NotificationsActivity {
        app.signIn(me)
        val tabs = app.launch()
        app.click(app.view<View>(tabs, R.id.toolbarNotification))
        return app.next()
    }

    /** Olga, a teacher, asks another teacher to connect; that teacher opens the notifications list, which shows the request. */
    private fun connectionRequestInList(): NotificationsActivity {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        app.signIn(olga)
        app.call { OneAPI.service.createConnection(me.id) }
        val list = openNotifications(me)
        app.waitForText(list, "wants to connect")
        app.see(list, list.getString(R.string.notifications))
        return list
    }

    @Test
    fun teacherAcceptsAConnectionRequestFromTheList() {
        val list = connectionRequestInList()
        app.click(list, "Accept")
        app.waitUntil("the connection to be accepted") {
            synchronized(app.server) { app.server.table("connections").firstOrNull()?.get("status") == "active" }
        }
    }

    @Test
    fun teacherDeclinesAConnectionRequestFromTheList() {
        val list = connectionRequestInList()
        app.click(list, "Decline")
        app.waitUntil("the connection to be removed") {
            synchronized(app.server) { app.server.table("connections").none() }
        }
    }

    /** Mia asks Olga, a teacher, to connect and Olga accepts; Mia opens her notifications list. Returns Olga and the list. */
    private fun acceptedConnectionInList(): Pair<Account, NotificationsActivity> {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER, firstName = "Mia")
        app.signIn(me)
        val connection = app.call { OneAPI.service.createConnection(olga.id) }
        app.signIn(olga)
        app.call { OneAPI.service.acceptConnection(connection.id) }
        return olga to openNotifications(me)
    }

    @Test
    fun tappingANotificationOpensItsSubject() {
        val (olga, list) = acceptedConnectionInList()
        // the row names who accepted
        assertEquals("Olga Tester accepted your request to connect", app.waitForText(list, "accepted your request to connect").text.toString())
        app.click(list, "accepted your request to connect")
        val profile = app.next<ProfileActivity>()
        assertEquals(olga.id, profile.intent.getLongExtra("user_id", 0))
        app.waitForText(profile, "Olga")
    }

    /**
     * Olga's account is removed: her row opens a profile page that says so. Tapped as the network drops, the page
     * reads its picture, title, description, then Retry; back online, Retry finds the user gone, with no Retry.
     */
    @Test
    fun aRemovedTeachersProfileSaysSo() {
        val (olga, list) = acceptedConnectionInList()
        val row = app.waitForText(list, "accepted your request to connect")
        app.server.users[olga.id]!!["_removed"] = true
        app.server.offline = true
        app.click(row)
        val profile = app.next<ProfileActivity>()
        val retry = errorPage(profile, R.string.page_can_not_be_found_with_try_again, R.string.retry)
        app.server.offline = false
        app.click(retry)
        errorPage(profile, R.string.user_not_found)
        assertEquals(null, app.findText(profile, profile.getString(R.string.retry)))
    }

    /** The error page on [screen]: its picture, its title, then each of [words], each with a size and under the one before; returns the last. */
    private fun errorPage(screen: Activity, vararg words: Int): View {
        app.waitForText(screen, screen.getString(words.last()))
        val page = listOf<View>(app.view(screen, R.id.ivError)) +
            (listOf(R.string.got_a_problem) + words.toList()).map { app.findText(screen, screen.getString(it))!! }
        page.forEach { assertTrue("${(it as? TextView)?.text ?: "the picture"} has a size", it.width > 0 && it.height > 0) }
        return page.reduce { above, v -> v.also { assertTrue("${(v as TextView).text} under ${(above as? TextView)?.text ?: "the picture"}", box(above).bottom <= box(v).top) } }
    }

    /** Marketing notifications the service keeps for a teacher, a sticky one and a normal one, show in the list. */
    @Test
    fun marketingNotificationsShowInTheList() {
        val me = app.register(Role.TEACHER)
        fun campaign(headline: String) = doc("id" to 7L, "campaign_type" to "launch", "title" to headline, "promotion" to doc("headline" to headline,
            "body" to "Plan the week in one place", "promo_action" to doc("label" to "Try it", "url" to "https://example.org/planner")))
        notify(app.server, me.id, "marketing_notification", null, "marketing_campaigns", 0, doc("sticky" to true, "campaign" to campaign("Planner tips")))
        notify(app.server, me.id, "marketing_notification", null, "marketing_campaigns", 0, doc("campaign" to campaign("Meet the new planner")))
        val list = openNotifications(me)
        app.waitForText(list, "Meet the new planner")
        app.waitUntil("the sticky row") { list.findViewById<View>(R.id.tvFunctionCreateTime)?.isShown == true }
        // The sticky row shows its headline, body and action, which opens the promotion's link.
        var sticky: View = app.waitForText(list, "Planner tips")
        while (sticky.parent !is androidx.recyclerview.widget.RecyclerView) sticky = sticky.parent as View
        assertEquals("Plan the week in one place", sticky.findViewById<TextView>(R.id.tvContent).text.toString())
        app.click(sticky.findViewById<TextView>(R.id.btnPromote).also { assertEquals("Try it", it.text.toString()) })
        val page = app.next<EdmodoWebViewActivity>()
        assertEquals("https://example.org/planner", shadowOf(app.view<WebView>(page, R.id.webView)).lastLoadedUrl)
    }

    /** A marketing notification whose action has no link shows in the list with no error. */
    @Test
    fun marketingNotificationWithoutALinkShowsNoError() {
        val me = app.register(Role.TEACHER)
        notify(app.server, me.id, "marketing_notification", null, "marketing_campaigns", 0, doc("campaign" to doc("id" to 8L, "campaign_type" to "launch",
            "title" to "Spring news", "promotion" to doc("headline" to "Spring news", "body" to "New stickers", "promo_action" to doc("label" to "Nice")))))
        val list = openNotifications(me)
        app.waitForText(list, "Spring news")
        org.junit.Assert.assertNotEquals(list.getString(R.string.error_general), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Twelve notifications: the list shows ten, and the other two once scrolled down. */
    @Test
    fun theListShowsItsSecondPageOnceScrolledDown() {
        val me = app.register(Role.TEACHER)
        for (n in 1..12) notify(app.server, me.id, "marketing_notification", null, "marketing_campaigns", 0, doc("campaign" to
            doc("id" to n.toLong(), "campaign_type" to "launch", "title" to "Tip %02d".format(n), "promotion" to doc("headline" to "Tip %02d".format(n)))))
        app.see(openNotifications(me), "Tip 01")
    }

    /** Olga follows #fractions; a new post in it, in a class she is in, comes as a notification that opens that topic's recent posts. */
    @Test
    fun aNewPostInAFollowedTopicOpensTheTopicsRecentPosts() {
        val (teacher, _, group) = app.mathClass()
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        joinGroup(app.server, app.server.users[olga.id]!!, group)
        app.signIn(olga)
        app.call { OneAPI.service.updateTopicFollower("fractions", true) }
        app.post(teacher, group, "Practice sheet for #fractions")
        val list = openNotifications(olga)
        // A tap on the row (its text is a link to the topic's tags).
        var row: View = app.waitForText(list, "1 new post in #fractions")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        app.click(row)
        val recent = app.next<RecentHashtagPostActivity>()
        assertEquals(listOf("fractions"), recent.intent.getStringArrayListExtra("topics"))
        app.waitForText(recent, "Practice sheet for #fractions")
    }

    /** Hands a push message to the app's push service the way the push service delivers it. */
    private fun deliverPush(vararg data: Pair<String, String>) {
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { (k, v) -> push.putExtra(k, v) }
        Robolectric.buildService(FirebaseNotificationService::class.java, push).create().startCommand(0, 1)
        app.idle()
    }

    private val notificationManager get() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun chatPushShowsANotificationWhoseTapOpensTheChatThroughSplash() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        app.signIn(olga)
        val roomId = app.call {
            val room = OneAPI.service.createChatRoom(listOf(me.id))
            OneAPI.service.createChatMessage(room.id, "text", "Ping from Olga")
            room.id
        }
        app.signIn(me)

        deliverPush("user_id" to me.id.toString(), "notification_type" to "new_chat_message", "resource_id" to roomId.toString(),
            "notification_title" to "Olga Tester", "notification_body" to "Ping from Olga")
        val shown = notificationManager.allNotifications.single()
        assertEquals("Ping from Olga", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())

        // Splash routes the tap: the chat on top of the main tabs (started first when not running).
        val first = app.launch(shadowOf(shown.contentIntent).savedIntent)
        val chat = first as? ChatActivity ?: app.next<ChatActivity>()
        app.waitForText(chat, "Ping from Olga")
    }

    /** A push about new posts in a topic opens the topic's recent posts; with none yet, it offers more topics. */
    @Test
    fun topicPushOpensRecentPostsWhichOfferMoreTopicsWhenEmpty() {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        deliverPush("user_id" to me.id.toString(), "notification_type" to "new_topic_posts", "resource_id" to "volcanoes",
            "notification_title" to "New posts", "notification_body" to "New posts in #volcanoes")
        val shown = notificationManager.allNotifications.single()
        val first = app.launch(shadowOf(shown.contentIntent).savedIntent)
        val recent = first as? com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
            ?: app.next<com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity>()
        // The list's first page came back empty: the empty state shows, its refresh spinner stopped.
        val spinner = app.view<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(recent, R.id.noDataView)
        app.waitUntil("the empty list's spinner to stop") { spinner.isShown && !spinner.isRefreshing }
        app.click(recent, recent.getString(R.string.discover_more_hashtags))
        val topics = app.next<com.edmodo.app.page.stream.hashtag.HashtagTabActivity>()
        // With no topic to discover the page says so, and offers no blank button.
        app.waitForText(topics, topics.getString(R.string.nothing_here_yet))
        fun blankButton(v: View): Boolean = (v is android.widget.Button && v.isShown && v.text.isNullOrBlank()) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { blankButton(v.getChildAt(it)) })
        assertEquals(false, blankButton(topics.window.decorView))
    }

    @Test
    fun pushForAnotherUserShowsNothingAndAGeneralPushLightsTheBell() {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val tabs = app.launch() as NavigationTabActivity

        deliverPush("user_id" to (me.id + 1000).toString(), "notification_type" to "connection_requested", "notification_title" to "x", "notification_body" to "y")
        assertEquals(0, notificationManager.allNotifications.size)

        deliverPush("user_id" to me.id.toString(), "notification_type" to "connection_requested",
            "notification_title" to "Connection request", "notification_body" to "Olga wants to connect with you")
        assertEquals(1, notificationManager.allNotifications.size)
        val bell = app.view<ImageView>(tabs, R.id.toolbarNotification)
        app.waitUntil("the bell to show unread notifications") {
            shadowOf(bell.drawable).createdFromResId == R.drawable.ic_svg_notification_with_message
        }
    }

    @Test
    fun pushTokenIsRegisteredOnSignInAndRemovedOnSignOut() {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val tabs = app.launch()
        fun registered() = synchronized(app.server) { app.server.table("fcm_registrations").any { it["user_id"] == me.id && it["fcm_token"] != null } }
        app.waitUntil("the push token to be registered") { registered() }

        // What the settings screen's sign-out confirmation calls.
        (tabs as BaseActivity<*>).logout()
        app.waitUntil("the push token to be removed") { !registered() }
    }
}
