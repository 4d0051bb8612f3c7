/*
 * Drives the library screens end to end, starting each job from the app's launch, the account tab
 * and its library row, against the server kept by `app.server`. Each test puts its items into the
 * server's tables before signing in, through `item` and `quiz` or direct table rows, then taps
 * through the screens and waits on both the screen and the server's tables. `openLibrary` fixes
 * the order: register, prompts off, arrange data, sign in, launch. `hintGone` is the only state
 * the helpers share: `more` calls `dismissHint` once, and every later call in the same test skips
 * it.
 */
package com.edmodo.app.page.library

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.bool
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import com.edmodo.app.page.group.GroupDetailActivity
import com.google.android.material.tabs.TabLayout
import com.evleno.stubserver.linkSso
import com.evleno.stubserver.long
import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.MotionEvent
import android.webkit.WebView
import com.edmodo.app.application.env.AppSettings
import android.view.inputmethod.EditorInfo
import com.edmodo.ui.textfield.EdmSearchBar
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.stream.composer.NewCreateLinkActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import java.util.Calendar
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.RuntimeEnvironment
import android.Manifest
import android.app.NotificationManager
import android.os.Environment
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JUnit builds a new instance of this class for each test, so `hintGone` and the `app` rule start
 * fresh every time.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    @get:Rule val app = AppRule()

    /** FileProvider keeps the folders it first saw in a static cache, while each test here has new ones. */
    @Before fun freshFileProviderRoots() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A library item of [user] kept by the server (a folder, a link or a file of [size] bytes, under [parentId]). */
    private fun item(user: Account, type: String, name: String, parentId: Long = 0, media: String = "media", size: Long = 0): Long {
        // The item's own record goes into its table first, and its id becomes the library row's
        // `item_id`; a folder (or any type besides link and file) has no record of its own, so its
        // `item_id` stays null.
        val st = app.server
        // The `when` gives either the id of the new link or file record, or null for every other
        // type.
        val itemId = when (type) {
            "link" -> st.table("links").add(doc("title" to name, "url" to "https://example.com/$name",
                "link_url" to "https://example.com/$name", "creator_id" to user.id)).long("id")
            "file" -> {
                // The blob's key ties the stored bytes to the file record through `s3_name`; it is
                // unique per user and name, so one user adding the same name twice would give two
                // blobs with one key.
                val key = "library/${user.id}/$name"
                // The blob always holds the same four bytes and says its size is 4, whatever
                // [size] is; only the file record carries the size that the library screens show.
                st.table("blobs").add(doc("key" to key, "file_name" to name, "size" to 4, "_bytes" to byteArrayOf(1, 2, 3, 4)))
                // Here [size] sets the size the library reports, so 3L * 1024 * 1024 shows as 3 MB
                // used without 3 MB of bytes being stored.
                st.table("files").add(doc("file_name" to name, "size" to size, "s3_name" to key, "creator_id" to user.id)).long("id")
            }
            else -> null
        }
        // `parent_id` 0 puts the item at the library's root; `classification_type` picks the
        // section it is listed in ("media" by default, "quiz" or "assignment" elsewhere).
        return st.table("library_items").add(doc("type" to type, "name" to name, "parent_id" to parentId, "owner_type" to "user",
            "owner_id" to user.id, "creator_id" to user.id, "item_id" to itemId, "classification_type" to media)).long("id")
    }

    /** From the start: the main tabs, the account tab, its library row. */
    private fun openLibrary(role: Role = Role.TEACHER, arrange: (Account) -> Unit = {}): LibraryActivity {
        // Registering comes before `arrange` because the data it builds needs the new account's
        // id.
        val user = app.register(role)
        app.promptsOff()
        // The data is set up before sign-in and launch, so it is already on the server when the
        // app first loads the library.
        arrange(user)
        app.signIn(user)
        val tabs = app.launch()
        app.click(tabs, "Account")
        // The library row is found by its view id rather than its label, since the account tab
        // shows other rows as well.
        app.click(app.view<View>(tabs, R.id.library))
        return app.next()
    }

    /**
     * A student's library opens straight onto a list that holds a row, so the first-visit hint has
     * to go before the folder's row can be tapped.
     */
    @Test fun studentBrowsesBackpackAndFolder() {
        // The link's parent is the folder's library id, so only the folder is at the root and the
        // link shows only inside it.
        val library = openLibrary(Role.STUDENT) { u -> val f = item(u, "folder", "Unit One"); item(u, "link", "Fractions", f) }
        dismissHint(library)
        app.click(library, "Unit One")
        val folder = app.next<LibraryFolderDetailActivity>()
        app.waitForText(folder, "Fractions")
    }

    /** [view]'s place on screen. */
    private fun place(view: View): android.graphics.Rect =
        IntArray(2).let { view.getLocationOnScreen(it); android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * Both drives are linked on the server before sign-in; the test then switches between them and
     * unlinks the second through its menu.
     */
    @Test fun teacherSwitchesToGoogleDriveAndOneDriveAndUnlinksOneDrive() {
        var userId = 0L
        // `userId` is captured from the arrange step so that the final wait can read this user's
        // server record.
        val library = openLibrary { u -> userId = u.id; app.server.users[u.id]!!.let { linkSso(app.server, it, "google"); linkSso(app.server, it, "office") } }
        app.click(library, "My Drive")
        app.click(library, "Google Drive")
        app.waitForText(library, "Class notes")
        // Tapping the bar's title opens the choice of drives again, which the next tap on
        // "OneDrive" needs.
        app.click(app.view<View>(library, R.id.tvTitle))
        app.click(library, "OneDrive")
        app.waitForText(library, "Worksheets")
        app.clickMenu(library, R.id.actionMoreInfo)
        app.click(library, "Disconnect OneDrive")
        app.click(library, "Yes")
        // The `as?` cast makes a missing or non-map `_sso` count as unlinked, so the wait ends
        // once the "office" entry is gone either way.
        app.waitUntil("the drive to be unlinked") { (app.server.users[userId]!!["_sso"] as? Map<*, *>)?.get("office") == null }
    }

    /**
     * A new library has no rows and so no hint, so the add button can be tapped right away.
     */
    @Test fun teacherCreatesFolder() {
        val library = openLibrary()
        app.click(app.view<View>(library, R.id.btn_add_file))
        app.click(library, "New folder")
        val create = app.next<OperateFolderActivity>()
        app.type(create, R.id.editTitle, "Week 3")
        app.click(app.view<View>(create, R.id.btnDone))
        // The folder screen's result is passed back to the library by hand, and only then does the
        // library list the new folder.
        app.returnResult(library, create)
        app.waitForText(library, "Week 3")
        // It checks the server holds exactly one folder with that name, so a double submit would
        // fail the test.
        assertEquals(1, app.server.table("library_items").count { it["type"] == "folder" && it["name"] == "Week 3" })
    }

    /** Shows the teacher's media section (the library opens on quizzes) through the media-type picker. */
    private fun showMedia(library: Activity) {
        app.click(app.view<View>(library, R.id.tvMediaType))
        app.click(library, "Media")
    }

    /**
     * Set once the first-visit hint has been dismissed in this test; `more` reads it so the hint
     * is waited for only once per test.
     */
    private var hintGone = false

    /**
     * On the library's first visit with rows, a hint ("Press and hold an item to select it") lies over the
     * screen until a tap outside it takes it away (here on the bar's title): the tap does nothing else.
     */
    private fun dismissHint(library: Activity) {
        // The hint's text is read from the app's own string resource, so the wait still holds if
        // the wording changes.
        val hint = app.waitForText(library, library.getString(R.string.library_long_press_hint))
        app.click(library.findViewById<View>(R.id.tvTitle))
        // The hint view found above is polled until it is no longer shown, so later taps are not
        // caught by the overlay.
        app.waitUntil("the hint to go") { !hint.isShown }
        hintGone = true
    }

    /** Opens the more-options sheet of the row showing [name] (past the first visit's hint). */
    private fun more(library: Activity, name: String) {
        // Without this, the first `more` of a test would tap through the hint's overlay, and the
        // tap would only take the hint away.
        if (!hintGone) dismissHint(library)
        var row: View = app.waitForText(library, name)
        // Climbs from the name's text view to the row, the direct child of a RecyclerView; if the
        // text is not inside one, the climb reaches a parent that is not a View and the cast
        // throws.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        // The more button is looked up inside that row, so the sheet opened belongs to this item
        // and not to another row's button.
        app.click(row.findViewById<View>(R.id.ivMore))
    }

    @Test fun teacherRenamesLinkAndEditsItsUrl() {
        var id = 0L
        // The link sits in the media section (the `item` default), hence `showMedia` before its
        // row can be found.
        val library = openLibrary { u -> id = item(u, "link", "Fractions") }
        showMedia(library)
        more(library, "Fractions")
        app.click(library, "Edit")
        app.type(library, R.id.etFileName, "Fractions game")
        app.type(library, R.id.etLink, "https://example.com/game")
        app.click(app.view<View>(library, R.id.btnSave))
        // Saving closes the edit dialog; the wait ensures the list is checked only after the
        // dialog is gone.
        app.waitUntil("the edit dialog to close") { app.dialog() == null }
        app.waitForText(library, "Fractions game")
        // The library row only points at the link record through `item_id`, so the new address is
        // read from the links table by that id.
        val link = app.server.table("links")[app.server.table("library_items")[id]!!.long("item_id")]!!
        assertEquals("https://example.com/game", link["link_url"])
    }

    /**
     * After `app.turn` the library is a new activity, and the edit dialog must come back on it
     * holding the link's old name.
     */
    @Test fun editDialogOutlivesATurnOfTheDevice() {
        val library = openLibrary { u -> item(u, "link", "Fractions") }
        showMedia(library)
        more(library, "Fractions")
        app.click(library, "Edit")
        val turned = app.turn(library)
        // `app.dialog()` is asked again on every poll, because the dialog shown after the turn is
        // a different object from the one before it.
        app.waitUntil("the edit dialog shown again") { app.dialog()?.findViewById<EditText>(R.id.etFileName)?.text?.toString() == "Fractions" }
        assertTrue(turned is LibraryActivity)
    }

    /**
     * Deleting takes two steps: the sheet's Delete, then the confirming `btnDelete`.
     */
    @Test fun teacherDeletesItem() {
        var id = 0L
        val library = openLibrary { u -> id = item(u, "link", "Old notes") }
        showMedia(library)
        more(library, "Old notes")
        app.click(library, "Delete")
        app.click(app.view<View>(library, R.id.btnDelete))
        app.waitUntil("the row to go") { app.findText(library, "Old notes") == null }
        // The table lookup by id returns null once the server has removed the row.
        assertEquals(null, app.server.table("library_items")[id])
    }

    /**
     * A move asks for a target folder in `NewSelectFolderActivity`, where the media section has to
     * be picked again before "Unit One" shows.
     */
    @Test fun teacherMovesItemIntoFolder() {
        var folder = 0L
        var link = 0L
        val library = openLibrary { u -> folder = item(u, "folder", "Unit One"); link = item(u, "link", "Fractions") }
        showMedia(library)
        more(library, "Fractions")
        app.click(library, "Move")
        val select = app.next<NewSelectFolderActivity>()
        app.click(select, "Media")
        // The folder's row reads its icon, then its name beside it.
        var row: View = app.waitForText(select, "Unit One")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        // For the icon to come before the name, the thumbnail's right edge must lie at or left of
        // the name's left edge, so for example 48 <= 56 passes and any overlap fails.
        assertTrue(row.findViewById<View>(R.id.libraryItemThumbnail).right <= row.findViewById<View>(R.id.libraryItemName).left)
        app.click(select, "Unit One")
        app.click(app.view<View>(select, R.id.btnDone))
        // The server's `parent_id` turning into the folder's id is the move; the root list drops
        // the row only after that.
        app.waitUntil("the move") { app.server.table("library_items")[link]!!.long("parent_id") == folder }
        app.waitUntil("the row to leave the root") { app.findText(library, "Fractions") == null }
    }

    /**
     * The existing folder is put in the quizzes section, the one the library opens on, so its row
     * and the hint are on screen at once.
     */
    @Test fun folderNameRulesAndDuplicateRefusal() {
        val library = openLibrary { u -> item(u, "folder", "Week 3", media = "quiz") }
        dismissHint(library)
        app.click(app.view<View>(library, R.id.btn_add_file))
        app.click(library, "New folder")
        val create = app.next<OperateFolderActivity>()
        val done = app.view<View>(create, R.id.btnDone)
        // With nothing typed yet, Done starts out disabled.
        assertFalse("empty name", done.isEnabled)
        app.type(create, R.id.editTitle, "   ")
        // Three spaces also leave Done disabled, so the name seems to be trimmed before it is
        // checked.
        assertFalse("blank name", done.isEnabled)
        // "week 3" differs from the stored "Week 3" only in case, so Done turns on but the save is
        // refused as a duplicate.
        app.type(create, R.id.editTitle, "week 3")
        app.click(done)
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "A folder with this name already exists" }
        // The refusal keeps the create screen open, and the folder count below stays at the one
        // folder set up before.
        assertFalse(create.isFinishing)
        assertEquals(1, app.server.table("library_items").count { it["type"] == "folder" })
    }

    /**
     * Two links are set up so the search can show that one matches and the other is left out.
     */
    @Test fun teacherSearchesLibrary() {
        val library = openLibrary { u -> item(u, "link", "Volcano facts"); item(u, "link", "Poetry") }
        val bar = app.view<EdmSearchBar>(library, R.id.contentSearchView)
        // A bare ACTION_DOWN at (1, 1), with down and event times of 0, is what starts the search
        // screen from the bar's field here.
        bar.getEditText().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val search = app.next<NewLibrarySearchActivity>()
        val field = app.view<EdmSearchBar>(search, R.id.contentSearchView).getEditText()
        field.setText("volcano")
        // Calling `onEditorAction` with IME_ACTION_SEARCH acts like the keyboard's search key,
        // which submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The lowercase "volcano" finding "Volcano facts" shows that matching ignores case.
        app.waitForText(search, "Volcano facts")
        assertNull(app.findText(search, "Poetry"))
    }

    /**
     * The older library search (opened from a library folder's search bar). No screen reached from the app's start
     * shows that bar, so the search screen is started here as the folder's bar starts it.
     */
    @Test fun teacherSearchesLibraryFromAFolderSearchBar() {
        val user = app.register(Role.TEACHER)
        app.promptsOff()
        // No arrange step is used here, so the items are put on the server directly between
        // registration and sign-in.
        item(user, "link", "Volcano facts"); item(user, "link", "Poetry")
        app.signIn(user)
        val tabs = app.launch()
        // The intent is started from the tabs activity, so `app.next` takes up the search screen
        // as any other started screen.
        tabs.startActivity(LibrarySearchActivity.createIntent(0, 0, null))
        val search = app.next<LibrarySearchActivity>()
        val bar = app.view<androidx.appcompat.widget.SearchView>(search, R.id.contentSearchView)
        // In an androidx SearchView, `search_button` is the icon that opens the collapsed bar; the
        // text field only exists once it has been tapped.
        app.click(bar.findViewById<View>(androidx.appcompat.R.id.search_button))
        // `search_src_text` is the androidx SearchView's own text field, found inside the bar.
        val field = bar.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        field.setText("volcano")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        app.waitForText(search, "Volcano facts")
        assertNull(app.findText(search, "Poetry"))
    }

    /**
     * The file's size is 3L * 1024 * 1024 = 3,145,728 bytes, which the storage row shows as "3.0
     * MB used".
     */
    @Test fun studentSeesStorageUsedAndItsHelp() {
        val library = openLibrary(Role.STUDENT) { u -> item(u, "file", "notes.pdf", size = 3L * 1024 * 1024) }
        // The storage row is tapped by its exact text, so the size label has to be formatted with
        // one decimal.
        app.click(library, "3.0 MB used")
        val help = app.next<EdmodoWebViewActivity>()
        app.waitForText(help, "Learn about storage")
        // The web view's last loaded URL must be the settings' library help path, not just any
        // page with that title.
        assertEquals(AppSettings.current.helpLibraryPath, shadowOf(app.view<WebView>(help, R.id.webView)).lastLoadedUrl)
    }

    /** A teacher with two classes shares a folder with the second (its row and Apply in sight as the sheet opens), then unshares it. */
    @Test fun teacherSharesFolderWithClassAndUnsharesIt() {
        var folder = 0L
        var science = 0L
        // Math 101 is created first and Science 7 second, so the class being shared is not the
        // first one in the sheet.
        val library = openLibrary { u ->
            folder = item(u, "folder", "Unit One")
            createGroup(app.server, app.server.users[u.id]!!, mapOf("title" to "Math 101"))
            science = createGroup(app.server, app.server.users[u.id]!!, mapOf("title" to "Science 7")).long("id")
        }
        // Counts the `shared_item` rows that point at the folder; the Number conversion makes it
        // match whether the id was stored as an Int or a Long.
        fun shares() = app.server.table("library_items").count { it["type"] == "shared_item" && (it["item_id"] as? Number)?.toLong() == folder }
        showMedia(library)
        more(library, "Unit One")
        app.click(library, "Share")
        app.waitForText(library, "Science 7")
        // Apply waits for a change: nothing is chosen yet
        assertFalse(app.view<View>(library, R.id.btn_apply).isEnabled)
        app.click(library, "Science 7")
        // the class's row reads its colour, its name, then the tick of the choice
        val parent = app.findText(library, "Science 7")!!.parent as View
        // Each view's on-screen x is turned into its span of pixels; a view at x 16 with width 40
        // gives 16 until 56.
        val row = listOf(R.id.view_class_color, R.id.tv_title, R.id.iv_tick).map { parent.findViewById<View>(it) }
            .map { v -> IntArray(2).also { v.getLocationOnScreen(it) }[0].let { it until it + v.width } }
        // Each span must be non-empty, and each must end before the next begins, so colour, name
        // and tick read left to right without overlap.
        assertTrue("class row $row", row.all { !it.isEmpty() } && row.zipWithNext().all { (a, b) -> a.last < b.first })
        app.click(app.view<View>(library, R.id.btn_apply))
        app.waitUntil("the share") { shares() == 1 }
        // The one share row's `owner_id` is the second class's id, so the row matched the tap and
        // not the first class.
        assertEquals(science, app.server.table("library_items").single { it["type"] == "shared_item" }.long("owner_id"))
        app.waitUntil("the sheet to close") { app.dialog() == null }
        // Doing the same steps again with Science 7 unticks the class, and Apply then removes the
        // share row.
        more(library, "Unit One")
        app.click(library, "Share")
        app.click(library, "Science 7")
        app.click(app.view<View>(library, R.id.btn_apply))
        app.waitUntil("the unshare") { shares() == 0 }
    }

    @Test fun studentAddsLinkToBackpack() {
        val library = openLibrary(Role.STUDENT)
        // A student's library starts with no rows, so no hint stands between the launch and the
        // add button.
        app.click(app.view<View>(library, R.id.btn_add_file))
        app.click(library, "Link")
        val create = app.next<NewCreateLinkActivity>()
        app.type(create, R.id.editTextUrl, "https://example.com/planets")
        app.type(create, R.id.editTextTitle, "Planets")
        app.click(app.view<View>(create, R.id.btnDone))
        // The link screen's result is passed back to the library by hand, as in the folder test.
        app.returnResult(library, create)
        app.waitForText(library, "Planets")
        // `single()` also checks that one save made exactly one link record.
        assertEquals("https://example.com/planets", app.server.table("links").single()["link_url"])
    }

    /** Picks [name] (of [size] bytes) in the add-item sheet's file upload; the system file picker being a host, its result is given here. */
    /** Uploads [name] once the library shows [listed], as a user would after the list loads (a later first page would drop the upload's row). */
    private fun uploadFromDevice(library: Activity, listed: String, name: String, size: Int) {
        app.waitForText(library, listed)
        dismissHint(library)
        app.click(app.view<View>(library, R.id.btn_add_file))
        app.click(library, "File upload")
        app.click(library, "File from device")
        // The picker request the library made for a result is taken from the shadow, and its
        // action has to be ACTION_OPEN_DOCUMENT.
        val picker = shadowOf(library).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The file is written into the library's cache folder with bytes 0, 1, ..., 255, 0, ...
        // (the `toByte` wraps at 256), so its length is exactly [size].
        val file = java.io.File(library.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }
        // The picker's result is handed back as though the user had chosen this file, its Uri set
        // as the result's data.
        shadowOf(library).receiveResult(picker.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /**
     * A link is set up so that the list has a row to wait for before the upload starts.
     */
    @Test fun studentUploadsFileFromDeviceToBackpack() {
        val library = openLibrary(Role.STUDENT) { u -> item(u, "link", "Fractions") }
        uploadFromDevice(library, "Fractions", "field-trip.pdf", 2048)
        // The wait gets a longer 40-second limit, since the upload passes through several server
        // steps before the library row appears.
        app.waitUntil("the upload to reach the backpack", timeoutMs = 40_000) {
            app.server.table("library_items").any { it["type"] == "file" && it["name"] == "field-trip.pdf" }
        }
        // Before the upload the student has only a link and no blob, so the single blob is the
        // upload, and its size is the 2048 bytes written.
        assertEquals(2048, app.server.table("blobs").single().long("size").toInt())
        app.waitForText(library, "field-trip.pdf")
    }

    @Test fun uploadRefusedWhenStorageIsFullOffersRetry() {
        // The stored archive says it is 2L * 1024 * 1024 * 1024 = 2,147,483,648 bytes, enough to
        // fill a student's storage, so a 1024-byte upload is refused.
        val library = openLibrary(Role.STUDENT) { u -> item(u, "file", "archive.zip", size = 2L * 1024 * 1024 * 1024) }
        uploadFromDevice(library, "archive.zip", "essay.pdf", 1024)
        // Walks the whole view tree depth first, each view before its children, so that buttons
        // inside list rows are found too.
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        // The retry button lives in the refused upload's row, so the wait looks for it anywhere
        // under the window's decor view.
        app.waitUntil("the retry offer on the refused upload", timeoutMs = 40_000) { views(library.window.decorView).any { it.id == R.id.buttonRetryUpload && it.isShown } }
        // The library still holds only the archive, so nothing from the refused upload reached the
        // server.
        assertEquals(listOf("archive.zip"), app.server.table("library_items").map { it["name"] })
    }

    /**
     * Google Drive: the root lists its own items (the folder Class notes, not the file inside it);
     * the folder lists its own file, on screen, and not the root's. Then Disconnect unlinks the drive.
     */
    @Test fun teacherBrowsesAGoogleDriveFolderAndUnlinksGoogleDrive() {
        var userId = 0L
        val library = openLibrary { u -> userId = u.id; linkSso(app.server, app.server.users[u.id]!!, "google") }
        app.click(library, "My Drive")
        app.click(library, "Google Drive")
        // "Field trip.jpg" showing at the root and "Lesson plan.pdf" missing show the root lists
        // only its own items.
        app.waitForText(library, "Field trip.jpg")
        assertNull(app.findText(library, "Lesson plan.pdf"))
        app.click(library, "Class notes")
        val file = app.waitForText(library, "Lesson plan.pdf")
        // The file's rectangle must be non-empty and end inside the window's width and height, so
        // the row is really on screen and not laid out off it.
        assertTrue(place(file).let { !it.isEmpty && it.right <= library.window.decorView.width && it.bottom <= library.window.decorView.height })
        assertNull(app.findText(library, "Field trip.jpg"))
        app.clickMenu(library, R.id.actionMoreInfo)
        app.click(library, "Disconnect Google Drive")
        app.click(library, "Yes")
        app.waitUntil("the drive to be unlinked") { (app.server.users[userId]!!["_sso"] as? Map<*, *>)?.get("google") == null }
        // Once unlinked, the drive's pane switches to its sign-in view.
        app.waitUntil("the sign-in offer") { app.view<View>(library, R.id.loginView).isShown }
    }

    @Test fun studentBrowsesClassSharedFolder() {
        val st = app.server
        // The experiment flag is set on the server so that users without an organisation get in,
        // with no modal holding up the launch.
        st.abTests["enable-non-org"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val group = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Math 101"))
        joinGroup(st, st.users[student.id]!!, group)
        val folder = item(teacher, "folder", "Unit One")
        item(teacher, "link", "Fractions", folder)
        // Sharing with a class is a `shared_item` row owned by the group and pointing at the
        // folder's library id, written here as the share screen would make it.
        st.table("library_items").add(doc("type" to "shared_item", "parent_id" to 0, "owner_type" to "group", "owner_id" to group.long("id"),
            "creator_id" to teacher.id, "item_id" to folder))
        app.signIn(student)
        val tabs = app.launch()
        app.selectTab(tabs, "Classes")
        app.click(tabs, "Math 101")
        val detail = app.next<GroupDetailActivity>()
        val tabLayout = detail.findViewById<TabLayout>(R.id.tabLayout)
        // The Folders tab may carry its label as plain text or inside a custom view, so both are
        // checked.
        fun foldersTab() = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!! }.firstOrNull { t ->
            t.text?.toString() == "Folders" || t.customView?.let { app.hasText(it, "Folders") } == true }
        // Group detail's tabs come in after loading, so the wait runs until a Folders tab exists.
        app.waitUntil("the Folders tab") { foldersTab() != null }
        app.click(foldersTab()!!.view)
        // The folder row is tapped only once it is in sight, since the tab's page slides in after
        // the tap.
        app.click(inSight(detail, "Unit One"))
        app.waitForText(detail, "Fractions")
    }

    /**
     * [text] on [activity] once it is in sight: after a tab's tap, its pager page slides in as the screen draws.
     */
    private fun inSight(activity: Activity, text: String): android.widget.TextView {
        // `getGlobalVisibleRect` is true only when some part of the view is visible on screen,
        // which a page still off to the side does not pass.
        app.waitUntil("'$text' in sight") { app.findText(activity, text)?.getGlobalVisibleRect(android.graphics.Rect()) == true }
        // The view is looked up again after the wait, which guarantees it exists.
        return app.findText(activity, text)!!
    }

    /** A quiz [title] with one question in [user]'s library (quizzes section); returns its library item id. */
    private fun quiz(user: Account, title: String): Long {
        // The quiz record holds one true/false question worth one point, enough for the preview
        // and the edit screens to load a real quiz.
        val quiz = app.server.table("quiz_contents").add(doc("title" to title, "description" to "Answer every question", "creator_id" to user.id, "questions" to mutableListOf<Any>(
            doc("id" to 1L, "question_type" to "true_false", "text" to "Half of 8 is 4", "points" to 1L, "correct_answer" to "true"))))
        // The library row is of type `quiz_content` and filed under "quiz", the section the
        // library opens on, so no section change is needed.
        return app.server.table("library_items").add(doc("type" to "quiz_content", "name" to title, "parent_id" to 0, "owner_type" to "user",
            "owner_id" to user.id, "creator_id" to user.id, "item_id" to quiz.long("id"), "classification_type" to "quiz")).long("id")
    }

    @Test fun teacherPreviewsQuiz() {
        val library = openLibrary { u -> quiz(u, "Fractions quiz") }
        dismissHint(library)
        app.click(library, "Fractions quiz")
        // Tapping a quiz's row opens `EditQuizActivity`, which shows the quiz description loaded
        // from the server.
        val preview = app.next<EditQuizActivity>()
        app.waitForText(preview, "Answer every question")
    }

    @Test fun teacherMakesPublicCopyOfQuiz() {
        var id = 0L
        val library = openLibrary { u -> id = quiz(u, "Fractions quiz") }
        more(library, "Fractions quiz")
        app.click(library, "Make a public copy")
        // The wait reads the library row's `is_public` flag as the copy's mark, then waits for the
        // confirming toast.
        app.waitUntil("the public copy") { app.server.table("library_items")[id]!!.bool("is_public") }
        app.waitUntil("the confirmation") { ShadowToast.getTextOfLatestToast() == "Public copy created" }
    }

    @Test fun teacherCopiesLinkIntoFolder() {
        var folder = 0L
        // The folder's id is kept to check the copy's parent; the link starts at the root.
        val library = openLibrary { u -> folder = item(u, "folder", "Unit One"); item(u, "link", "Fractions") }
        showMedia(library)
        more(library, "Fractions")
        app.click(library, "Copy")
        val select = app.next<NewSelectFolderActivity>()
        app.click(select, "Media")
        app.click(select, "Unit One")
        app.click(app.view<View>(select, R.id.btnDone))
        app.waitUntil("the copy") { app.server.table("library_items").count { it["name"] == "Fractions" } == 2 }
        // After copying there are two "Fractions" rows; sorted by parent they must be [0, folder],
        // the original still at the root and the copy in the folder.
        assertEquals(listOf(0L, folder), app.server.table("library_items").filter { it["name"] == "Fractions" }.map { it.long("parent_id") }.sorted())
    }

    @Test fun teacherDownloadsFileWithProgressNotification() {
        // The download needs the storage write permission and mounted external storage, both set
        // before the library opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val library = openLibrary { u -> item(u, "file", "rubric.pdf", size = 4) }
        showMedia(library)
        more(library, "rubric.pdf")
        app.click(library, "Download")
        val manager = library.getSystemService(NotificationManager::class.java)
        app.waitUntil("the download to complete") {
            // Completion is seen through a notification whose title is the file's name and whose
            // text reads "Download complete".
            shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle?.toString() == "rubric.pdf" && shadowOf(it).contentText?.toString() == "Download complete" }
        }
    }

    @Test fun teacherSortsByNameAndFiltersToFiles() {
        val names = listOf("Apple", "Mango", "Zebra.pdf")
        val library = openLibrary { u -> item(u, "link", "Apple"); item(u, "file", "Zebra.pdf", size = 4); item(u, "link", "Mango") }
        // `rows()` keeps only the screen's lines that are item names, in the order the screen
        // reads them.
        fun rows() = app.screenText(library).lines().filter { it in names }
        showMedia(library)
        dismissHint(library)
        app.click(library, "Sort")
        // The link "Mango" was added last but must end up between "Apple" and "Zebra.pdf" once
        // sorted by name.
        app.click(library, "Name: A to Z")
        app.click(library, "Apply")
        app.waitUntil("rows by name: ${rows()}") { rows() == names }
        app.click(library, "Filter")
        // The sheet reads its title, then each heading over its choices, then Apply.
        val sheet = app.dialog()!!.window!!.decorView
        // Gives a view's on-screen top (y) inside the filter sheet.
        fun top(id: Int) = IntArray(2).also { sheet.findViewById<View>(id).getLocationOnScreen(it) }[1]
        // The ids are sorted by top with Apply listed first, so it must move to the end;
        // `sortedBy` is stable, so ids at the same height keep the order they are listed in.
        assertEquals(listOf(R.id.tv_title, R.id.tv_file_type, R.id.cb_file, R.id.tv_owner, R.id.cb_by_me, R.id.btn_apply),
            listOf(R.id.btn_apply, R.id.tv_title, R.id.tv_file_type, R.id.cb_file, R.id.tv_owner, R.id.cb_by_me).sortedBy { top(it) })
        // The files checkbox, applied, leaves only "Zebra.pdf", the one file among the links.
        app.click(app.view<View>(library, R.id.cb_file))
        app.click(library, "Apply")
        app.waitUntil("files only: ${rows()}") { rows() == listOf("Zebra.pdf") }
    }

    @Test fun filterSheetAppliesAfterATurnOfTheDevice() {
        val names = listOf("Apple", "Zebra.pdf")
        val library = openLibrary { u -> item(u, "link", "Apple"); item(u, "file", "Zebra.pdf", size = 4) }
        showMedia(library)
        dismissHint(library)
        app.click(library, "Filter")
        // The turn happens while the filter sheet is open, so its checkbox and Apply are tapped on
        // the recreated screen.
        val turned = app.turn(library)
        // Rows are read from the turned activity, since the old one is gone.
        fun rows() = app.screenText(turned).lines().filter { it in names }
        app.click(app.view<View>(turned, R.id.cb_file))
        app.click(turned, "Apply")
        app.waitUntil("files only: ${rows()}") { rows() == listOf("Zebra.pdf") }
    }

    /** In the recipient picker [screen] opened: [name] chosen, the picker's result handed back. */
    private fun pickRecipient(screen: Activity, name: String) {
        val picker = app.next<SelectRecipientsActivity>()
        app.click(picker, name)
        // One tap can finish the picker by itself; only when it is still open is Done pressed from
        // its menu.
        if (!picker.isFinishing) app.clickMenu(picker, R.id.mnuDone)
        app.returnResult(screen, picker)
    }

    /** Tomorrow at 9:00 as due date and time, through the fields' date and time pickers. */
    private fun pickDueDate(screen: Activity) {
        // `Calendar.add` rolls the month and year over, so from Jan 31 "tomorrow" becomes Feb 1.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        app.click(app.view<View>(screen, R.id.et_due_date))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar's months and DatePickerDialog's months both start at 0, so the month passes
            // straight through unchanged.
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            app.click(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        // Idling lets the date dialog close and its value reach the field before the time field is
        // tapped.
        app.idle()
        app.click(app.view<View>(screen, R.id.et_due_time))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The hour is 9 on a 24-hour clock and the minute is 0.
            updateTime(9, 0)
            app.click(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        app.idle()
    }

    /** The quiz field [id]'s picker opened by a tap on the field, and its choice [choice] tapped. */
    private fun pickInField(screen: Activity, id: Int, choice: String) {
        app.click(app.view<View>(screen, id))
        // The field's resource name goes into the wait's message so that a timeout tells which
        // picker failed to open.
        app.waitUntil("the picker of ${screen.resources.getResourceEntryName(id)}") {
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val rows = ArrayList<View>().also {
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains [choice], ignoring case,
            // in the latest popup window.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewsWithText(it, choice, View.FIND_VIEWS_WITH_TEXT) }
        // `single()` fails if the choice matches no row or more than one, so [choice] must pick
        // out exactly one row.
        app.click(rows.single())
    }

    @Test fun teacherAssignsQuizFromLibrary() {
        var group = 0L
        val library = openLibrary { u ->
            quiz(u, "Fractions quiz")
            group = createGroup(app.server, app.server.users[u.id]!!, mapOf("title" to "Math 101")).long("id")
        }
        more(library, "Fractions quiz")
        app.click(library, "Assign")
        val assign = app.next<AssignQuizActivity>()
        // Waiting for the quiz's title ensures the assign screen has loaded before its fields are
        // used.
        app.waitForText(assign, "Fractions quiz")
        app.click(app.view<View>(assign, R.id.cs_assign_to))
        pickRecipient(assign, "Math 101")
        pickDueDate(assign)
        // Unlimited time is ticked so that no time limit has to be filled in before assigning.
        app.click(app.view<View>(assign, R.id.checkbox_unlimited_time))
        pickInField(assign, R.id.editSubject, "Mathematics")
        app.click(app.view<View>(assign, R.id.btn_assign))
        app.waitUntil("the quiz to be assigned") { app.server.table("quizzes").any() }
        // The quiz was assigned to exactly the one class picked.
        assertEquals(listOf(group), app.server.table("quizzes").single()["_group_ids"])
        // The picked subject is stored on the quiz's content record, found through the assigned
        // quiz's `quiz_content_id`.
        assertEquals("Mathematics", app.server.table("quiz_contents")[app.server.table("quizzes").single().long("quiz_content_id")]!!["subject"])
    }

    @Test fun teacherAssignsAssignmentTemplateFromLibrary() {
        var group = 0L
        val library = openLibrary { u ->
            val template = app.server.table("assignment_templates").add(doc("title" to "Volcano essay", "description" to "Write one page", "creator_id" to u.id))
            app.server.table("library_items").add(doc("type" to "assignment", "name" to "Volcano essay", "parent_id" to 0, "owner_type" to "user",
                "owner_id" to u.id, "creator_id" to u.id, "item_id" to template.long("id"), "classification_type" to "assignment"))
            group = createGroup(app.server, app.server.users[u.id]!!, mapOf("title" to "Math 101")).long("id")
        }
        app.click(app.view<View>(library, R.id.tvMediaType))
        app.click(library, "Assignment")
        more(library, "Volcano essay")
        // The sheet's title above its rows, "Assignment management", also holds "Assign".
        val rows = ArrayList<View>().also { app.dialog()!!.window!!.decorView.findViewsWithText(it, "Assign", View.FIND_VIEWS_WITH_TEXT) }
        // Only the view whose whole text is "Assign" is tapped, not the title that also contains
        // it.
        app.click(rows.first { (it as android.widget.TextView).text.toString() == "Assign" })
        val assign = app.next<AssignAssignmentActivity>()
        app.click(app.view<View>(assign, R.id.cs_assign_to))
        pickRecipient(assign, "Math 101")
        pickDueDate(assign)
        app.click(app.view<View>(assign, R.id.btn_assign))
        // The server's `_group_ids` hold the recipients that were picked.
        app.waitUntil("the assignment to be made") { app.server.table("assignments").any() }
        val assignment = app.server.table("assignments").single()
        assertEquals("Volcano essay", assignment["title"])
        assertEquals(listOf(group), assignment["_group_ids"])
    }

    @Test fun teacherPostsLibraryFileToClass() {
        val library = openLibrary { u ->
            item(u, "file", "rubric.pdf", size = 4)
            createGroup(app.server, app.server.users[u.id]!!, mapOf("title" to "Math 101"))
        }
        showMedia(library)
        more(library, "rubric.pdf")
        app.click(library, "Share with")
        val composer = app.next<ComposerActivity>()
        app.waitForText(composer, "rubric.pdf")
        app.click(app.view<View>(composer, R.id.viewRecipient))
        val picker = app.next<SelectRecipientsActivity>()
        app.click(picker, "Math 101")
        // This does what `pickRecipient` does, with the composer as the screen that receives the
        // result.
        if (!picker.isFinishing) app.clickMenu(picker, R.id.mnuDone)
        app.returnResult(composer, picker)
        // The message field shows only once the recipient is set, so the wait comes before typing.
        app.waitUntil("the message field") { composer.findViewById<View>(R.id.editTextMessageBody) != null }
        app.type(composer, R.id.editTextMessageBody, "Rubric for Friday")
        app.click(app.view<View>(composer, R.id.tvAction))
        app.waitUntil("the post to be kept") { app.server.table("messages").any() }
        // The post's attachments hold a `files` list, whose one entry is the library file that was
        // shared.
        val files = (app.server.table("messages").single()["attachments"] as Map<*, *>)["files"] as List<*>
        assertEquals(listOf("rubric.pdf"), files.map { (it as Map<*, *>)["file_name"] })
    }

    @Test fun teacherEditsQuizAndAssignmentTemplateFromLibrary() {
        var quiz = 0L
        var template = 0L
        val library = openLibrary { u ->
            quiz = app.server.table("library_items")[quiz(u, "Fractions quiz")]!!.long("item_id")
            template = app.server.table("assignment_templates").add(doc("title" to "Volcano essay", "description" to "Write one page", "creator_id" to u.id)).long("id")
            app.server.table("library_items").add(doc("type" to "assignment", "name" to "Volcano essay", "parent_id" to 0, "owner_type" to "user",
                "owner_id" to u.id, "creator_id" to u.id, "item_id" to template, "classification_type" to "assignment"))
        }
        more(library, "Fractions quiz")
        app.click(library, "Edit")
        val editQuiz = app.next<EditQuizActivity>()
        // The title field fills in only after the quiz loads, so typing before that could be
        // overwritten.
        app.waitUntil("the quiz to load") { app.view<EditText>(editQuiz, R.id.etQuizTitle).text.toString() == "Fractions quiz" }
        app.type(editQuiz, R.id.etQuizTitle, "Fractions test")
        pickInField(editQuiz, R.id.grade, "3rd")
        app.click(app.view<View>(editQuiz, R.id.btnNext))
        // Saving from `btnNext` writes the new title and the grade picked from the field to the
        // quiz's content record.
        app.waitUntil("the quiz title to be kept") { app.server.table("quiz_contents")[quiz]!!["title"] == "Fractions test" }
        assertEquals("3rd", app.server.table("quiz_contents")[quiz]!!["grade"])
        app.click(app.view<View>(library, R.id.tvMediaType))
        app.click(library, "Assignment")
        more(library, "Volcano essay")
        app.click(library, "Edit")
        val editAssignment = app.next<EditAssignmentActivity>()
        app.waitUntil("the template to load") { app.view<EditText>(editAssignment, R.id.et_assignment_title).text.toString() == "Volcano essay" }
        // Saved with its title cleared, the template is refused and the screen stays open.
        val toasts = ShadowToast.shownToastCount()
        // The title is cleared; the count of toasts shown before this was taken so the refusal's
        // toast can be told apart.
        app.type(editAssignment, R.id.et_assignment_title, "")
        app.click(app.view<View>(editAssignment, R.id.btn_save))
        // The refusal is seen as a new toast, whatever its text, rather than any one message.
        app.waitUntil("the refusal") { ShadowToast.shownToastCount() > toasts }
        assertEquals("Volcano essay", app.server.table("assignment_templates")[template]!!["title"])
        // The server kept its title and the screen stays open, so the user can correct the title
        // and save again.
        assertFalse(editAssignment.isFinishing)
        app.type(editAssignment, R.id.et_assignment_title, "Volcano report")
        app.click(app.view<View>(editAssignment, R.id.btn_save))
        app.waitUntil("the template title to be kept") { app.server.table("assignment_templates")[template]!!["title"] == "Volcano report" }
    }

    @Test fun teacherDragsLinkOntoFolder() {
        var folder = 0L
        var link = 0L
        val library = openLibrary { u -> folder = item(u, "folder", "Unit One"); link = item(u, "link", "Fractions") }
        showMedia(library)
        // Climbs from the name to the list's row and gets its ViewHolder, which the drag callback
        // works on.
        fun row(name: String): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            var v: View = app.waitForText(library, name)
            while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
            return (v.parent as androidx.recyclerview.widget.RecyclerView).getChildViewHolder(v)
        }
        val dragged = row("Fractions")
        val target = row("Unit One")
        // The list's ItemTouchHelper hands the long-press drag to the library's drag callback: the row is lifted,
        // held over the folder, then let go.
        val list = dragged.itemView.parent as androidx.recyclerview.widget.RecyclerView
        // The ItemTouchHelper is attached to the list as an item decoration, so it is found among
        // the decorations, and exactly one is expected.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        // The helper's callback is read from its private field `mCallback` by reflection, then
        // cast to the library's drag callback.
        val drag = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as com.edmodo.app.page.library.drag.DragTouchCallback
        // Entering the drag state lifts the dragged row as a long press would.
        drag.onSelectedChanged(dragged, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG)
        // Offering the folder's row at its own left and top places the drop on that folder.
        drag.chooseDropTarget(dragged, mutableListOf(target), target.itemView.left, target.itemView.top)
        // Going back to the idle state with no row selected lets the item go, which makes the
        // library move it on the server.
        drag.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE)
        app.waitUntil("the move") { app.server.table("library_items")[link]!!.long("parent_id") == folder }
        app.waitUntil("the row to leave the root") { app.findText(library, "Fractions") == null }
    }

    /**
     * Item details are offered by the community pages' library (the own library's rows offer no details): a teacher
     * opens their premium school's page from My pages, its Library tab, and a file's details.
     */
    @Test fun teacherSeesDetailsOfAFileInTheirSchoolsLibrary() {
        val st = app.server
        // The school is taken from the server's school list by name, and made premium so its page
        // offers a library.
        val school = st.schools.first { it["name"] == "Riverside Elementary School" }
        school["is_premium"] = true
        val teacher = app.register(Role.TEACHER)
        // The teacher is made a member of that school, which puts the school under My pages.
        st.users[teacher.id]!!["school_id"] = school["id"]
        val file = item(teacher, "file", "School rules.pdf", size = 2048)
        // The file's library row is handed over to the school as owner of type publisher, so it
        // shows on the school page's Library tab and not in the teacher's own library.
        st.table("library_items")[file]!!.apply { this["owner_type"] = "publisher"; this["owner_id"] = school["id"] }
        app.promptsOff()
        app.signIn(teacher)
        val tabs = app.launch()
        app.click(tabs, "Account")
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<com.edmodo.app.page.community.GroupsAndPagesActivity>()
        val tabLayout = groups.findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles come in after loading, so the wait runs until a My pages tab exists before it
        // is picked.
        app.waitUntil("the My pages tab") { (0 until tabLayout.tabCount).any { tabLayout.getTabAt(it)!!.text == "My pages" } }
        app.selectTab(groups, "My pages")
        app.click(inSight(groups, "Riverside Elementary School"))
        val page = app.next<com.edmodo.app.page.community.CommunityDetailsActivity>()
        app.click(page, "Library")
        var row: View = inSight(page, "School rules.pdf")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        app.click(row.findViewById<View>(R.id.ivMore))
        app.click(page, "Details")
        // The details sheet counts as open once its size field is shown.
        app.waitUntil("the details sheet") { app.dialog()?.findViewById<android.widget.TextView>(R.id.tvSize)?.isShown == true }
        assertEquals("School rules.pdf", app.dialog()!!.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        // The size text must equal the app's own formatting of 2048 bytes, the size given to
        // `item`.
        assertEquals(com.edmodo.app.util.FileSizeUtil.formatSize(2048), app.dialog()!!.findViewById<android.widget.TextView>(R.id.tvSize).text.toString())
        // Each value stands under its label.
        val sheet = app.dialog()!!
        fun top(id: Int) = IntArray(2).also { sheet.findViewById<View>(id).getLocationOnScreen(it) }[1]
        assertEquals("Size", sheet.findViewById<android.widget.TextView>(R.id.tvSizeLabel).text.toString())
        // Screen y grows downward, so each label's top must be smaller than its value's top.
        assertTrue(top(R.id.tvNameLabel) < top(R.id.tvName) && top(R.id.tvSizeLabel) < top(R.id.tvSize))
    }

    @Test fun studentOpensAnAssignmentsWorksheetInACopyOfTheirOwn() {
        val st = app.server
        app.promptsOff()
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val group = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Biology"))
        joinGroup(st, st.users[student.id]!!, group)
        app.signIn(teacher)
        // The assignment is made through the app's API call while the teacher is signed in, so it
        // comes with the server's own recipients and id.
        val assignment = app.call {
            // The due date is 86,400,000 ms, that is 24 hours, from now.
            com.edmodo.app.model.network.OneAPI.service.createAssignment(title = "Cell diagram", description = "Label the cell", lockAfterDue = false,
                saveToGradebook = true, dueAtDate = java.util.Date(System.currentTimeMillis() + 86_400_000L), postAtDate = null,
                recipients = com.edmodo.app.model.params.RecipientParams(groups = listOf(com.edmodo.app.model.params.RecipientParams.IdParam(group.long("id"))))).id
        }
        // The teacher's worksheet is a link record pointing at a Google document.
        val original = st.table("links").add(doc("title" to "Cell worksheet", "url" to "https://docs.google.com/document/d/cell",
            "link_url" to "https://docs.google.com/document/d/cell", "creator_id" to teacher.id))
        // The teacher's worksheet uses the same link as both original and resource, and says it is
        // a Google document.
        val worksheet = st.table("worksheets").add(doc("assignment_id" to assignment, "original_resource_id" to original["id"], "resource_id" to original["id"],
            "resource_type" to "link", "user_id" to teacher.id, "google_doc_type" to "document"))
        // The assignment's attachments list the worksheet by id under `_worksheets`, so the
        // student's assignment shows it.
        st.table("assignments")[assignment]!!["attachments"] = doc("_worksheets" to listOf(doc("id" to worksheet["id"])))
        app.signIn(student)
        val tabs = app.launch()
        // The student's launch shows a "View assignment" entry for the new assignment, which opens
        // its detail screen.
        app.click(tabs, "View assignment")
        val detail = app.next<Activity>()
        app.click(detail, "Cell worksheet")
        // Opening the worksheet makes the server add a worksheet row for the student on this
        // assignment, the student's own copy.
        app.waitUntil("the student's copy") { st.table("worksheets").any { it.long("user_id") == student.id && it.long("assignment_id") == assignment } }
        // After the copy, the app starts its web screen for making the Google copy.
        app.waitUntil("the copy to open") { app.startedIntent()?.component?.className == com.edmodo.app.page.common.GoogleMakeCopyWebViewActivity::class.java.name }
    }

    @Test fun quizEditNeedsATitleAndStaysOpenWhenTheServerRefuses() {
        var quiz = 0L
        val library = openLibrary { u -> quiz = app.server.table("library_items")[quiz(u, "Fractions quiz")]!!.long("item_id") }
        more(library, "Fractions quiz")
        app.click(library, "Edit")
        val edit = app.next<EditQuizActivity>()
        app.waitUntil("the quiz to load") { app.view<EditText>(edit, R.id.etQuizTitle).text.toString() == "Fractions quiz" }
        val save = app.view<View>(edit, R.id.btnNext)
        app.type(edit, R.id.etQuizTitle, "")
        // Clearing the title disables save, so the quiz cannot be saved without a title.
        assertFalse("empty title", save.isEnabled)
        app.type(edit, R.id.etQuizTitle, "Fractions test")
        // Meanwhile the quiz has passed to another author: the server refuses the edit.
        app.server.table("quiz_contents")[quiz]!!["creator_id"] = -1L
        app.click(save)
        // The refusal shows the app's general error text as a toast.
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.error_general) }
        assertFalse(edit.isFinishing)
        // The server still holds the old title, so the refused save changed nothing.
        assertEquals("Fractions quiz", app.server.table("quiz_contents")[quiz]!!["title"])
    }
}
