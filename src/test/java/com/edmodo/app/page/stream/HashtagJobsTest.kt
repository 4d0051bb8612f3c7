/*
 * Hashtag jobs from the program's start: a post's hashtag opens that hashtag's stream, where the
 * user follows the topic (the stand-in server keeps the follow) or writes a post; a post's other
 * tags open in a sheet; the account tab opens the hashtags screen.
 */
package com.edmodo.app.page.stream

import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.HashtagTabActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HashtagJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /** The teacher's post in [c]'s class tagged #fractions, and from its tag on the home stream, the topic's page. */
    private fun fractionsPage(c: MathClass): HashtagStreamActivity {
        // Hashtags show on posts by teachers.
        app.post(c.teacher, c.group, "Practice sheet for #fractions")
        val tabs = app.home(c.teacher)
        app.dumpOnFailure(tabs) {
            val row = app.rowOf(app.see(tabs, "Practice sheet for"))
            app.click(row.findViewById<View>(R.id.tvHashtags1))
        }
        val stream = app.next<HashtagStreamActivity>()
        app.dumpOnFailure(stream) { app.see(stream, "Practice sheet for #fractions") }
        return stream
    }

    @Test
    fun teacherOpensAHashtagStreamAndFollowsIt() {
        val c = app.mathClass()
        val stream = fractionsPage(c)
        app.dumpOnFailure(stream) {
            // The topic's card reads its name, then its followers, then the follow button.
            val button = app.waitForText(stream, "Follow")
            val title = (button.parent as View).findViewById<TextView>(R.id.title)
            val count = (button.parent as View).findViewById<TextView>(R.id.body)
            assertEquals("#fractions", title.text.toString())
            assertTrue(bottom(title) <= top(count) && bottom(count) <= top(button))
            app.click(button)
            app.waitUntil("the follow to be kept") { app.server.table("topic_follows").any() }
            app.waitForText(stream, "Following")
        }
        val follow = app.server.table("topic_follows").single()
        assertEquals(c.teacher.id, follow["user_id"])
        assertEquals("fractions", app.server.table("topics")[(follow["topic_id"] as Number).toLong()]!!["name"])
    }

    /** A post with more tags than its row shows lists them all in a sheet, its title over the tags. */
    @Test
    fun teacherOpensAllTagsOfAPost() {
        val (teacher, _, g) = app.mathClass()
        app.post(teacher, g, "Week plan #fractions #decimals #ratios")
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            app.click(app.rowOf(app.see(tabs, "Week plan")).findViewById<View>(R.id.tvMoreHashtags))
            val title = app.waitForText(tabs, "Post tags")
            assertTrue(bottom(title) <= top(app.waitForText(tabs, "#decimals")))
            app.click(tabs, "#decimals")
        }
        app.next<HashtagStreamActivity>()
    }

    /** From a topic's page a teacher writes a post; who sees it is chosen in a sheet, its title over the options. */
    @Test
    fun teacherChoosesWhoSeesAPostWrittenOnATopicPage() {
        val c = app.mathClass()
        val stream = fractionsPage(c)
        app.dumpOnFailure(stream) {
            var row: View? = null
            app.waitUntil("the topic page's composer row") { row = shown(stream.window.decorView, R.id.textViewNewMessage); row != null }
            app.click(row!!)
        }
        val composer = app.next<ComposerActivity>()
        app.dumpOnFailure(composer) {
            app.click(app.view<View>(composer, R.id.viewRecipient))
            val title = app.waitForText(composer, composer.getString(R.string.choose_who_will_see_your_post))
            val list = app.view<androidx.recyclerview.widget.RecyclerView>(composer, R.id.recyclerView)
            app.waitUntil("the options") { list.childCount > 0 }
            assertTrue(bottom(title) <= top(list.getChildAt(0)))
            app.click(composer, "Any teacher on Evleno")
            app.type(composer, R.id.editTextMessageBody, "Fraction strips work well")
            app.click(app.view<View>(composer, R.id.tvAction))
            // A teacher whose email isn't verified is asked to verify it first. The prompt reads its
            // picture (not stretched across it), title, message, then Resend over OK; the sent mark waits.
            fun prompt() = app.dialog()!!.window!!.decorView
            fun checkPrompt() {
                app.waitForText(composer, composer.getString(R.string.verify_your_account))
                val (pic, words, message) = listOf(R.id.promptDialogHeadPic, R.id.promptDialogTitle, R.id.promptDialogMessage).map { prompt().findViewById<View>(it) }
                val (resend, ok) = listOf(R.id.textViewOk, R.id.textViewCancel).map { prompt().findViewById<View>(it) }
                assertTrue(pic.isShown && pic.width in 1 until prompt().width / 2 && pic.height > 0)
                assertTrue(bottom(pic) <= top(words) && bottom(words) <= top(message) && bottom(message) <= top(resend) && bottom(resend) <= top(ok))
                assertTrue(listOf(words, message, resend, ok).all { it.isShown && it.width > 0 && it.height > 0 })
                assertFalse(prompt().findViewById<View>(R.id.promptDialogSuccessSign).isShown)
            }
            checkPrompt()
            // OK closes it.
            app.click(prompt().findViewById<View>(R.id.textViewCancel))
            app.waitUntil("the prompt to close") { app.dialog() == null }
            // Shared again, Resend sends the link and shows the sent mark under the message.
            app.click(app.view<View>(composer, R.id.tvAction))
            checkPrompt()
            val message = prompt().findViewById<View>(R.id.promptDialogMessage)
            val sent = prompt().findViewById<TextView>(R.id.promptDialogSuccessSign)
            app.click(prompt().findViewById<View>(R.id.textViewOk))
            app.waitUntil("the link to be sent") { app.server.table("email_codes").any { it["user_id"] == c.teacher.id } }
            app.waitUntil("the sent mark") { sent.isShown }
            assertEquals(composer.getString(R.string.sent), sent.text.toString())
            assertTrue(sent.width > 0 && bottom(message) <= top(sent))
            app.waitUntil("the prompt to close") { app.dialog() == null }
            // The teacher follows the emailed link and comes back to the composer, which reads the profile again;
            // Share then sends the post to any teacher, and the composer closes without an error.
            app.server.users[c.teacher.id]!!["email_verified"] = true
            app.comeBack(composer)
            app.waitUntil("the profile to be read again") { AppSession.isCurrentUserEmailVerified }
            app.click(app.view<View>(composer, R.id.tvAction))
            app.waitUntil("the composer to close") { assertNull(app.screenText(composer), app.findText(composer, composer.getString(R.string.error_create_message))); composer.isFinishing }
        }
        assertEquals(true, app.server.table("messages").single { it["text"] == "Fraction strips work well" }["public"])
        app.see(app.launch(), "Fraction strips work well")
    }

    /** Popular hashtags on the account tab open the hashtags screen: its tab strip over the pages, a followed topic's row over its button. */
    @Test
    fun teacherOpensPopularHashtagsFromTheAccountTab() {
        val teacher = app.register(Role.TEACHER)
        val topic = app.server.table("topics").add(mutableMapOf("name" to "fractions"))
        app.server.table("topic_follows").add(mutableMapOf("topic_id" to topic["id"], "user_id" to teacher.id))
        val tabs = app.home(teacher)
        app.selectTab(tabs, "Account")
        app.click(tabs, tabs.getString(R.string.popular_hashtags))
        val topics = app.next<HashtagTabActivity>()
        app.dumpOnFailure(topics) {
            assertTrue(bottom(app.view(topics, R.id.tabLayout)) <= top(app.view(topics, R.id.pager)))
            app.selectTab(topics, topics.getString(R.string.following))
            // The topic's row reads its name, then its followers, then its Following button, whose tap unfollows.
            val title = app.waitForText(topics, "#fractions")
            val row = title.parent as View
            val button = row.findViewById<TextView>(R.id.hashtagListIsFollowing)
            assertEquals("Following", button.text.toString())
            assertTrue(bottom(title) <= top(row.findViewById(R.id.hashtagListFollowerCount)) &&
                bottom(row.findViewById(R.id.hashtagListFollowerCount)) <= top(button))
            app.click(button)
            app.waitUntil("the unfollow to be kept") { app.server.table("topic_follows").none() }
            // The screen's app bar reads its title above the tab strip, with the back arrow, which goes back.
            val bar = app.view<androidx.appcompat.widget.Toolbar>(topics, R.id.toolbar)
            assertEquals(topics.getString(R.string.hashtags), bar.title)
            val name = app.findText(topics, topics.getString(R.string.hashtags))!!
            assertTrue(bar.isShown && name.width > 0 && top(bar) <= top(name) && bottom(name) <= bottom(bar) && bottom(bar) <= top(app.view(topics, R.id.tabLayout)))
            val back = (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton && it.drawable == bar.navigationIcon }
            app.click(back)
            app.waitUntil("the screen to close") { topics.isFinishing }
        }
    }

    private fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
    private fun bottom(v: View) = top(v) + v.height
    private fun shown(v: View, id: Int): View? = if (v.id == id && v.isShown) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), id) } }

    @Test
    fun teacherPicksInterestsFromTheHomeStream() {
        val teacher = app.register(Role.TEACHER)
        val tabs = app.home(teacher)
        app.dumpOnFailure(tabs) {
            // The interests card reads its title, its description, then its button.
            val button = app.see(tabs, "Pick interests")
            val card = button.parent as View
            val (title, desc) = listOf(R.id.tvTitle, R.id.tvDesc).map { card.findViewById<TextView>(it) }
            assertTrue(listOf(title, desc).all { it.isShown && it.text.isNotBlank() && it.width > 0 })
            assertTrue(bottom(title) <= top(desc) && bottom(desc) <= top(button))
            app.click(button)
        }
        val picker = app.next<SelectInterestActivity>()
        app.dumpOnFailure(picker) {
            app.click(app.see(picker, "Math"))
            app.click(app.see(picker, "Science"))
            app.click(app.view<View>(picker, R.id.btnDone))
            app.waitUntil("the picker to finish") { picker.isFinishing }
        }
        val user = app.server.users[teacher.id]!!
        assertEquals(setOf("math", "science"), user["recommendation_interests"].toString().split(",").toSet())
        // The interests' topics are followed.
        assertEquals(2, app.server.table("topic_follows").count { it["user_id"] == teacher.id })
    }
}
