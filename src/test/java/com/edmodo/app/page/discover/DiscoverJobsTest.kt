/*
 * The Discover jobs, each reached the way the app reaches them: a signed-in teacher opens a
 * Discover link (a resource, a publisher's page) and DeepLinkActivity opens it over the main tabs;
 * the stand-in server holds the catalogue (a quiz, a link, a collection and a publisher).
 */
package com.edmodo.app.page.discover

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.launch.DeepLinkActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.see
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.app.testing.box
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {
    @get:Rule val app = AppRule()

    /** Opens [path] on the web host as a link tapped outside the app; returns the screen shown over the main tabs. */
    private fun openLink(path: String): Activity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${AppSettings.current.webPath}$path"))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        app.waitUntil("a screen to be started") { shadowApp.peekNextStartedActivity() != null }
        val started = generateSequence { shadowApp.nextStartedActivity }.toList().reversed()
        assertEquals(NavigationTabActivity::class.java.name, started.first().component?.className)
        val intent = started.last()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Opens the Discover screen the way the app reaches it: a Discover link sent in a chat is
     * tapped in the conversation (AttachmentsUtil's link check hands it to DiscoverTabActivity).
     * A teacher of a [district] (an enterprise account) also has the district's private Discover.
     */
    private fun openDiscoverFromAChatLink(district: Map<String, Any>? = null, olga: Account = app.register(Role.TEACHER, firstName = "Olga"),
                                          me: Account = app.register(Role.TEACHER)): DiscoverTabActivity {
        if (district != null) app.server.users[me.id]!!["enterprise_account"] = district
        app.signIn(olga)
        val roomId = app.call { com.edmodo.app.model.network.OneAPI.service.createChatRoom(listOf(me.id)).id }
        synchronized(app.server) {
            val links = com.evleno.stubserver.attachmentsFrom(app.server, app.server.users[olga.id]!!,
                mapOf("links" to listOf(mapOf("url" to "${AppSettings.current.webPath}/discover", "title" to "Discover"))))
            com.evleno.stubserver.addChatMessage(app.server, roomId, olga.id, "link", null, links)
        }
        app.promptsOff()
        return openDiscoverAs(me, "Olga")
    }

    /** Signs in as [who] and opens Discover by the link in their chat with [chatWith]. */
    private fun openDiscoverAs(who: Account, chatWith: String): DiscoverTabActivity {
        app.signIn(who)
        val tabs = app.launch()
        app.click(app.view<View>(tabs, R.id.toolbarMessage))
        val rooms = app.next<com.edmodo.app.page.chat.ChatRoomsActivity>()
        app.click(rooms, chatWith)
        val chat = app.next<com.edmodo.app.page.chat.ChatActivity>()
        app.click(chat, "Discover")
        return app.next()
    }

    @Test
    fun teacherBrowsesDiscoverFromADiscoverLink() {
        val discover = openDiscoverFromAChatLink()
        app.waitForText(discover, "Popular resources")
        app.waitForText(discover, "Fractions check")
        // No resource is kept for the teacher's (absent) enterprise account: no tab strip with a private tab
        repeat(50) { app.idle(); Thread.sleep(10) }
        org.junit.Assert.assertFalse(app.view<View>(discover, R.id.tabLayout).isShown)
    }

    /** The view [part] of the Discover card titled [title]. */
    private fun cardPart(discover: Activity, title: String, part: Int): View {
        var card: View = app.waitForText(discover, title)
        while (card.findViewById<View>(part) == null) card = card.parent as View
        return card.findViewById(part)
    }

    @Test
    fun teacherSavesAResourceFromItsCardsMoreSheet() {
        val discover = openDiscoverFromAChatLink()
        app.click(cardPart(discover, "Number line explorer", R.id.ivMore))
        // a tap on the row's words saves
        app.click(discover, "Save to your Library")
        app.waitUntil("the library to keep the resource") { app.server.table("library_items").any() }
        app.waitForText(discover, "Saved")
        // the share row under it offers the stream
        app.click(discover, "Share")
        app.click(discover, "Share to the stream")
        assertEquals(com.edmodo.app.page.stream.composer.ComposerActivity::class.java.name, app.startedIntent()?.component?.className)
    }

    @Test
    fun teacherViewsACollectionFromItsCardsMoreSheet() {
        val discover = openDiscoverFromAChatLink()
        app.see(discover, "Math practice")
        app.click(cardPart(discover, "Math practice", R.id.ivMore))
        app.click(discover, "View collection")
        val collection = app.next<com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity>()
        app.waitForText(collection, "Number line explorer")
    }

    @Test
    fun teacherOpensAnAppFromItsCardsPicture() {
        app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fraction pizza game", "resource_type" to "app",
            "url" to "https://example.org/pizza", "thumbnail_url" to "https://example.org/pizza.png",
            "publisher_id" to app.server.table("publishers").first()["id"]))
        val discover = openDiscoverFromAChatLink()
        // the card reads picture, title, then who made it
        fun top(part: Int) = IntArray(2).also { cardPart(discover, "Fraction pizza game", part).getLocationOnScreen(it) }[1]
        assertTrue(top(R.id.ivCover) < top(R.id.tvTitle) && top(R.id.tvTitle) < top(R.id.tvCreatorName))
        app.click(cardPart(discover, "Fraction pizza game", R.id.ivCover))
        val web = app.next<com.edmodo.app.page.discover.publisher.PublisherWebViewActivity>()
        app.waitUntil("the app's page") { web.findViewById<android.webkit.WebView>(R.id.webView).url?.contains("pizza") == true }
        // its more sheet follows the app's publisher by a tap on the words
        app.clickMenu(web, R.id.actionMoreInfo)
        app.click(web, "Follow")
        app.waitUntil("the server to keep the follow") { app.server.table("publisher_follows").any() }
        // and still reads so once the sheet's own refresh, asked when it opened, has answered
        app.waitForRequestsToEnd()
        app.waitForText(web, "Following")
    }

    @Test
    fun teacherOpensAFileFromItsCard() {
        app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fraction strips worksheet", "description" to "Strips to cut out",
            "resource_type" to "file", "url" to "https://example.org/strips.pdf", "publisher_id" to app.server.table("publishers").first()["id"]))
        val discover = openDiscoverFromAChatLink()
        // the card reads its kind, then its title, and a tap on the title opens the file's page
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(top(app.waitForText(discover, "Adobe PDF")) < top(app.waitForText(discover, "Fraction strips worksheet")))
        app.click(discover, "Fraction strips worksheet")
        val detail = app.next<ResourceDetailActivity>()
        app.waitForText(detail, "Strips to cut out")
    }

    @Test
    fun teacherSeesAllResourcesOfADiscoverSection() {
        // a section offers "See all" once it is full (six cards)
        for (n in 1..4) app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fraction game $n",
            "resource_type" to "weblink", "url" to "https://example.org/game$n", "publisher_id" to app.server.table("publishers").first()["id"]))
        val discover = openDiscoverFromAChatLink()
        app.waitForText(discover, "Popular resources")
        app.click(discover, "See all")
        val all = app.next<com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity>()
        app.waitForText(all, "Fractions check")
        app.waitForText(all, "Number line explorer")
    }

    @Test
    fun teacherSeesAllPublishersFromDiscover() {
        // the publishers' section offers "See all" once it is full (six publishers)
        for (n in 1..5) app.server.table("publishers").add(mutableMapOf<String, Any?>("name" to "Math House $n", "username" to "math_house_$n",
            "about" to "Worksheets", "is_partner" to true))
        val discover = openDiscoverFromAChatLink()
        app.waitForText(discover, "Popular resources")
        // scrolled down to the publishers, the last section
        fun lists(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(lists(v.getChildAt(i))) }
        app.waitUntil("the publishers' section") {
            lists(discover.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown && it.id == R.id.recyclerView }
                .forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            app.findText(discover, "Publishers") != null
        }
        app.click(discover, "See all")
        val all = app.next<com.edmodo.app.page.discover2.viewall.DiscoverPublisherListActivity>()
        app.waitForText(all, "Stand-in Publishing")
        app.waitForText(all, "Math House 1")
    }

    /** Opens the collection from its Discover card (just loaded, it reads [useful] too); the page reads [useful]. */
    private fun openCollection(discover: Activity, useful: String, onCard: Boolean = true): com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity {
        // the cards first show what Discover kept from its last load, then its answer
        if (onCard) app.waitUntil("the card to read $useful") { (cardPart(discover, "Math practice", R.id.tvFindUsefulCount) as android.widget.TextView).text == useful }
        app.click(app.see(discover, "Math practice"))
        return app.next<com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity>().also { app.waitForText(it, useful) }
    }

    /** Scrolls [collection] down to its usefulness question; returns its Yes and No. */
    private fun answers(collection: Activity): List<View> {
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(collection, R.id.recyclerView)
        app.waitUntil("the usefulness question") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            collection.findViewById<View>(R.id.btnYes)?.isShown == true
        }
        return listOf<View>(collection.findViewById(R.id.btnYes), collection.findViewById(R.id.btnNo))
    }

    @Test
    fun teacherOpensACollectionAndMarksItUseful() {
        val cid = app.server.table("discover_collections").first()["id"]
        app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fractions explained", "resource_type" to "video",
            "url" to "https://example.org/fractions.mp4", "thumbnail_url" to "https://example.org/fractions.png",
            "publisher_id" to app.server.table("publishers").first()["id"], "collection_id" to cid))
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER, firstName = "Tess")
        var discover: Activity = openDiscoverFromAChatLink(olga = olga, me = me)
        // the card's usefulness count reads on the white card, under its picture (a placeholder with a height)
        val dp = discover.resources.displayMetrics.density
        assertTrue(android.graphics.Color.luminance(app.see(discover, "found this useful").currentTextColor) < 0.5f)
        assertTrue(box(cardPart(discover, "Math practice", R.id.ivCover)).height() >= 100 * dp)
        var collection = openCollection(discover, "0 teachers found this useful")
        app.waitForText(collection, "Number line explorer")
        // the header's picture and the video card's have a height; a tap at the video card's middle, on its picture, opens the video
        assertTrue(box(app.view(collection, R.id.ivCover)).height() >= 100 * dp)
        app.see(collection, "Fractions explained")
        val video = cardPart(collection, "Fractions explained", R.id.ivCover)
        assertTrue(box(video).height() >= 100 * dp)
        app.click(video.parent as View)
        assertEquals(ResourceDetailActivity::class.java.name, app.startedIntent()?.component?.className)
        app.next<ResourceDetailActivity>().finish()
        // the buttons answer the question beside them, on one line: the question, Yes, then No
        val (yes, no) = answers(collection)
        val question = app.waitForText(collection, "Was this collection useful?")
        val (asked, y, n) = listOf(question, yes, no).map(::box)
        assertTrue("$asked $y $n", asked.right <= y.left && y.right <= n.left && asked.top < y.bottom && y.top < asked.bottom)
        app.click(yes)
        app.waitUntil("the server to keep the reaction") {
            app.server.table("resource_reactions").any { it["resource_type"] == "discover_collection" }
        }
        // reopened, the collection counts the teacher's Yes
        collection.finish()
        openCollection(discover, "1 teacher found this useful", onCard = false).finish()
        // a second teacher finds it on the card, then answers Yes too
        app.waitForRequestsToEnd()
        discover = openDiscoverAs(olga, "Tess")
        collection = openCollection(discover, "1 teacher found this useful")
        app.click(answers(collection)[0])
        app.waitUntil("the server to keep the second reaction") { app.server.table("resource_reactions").count() == 2 }
        collection.finish()
        openCollection(discover, "2 teachers found this useful", onCard = false).finish()
        // the first teacher comes back: the card reads 2, Yes stands marked, and No changes the answer
        app.waitForRequestsToEnd()
        discover = openDiscoverAs(me, "Olga")
        collection = openCollection(discover, "2 teachers found this useful")
        answers(collection).let { assertTrue(!it[0].isEnabled && it[1].isEnabled); app.click(it[1]) }
        app.waitUntil("the server to keep the changed answer") {
            app.server.table("resource_reactions").single { it["user_id"] == me.id }["reaction"] == "dislike"
        }
        collection.finish()
        collection = openCollection(discover, "1 teacher found this useful", onCard = false)
        answers(collection).let { assertTrue(it[0].isEnabled && !it[1].isEnabled) }
    }

    /** The signed-in user opens the web resource [link] by its link, then its page from the detail's button; gives both. */
    private fun openWebResourcePage(link: Map<String, Any?>): Pair<Activity, com.edmodo.app.page.discover.resource.WebLinkResourceViewActivity> {
        val detail = openLink("/discover/resource/${link["id"]}")
        app.waitForText(detail, "Number line explorer")
        app.click(app.view<View>(detail, R.id.btnContentAction))
        val page = app.next<com.edmodo.app.page.discover.resource.WebLinkResourceViewActivity>()
        return detail to page
    }

    /** [reporter] reports the web resource [link] as spam from its [page]'s menu; the server keeps the flag. */
    private fun reportAsSpam(page: Activity, reporter: Account, link: Map<String, Any?>) {
        app.clickMenu(page, R.id.mnuReport)
        app.waitForText(page, "Report this content")
        app.click(page, "Spam")
        app.click(page, "Next")
        app.click(app.view<View>(page, R.id.btnReport))
        app.waitUntil("the server to keep the report") {
            app.server.table("flags").any { it["reporter_id"] == reporter.id && it["object_id"] == link["id"].toString() }
        }
    }

    @Test
    fun teacherSharesAWebResourceToTheStream() {
        app.signIn(app.register(Role.TEACHER))
        val link = app.server.table("discover_resources").first { it["resource_type"] == "weblink" }
        val page = openWebResourcePage(link).second
        app.clickMenu(page, R.id.mnuShare)
        app.click(page, "Share to the stream")
        val composer = app.startedIntent()
        assertEquals(com.edmodo.app.page.stream.composer.ComposerActivity::class.java.name, composer?.component?.className)
    }

    @Test
    fun teacherReportsAWebResourceWithAReason() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val link = app.server.table("discover_resources").first { it["resource_type"] == "weblink" }
        val (detail, page) = openWebResourcePage(link)
        reportAsSpam(page, teacher, link)
        app.waitForText(page, "Reported")
        app.click(page, "Done")
        app.waitUntil("the report's sheet to close") { app.dialog() == null }
        // Back on the resource's detail page, the resource now shows as flagged.
        page.finish()
        app.waitUntil("the flag banner on the detail page") { detail.findViewById<View>(R.id.ivAttention) != null }
    }

    /** A student saves a web resource, then reports it: the page's menu then holds Saved and Reported, both disabled. */
    @Test
    fun studentSavesThenReportsAWebResourceAndTheMenuShowsBothDone() {
        val student = app.register(Role.STUDENT)
        app.signIn(student)
        val link = app.server.table("discover_resources").first { it["resource_type"] == "weblink" }
        val page = openWebResourcePage(link).second
        app.clickMenu(page, R.id.mnuSave)
        app.waitUntil("the library to keep the link") { app.server.table("library_items").any { it["owner_id"] == student.id } }
        reportAsSpam(page, student, link)
        app.click(page, "Done")
        app.waitUntil("the report's sheet to close") { app.dialog() == null }
        val menu = app.view<androidx.appcompat.widget.Toolbar>(page, R.id.toolbar).menu
        fun items() = (0 until menu.size()).map { menu.getItem(it).let { i -> "${i.title}:${i.isEnabled}" } }
        val done = listOf("${page.getString(R.string.saved)}:false", "${page.getString(R.string.reported)}:false")
        app.waitUntil("disabled Saved and Reported in the menu") { items().containsAll(done) }
    }

    @Test
    fun teacherOpensAQuizResourceByItsLinkAndSavesItToTheLibrary() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val quiz = app.server.table("discover_resources").first { it["resource_type"] == "quiz" }
        val detail = openLink("/discover/resource/${quiz["id"]}")
        assertEquals(ResourceDetailActivity::class.java, detail.javaClass)
        app.waitForText(detail, "Fractions check")
        app.waitForText(detail, "Stand-in Publishing")
        // the quiz's preview, then its title and publisher, then its details
        fun top(id: Int) = IntArray(2).also { app.view<View>(detail, id).getLocationOnScreen(it) }[1]
        val order = listOf(R.id.tvQuizTitle, R.id.tvPreviewQuiz, R.id.tvResourceName, R.id.tvName, R.id.tvDescriptionLabel, R.id.tvDescription).map(::top)
        assertEquals(order.sorted(), order)
        app.waitForText(detail, "Details")
        app.click(detail, "Save quiz")
        app.waitUntil("the library to keep the quiz") {
            app.server.table("library_items").any { it["owner_id"] == teacher.id }
        }
        app.waitForText(detail, "Saved")
        // the preview's link opens the quiz
        app.click(detail, "Quiz preview")
        org.junit.Assert.assertNotNull(app.startedIntent())
    }

    @Test
    fun teacherOpensEachKindOfResourceByItsLink() {
        app.signIn(app.register(Role.TEACHER))
        val publisher = app.server.table("publishers").first()["id"]
        for ((kind, title) in listOf("weblink" to "Number line explorer", "file" to "Fraction strips worksheet",
                "app" to "Fraction pizza game")) {
            val resource = app.server.table("discover_resources").firstOrNull { it["title"] == title }
                ?: app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to title, "description" to "About $title",
                    "resource_type" to kind, "url" to "https://example.org/${kind}", "publisher_id" to publisher))
            // the file comes with preview images, shown as a strip of thumbnails under its cover
            if (kind == "file") resource["image_urls"] = listOf(mapOf("id" to 1, "url" to "https://example.org/strips-1.png"),
                mapOf("id" to 2, "url" to "https://example.org/strips-2.png"))
            val detail = openLink("/discover/resource/${resource["id"]}")
            assertEquals(ResourceDetailActivity::class.java, detail.javaClass)
            app.waitForText(detail, resource["description"].toString())
            if (kind == "file") app.waitUntil("the preview thumbnails") { detail.findViewById<View>(R.id.ivResourcePreviewThumbnail)?.isShown == true }
            // Without a picture of its own (the file's preview can't be had here), the resource's picture tells so on a placeholder, above its title,
            // kind and publisher; the page's one action (no blank control beside it) stands on screen.
            fun frame(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
            val note = if (kind == "file") "Couldn't load the image" else "No image"
            assertTrue(frame(app.view(detail, R.id.ivResourceThumbnail)).contains(frame(app.waitForText(detail, note))))
            val order = listOf(R.id.ivResourceThumbnail, R.id.tvResourceName, R.id.tvResourceType, R.id.tvName, R.id.tvDescription)
                .map { IntArray(2).also { xy -> app.view<View>(detail, it).getLocationOnScreen(xy) }[1] }
            assertEquals("$kind: $order", order.sorted(), order)
            assertFalse(app.view<View>(detail, R.id.ibMoreAction).isShown)
            detail.finish()
        }
    }

    /** A resource of a kind the app has no page for opens as a web page under its title, with the back arrow. */
    @Test
    fun aResourceOfAnotherKindOpensAsAWebPageUnderItsTitle() {
        app.signIn(app.register(Role.TEACHER))
        val lesson = app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fraction lesson plan",
            "resource_type" to "lesson", "url" to "https://example.org/lesson", "publisher_id" to app.server.table("publishers").first()["id"]))
        openLink("/discover/resource/${lesson["id"]}")
        val page = app.next<com.edmodo.app.page.common.OneTimeTokenWebViewActivity>()
        val bar = app.view<androidx.appcompat.widget.Toolbar>(page, R.id.toolbar)
        assertTrue(bar.isShown)
        assertEquals("Fraction lesson plan", bar.title)
        // the back arrow goes back
        app.click((0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton && it.drawable == bar.navigationIcon })
        app.waitUntil("the page to close") { page.isFinishing }
    }

    @Test
    fun aLinkToAResourceTheServerDoesNotHaveShowsNotFound() {
        app.signIn(app.register(Role.TEACHER))
        val detail = openLink("/discover/resource/987654")
        assertEquals(ResourceDetailActivity::class.java, detail.javaClass)
        app.waitForText(detail, detail.getString(R.string.page_can_not_be_found))
        assertEquals(null, app.findText(detail, "Save quiz"))
    }

    @Test
    fun teacherOpensAPublisherPageAndFollowsIt() {
        val teacher = app.register(Role.TEACHER)
        app.signIn(teacher)
        val publisher = app.server.table("publishers").first()
        val page = openLink("/pages/${publisher["username"]}")
        assertEquals(PublisherDetailsActivity::class.java, page.javaClass)
        app.waitForText(page, "Stand-in Publishing")
        app.waitForText(page, "0 followers")
        app.click(app.view<View>(page, R.id.followPageButton))
        app.waitForText(page, "Following")
        app.waitForText(page, "1 follower")
        assertEquals(true, app.server.table("publisher_follows").any { it["user_id"] == teacher.id && it["publisher_id"] == publisher["id"] })
        // the page's About tab tells what the publisher offers
        app.click(page, "About")
        app.waitForText(page, "Free practice material")
    }

    /**
     * The Feed tab's page is rebuilt each time the user comes back to it from About (two tabs away). Offline, each
     * rebuilt page fails with Retry; back online, Retry on the page rebuilt last loads the publisher's post.
     */
    @Test
    fun publisherFeedRetriesAfterItsTabWasLeftAndComeBackTo() {
        app.signIn(app.register(Role.TEACHER))
        val publisher = app.server.table("publishers").first()
        val page = openLink("/pages/${publisher["username"]}")
        app.waitForText(page, "Stand-in Publishing")
        app.server.offline = true
        repeat(2) {
            app.selectTab(page, "About")
            app.waitForText(page, "Free practice material")
            app.selectTab(page, "Feed")
            app.waitForText(page, "Network error")
        }
        app.server.offline = false
        app.server.table("messages").add(mutableMapOf("content_type" to "note", "creator_id" to publisher["id"],
            "text" to "New fractions pack is out", "public" to true))
        app.click(page, "Retry")
        app.see(page, "New fractions pack is out")
    }

    /** On a tall screen: the player takes the top of the page, its details list the rest. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h900dp")
    fun teacherOpensAVideoResourceByItsLink() {
        app.signIn(app.register(Role.TEACHER))
        val video = app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Fractions explained",
            "description" to "A short video on halves and quarters", "resource_type" to "video", "url" to "https://example.org/fractions.mp4",
            "publisher_id" to app.server.table("publishers").first()["id"], "subjects" to listOf("Math")))
        val detail = openLink("/discover/resource/${video["id"]}")
        assertEquals(ResourceDetailActivity::class.java, detail.javaClass)
        app.waitForText(detail, "A short video on halves and quarters")
        app.waitForText(detail, "Stand-in Publishing")
        app.waitForText(detail, "Share video")
        // its details read title, kind, publisher, then Details over the description
        fun top(id: Int) = IntArray(2).also { app.view<View>(detail, id).getLocationOnScreen(it) }[1]
        val order = listOf(R.id.tvResourceName, R.id.tvResourceType, R.id.tvName, R.id.tvDescriptionLabel, R.id.tvDescription).map(::top)
        assertEquals(order.sorted(), order)
        app.waitForText(detail, "Details")
    }

    @Test
    fun teacherSharesAPublisherPageToAnotherApp() {
        app.signIn(app.register(Role.TEACHER))
        val publisher = app.server.table("publishers").first()
        val page = openLink("/pages/${publisher["username"]}")
        app.waitForText(page, "Stand-in Publishing")
        app.click(app.view<View>(page, R.id.sharePageButton))
        app.click(page, "More options")
        val chooser = app.startedIntent()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${AppSettings.current.newWebPath}/pages/${publisher["username"]}", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Stand-in Publishing on Evleno", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun teacherFiltersDiscoverBySubjectAndGrade() {
        // The filter is the action of a district's private Discover: the district keeps the math quiz and a poetry link.
        app.server.table("discover_resources").first { it["title"] == "Fractions check" }["enterprise_account_id"] = 41L
        app.server.table("discover_resources").add(mutableMapOf<String, Any?>("title" to "Poetry corner", "description" to "Short poems to read aloud",
            "resource_type" to "weblink", "url" to "https://example.org/poems", "publisher_id" to app.server.table("publishers").first()["id"],
            "subjects" to listOf("English"), "grades" to listOf("5th"), "enterprise_account_id" to 41L))
        val discover = openDiscoverFromAChatLink(mapOf("id" to 41L, "name" to "Springfield District"))
        app.waitForText(discover, "Springfield District")
        app.waitForText(discover, "Fractions check")
        app.clickMenu(discover, R.id.actionFilter)
        val filter = app.next<com.edmodo.app.page.search.filter.DynamicSearchFilterActivity>()
        app.click(filter, "SUBJECTS")
        app.click(filter, "English")
        // A subject reads as its check box with its words beside it; the tap on the words checked it.
        val english = app.findText(filter, "English")!!
        val box = (english.parent as View).findViewById<android.widget.CheckBox>(R.id.cbSelected)
        assertTrue(box.isChecked && box.right <= english.left && box.top < english.bottom && english.top < box.bottom)
        // The category's name heads its subjects.
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(top(app.findText(filter, "SUBJECTS")!!) < top(english))
        app.click(filter, "GRADES")
        app.click(filter, "5th")
        app.click(app.view<View>(filter, R.id.btnApply))
        app.returnResult(discover, filter)
        // The private page's sections now hold only the English 5th-grade resource (no math quiz, no math collection).
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        fun texts(v: View) = views(v).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toSet()
        app.waitUntil("the filtered sections") {
            views(discover.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().any { list ->
                texts(list).let { "Poetry corner" in it && "Fractions check" !in it && "Math practice" !in it }
            }
        }
        // The wait shown while the filter page was fetched has closed: no dialog covers the filtered screen.
        app.waitUntil("the wait indicator to close") { app.dialog() == null }
    }

    @Test
    fun teacherFiltersAndSearchesAPackagesResources() {
        app.signIn(app.register(Role.TEACHER))
        val page = openLink("/pages/${app.server.table("publishers").first()["username"]}")
        app.waitForText(page, "Stand-in Publishing")
        app.click(page, "Resource")
        // The tab slides its page in while the screen draws.
        val pager = app.view<View>(page, R.id.viewPager)
        app.waitUntil("the Resource page in sight") { pager.scrollX == pager.width }
        // the package's name heads its description, beside its picture
        val name = app.waitForText(page, "Math practice")
        fun box(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        assertTrue(box(name).bottom <= box(app.waitForText(page, "Practice quizzes and links")).top)
        app.click(name)
        val pack = app.next<com.edmodo.app.page.discover.resource.PackageResourceActivity>()
        app.waitForText(pack, "Fractions check")
        app.waitForText(pack, "Number line explorer")
        app.click(pack, "Filter")
        val filter = app.next<com.edmodo.app.page.search.filter.DynamicSearchFilterActivity>()
        app.click(filter, "GRADES")
        app.click(filter, "3rd")
        app.click(app.view<View>(filter, R.id.btnApply))
        app.returnResult(pack, filter)
        app.waitUntil("the 3rd-grade resources") { app.findText(pack, "Fractions check") == null }
        app.waitForText(pack, "Number line explorer")
        app.waitUntil("the count of the filtered resources") { app.hasText(pack.window.decorView, "1 result") }
        app.clickMenu(pack, R.id.actionSearch)
        val search = app.next<com.edmodo.app.page.discover.resource.search.PackageResourceSearchActivity>()
        val box = app.view<androidx.appcompat.widget.SearchView>(search, R.id.svSearch)
        for (i in 1..5) box.setQuery("check".substring(0, i), false)
        box.setQuery("check", true)
        app.waitUntil("the search to drop the other resource") { app.findText(search, "Number line explorer") == null }
        // the found resource reads its title, then its labelled kind under it
        val found = app.waitForText(search, "Fractions check")
        val type = (found.parent as View).findViewById<android.widget.TextView>(R.id.tvLabelType)
        assertTrue("${type.text} at ${box(type)}, title at ${box(found)}", type.isShown && type.text.isNotEmpty() && box(found).bottom <= box(type).top)
        app.waitUntil("the count of the found resources") { app.hasText(search.window.decorView, "1 result") }
    }
}
