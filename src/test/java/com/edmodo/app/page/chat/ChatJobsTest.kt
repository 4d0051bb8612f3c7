/*
 * Chat jobs from the program's start: the main tabs' toolbar chat entry opens the rooms list, a
 * room opens the conversation, another member's message arrives live over the chat socket, and
 * files and library items are sent in it.
 */
package com.edmodo.app.page.chat

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.edmodo.ui.spinner.EdmSpinner
import com.evleno.stubserver.addChatMessage
import com.evleno.stubserver.isListeningToRoom
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    /** [from] opens a direct chat with [to] through the app's client and says [text]; returns the room id. */
    private fun chatBetween(from: Account, to: Account, text: String): Long {
        app.signIn(from)
        return app.call {
            val room = OneAPI.service.createChatRoom(listOf(to.id))
            OneAPI.service.createChatMessage(room.id, "text", text)
            room.id
        }
    }

    /** [me]'s room whose last message is [text], opened from the rooms list. */
    private fun openRoom(me: Account, text: String): ChatActivity {
        app.click(openRooms(me), text)
        return app.next()
    }

    private fun openRooms(me: Account): ChatRoomsActivity {
        app.promptsOff()
        app.signIn(me)
        val tabs = app.launch()
        app.click(app.view<View>(tabs, R.id.toolbarMessage))
        return app.next()
    }

    /** Taps [name]'s row in [screen]'s people list once the list has settled (a pick reloads it from its top), scrolled on, as a user does, until the row shows. */
    private fun pick(screen: android.app.Activity, name: String) {
        val people = app.view<androidx.recyclerview.widget.RecyclerView>(screen, R.id.recyclerView)
        val refresh = app.view<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(screen, R.id.normalView)
        app.waitUntil("$name in the list") {
            !refresh.isRefreshing && people.scrollState == 0 && (app.findText(screen, name) != null || people.scrollBy(0, 100).let { false })
        }
        app.click(screen, name)
    }

    private fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }
        .let { android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun teacherOpensChatRoomsFromTheToolbar() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val ben = app.register(Role.TEACHER, firstName = "Ben")
        val me = app.register(Role.TEACHER)
        chatBetween(olga, me, "Hello from Olga")
        app.call {
            val room = OneAPI.service.createChatRoom(listOf(me.id, ben.id))
            OneAPI.service.createChatMessage(room.id, "text", "Lunch at noon?")
        }
        val rooms = openRooms(me)
        val message = app.waitForText(rooms, "Hello from Olga")
        app.waitForText(rooms, "Olga")
        app.waitForText(rooms, "Lunch at noon?")
        // The room's title heads its row, above the last message.
        assertTrue((message.parent as View).findViewById<View>(R.id.textviewTitle).bottom <= message.top)
        // Each row's picture stands beside its name and details, left of them; a group room's two
        // members' pictures stand apart, neither over the other.
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(rooms, R.id.recyclerView)
        for (last in listOf("Hello from Olga", "Lunch at noon?")) {
            val row = list.findContainingItemView(app.waitForText(rooms, last))!!
            val picture = onScreen(row.findViewById(R.id.stackedAvatarsContainer))
            val title = onScreen(row.findViewById(R.id.textviewTitle))
            val time = onScreen(row.findViewById(R.id.textviewTimestamp))
            assertTrue("$last: $picture $title $time", picture.width() > 0 && picture.right <= title.left && picture.top < time.bottom && title.top < picture.bottom)
        }
        val group = list.findContainingItemView(app.waitForText(rooms, "Lunch at noon?"))!!
        val faces = listOf(R.id.imageviewStackedAvatarTop, R.id.imageviewStackedAvatarBottom).map { onScreen(group.findViewById(it)) }
        assertTrue(faces.all { it.width() > 0 && it.height() > 0 } && !android.graphics.Rect.intersects(faces[0], faces[1]))
    }

    @Test
    fun anotherMembersMessageArrivesLiveInTheOpenRoom() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Are you there?")
        val chat = openRoom(me, "Are you there?")
        val bubble = app.waitForText(chat, "Are you there?")
        // Olga's picture heads her message, to its left; her name is above it and its time below
        val avatar = (bubble.parent as View).findViewById<View>(R.id.imageviewAvatar)
        assertTrue(avatar.right <= bubble.left && avatar.top < bubble.bottom)
        assertTrue(app.waitForText(chat, "Olga Tester (Teacher)").bottom <= bubble.top)
        assertTrue((bubble.parent as View).findViewById<View>(R.id.textviewTimestamp).let { it.isShown && it.top >= bubble.bottom })
        // the server pushes a message only to sockets subscribed to its room
        app.waitUntil("the chat socket to subscribe to the room") { synchronized(app.server) { isListeningToRoom(app.server, roomId, me.id) } }
        synchronized(app.server) { addChatMessage(app.server, roomId, olga.id, "text", "See you at noon") }
        app.waitForText(chat, "See you at noon")
    }

    /** Turned as by a rotation, the open room is still the one in front (a push for it shows no notice). */
    @Test
    fun theOpenRoomStaysInFrontWhenTheScreenTurns() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Are you there?")
        val turned = app.turn(openRoom(me, "Are you there?"))
        app.waitForText(turned, "Are you there?")
        assertEquals(roomId, ChatActivity.staticChatRoomId)
    }

    /** In a room with no messages yet, the other member's first message arrives live too. */
    @Test
    fun firstMessageArrivesLiveInAnEmptyRoom() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        app.signIn(olga)
        val roomId = app.call { OneAPI.service.createChatRoom(listOf(me.id)).id }
        app.click(openRooms(me), "Olga")
        val chat = app.next<ChatActivity>()
        app.waitUntil("the chat socket to subscribe to the room") { synchronized(app.server) { isListeningToRoom(app.server, roomId, me.id) } }
        synchronized(app.server) { addChatMessage(app.server, roomId, olga.id, "text", "Hello, anyone here?") }
        app.waitForText(chat, "Hello, anyone here?")
    }

    /** A message the server refuses stays in the room marked failed; its retry sends it once the server takes it. */
    @Test
    fun aRefusedMessageIsMarkedFailedAndSentAgainByItsRetry() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Are you there?")
        val chat = openRoom(me, "Are you there?")
        // The attach button shows its art.
        assertTrue(app.view<android.widget.ImageView>(chat, R.id.imageViewAttach).drawable != null)
        fun archived(on: Boolean) = synchronized(app.server) { app.server.table("chat_rooms")[roomId]!!["archived"] = on }
        archived(true)
        app.type(chat, R.id.editTextComment, "Running late")
        // "Send" reads whole: its word clear of the typing field's end (where its icon stands) and of the screen's edge.
        val send = app.view<android.widget.TextView>(chat, R.id.textViewPost)
        val field = app.view<android.widget.TextView>(chat, R.id.editTextComment)
        val word = onScreen(send).let { android.graphics.Rect(it.left + send.totalPaddingLeft, it.top, it.left + send.totalPaddingLeft + send.layout.getLineWidth(0).toInt(), it.bottom) }
        val space = 4 * chat.resources.displayMetrics.density
        assertTrue("$word", onScreen(field).right - field.paddingRight + space <= word.left && word.right + space <= send.rootView.width)
        app.click(app.view<View>(chat, R.id.textViewPost))
        app.waitForText(chat, "Failed")
        // My words read white on my purple bubble.
        assertEquals(android.graphics.Color.WHITE, app.findText(chat, "Running late")!!.currentTextColor)
        archived(false)
        app.click(app.view<View>(chat, R.id.imageviewRetry))
        app.waitUntil("the message to reach the server") {
            synchronized(app.server) { app.server.table("chat_messages").any { it["creator_id"] == me.id && it["text"] == "Running late" } }
        }
        app.waitUntil("the failed mark to go") { app.findText(chat, "Failed") == null }
    }

    @Test
    fun teacherSendsAFileFromTheDeviceInAChat() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        chatBetween(olga, me, "Send me the worksheet")
        val rooms = openRooms(me)
        app.click(rooms, "Send me the worksheet")
        val chat = app.next<ChatActivity>()
        app.click(app.view<View>(chat, R.id.imageViewAttach))
        app.click(chat, "File from device")
        val picker = shadowOf(chat).nextStartedActivityForResult
        val file = java.io.File(chat.cacheDir, "worksheet.pdf").apply { writeBytes(ByteArray(1500) { it.toByte() }) }
        shadowOf(chat).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        app.waitUntil("the file message to reach the server") {
            synchronized(app.server) { app.server.table("chat_messages").any { it["creator_id"] == me.id && it["message_type"] != "text" } }
        }
        app.waitForText(chat, "worksheet.pdf")
    }

    /** Three people of a class chosen one after another in the new-chat list, with the preview showing after the first. */
    @Test
    fun teacherStartsAChatWithClassMembers() {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val group = app.call { OneAPI.service.createGroup(groupUserType = "student", title = "Class 5B") }
        val members = listOf("Pia", "Ben", "Olga").map { app.register(Role.STUDENT, firstName = it, groupCode = group.code) }

        val rooms = openRooms(me)
        app.clickMenu(rooms, R.id.actionCreateChatRoom)
        val compose = app.next<ComposeChatRoomActivity>()
        // A person's row reads the name, then its check box on the same line.
        val pia = app.waitForText(compose, "Pia")
        val box = app.view<androidx.recyclerview.widget.RecyclerView>(compose, R.id.recyclerView).findContainingItemView(pia)!!
            .findViewById<View>(R.id.checkBoxSelected)
        val (name, mark) = onScreen(pia) to onScreen(box)
        assertTrue(box.isShown && mark.left >= name.right && mark.top < name.bottom && name.top < mark.bottom)
        for (person in listOf("Pia", "Ben", "Olga")) {
            pick(compose, person)
            app.waitUntil("the conversation preview") { compose.findViewById<View>(R.id.editTextComment)?.isShown == true }
        }
        // Written at once after the last pick, while that pick's room lookup may still be out.
        app.type(compose, R.id.editTextComment, "Welcome to class")
        app.click(app.view<View>(compose, R.id.textViewPost))

        val chat = app.next<ChatActivity>()
        app.waitForText(chat, "Welcome to class")
        // The first message is sent once, into the new room: no send without a room that the server refuses, no copy.
        app.waitForRequestsToEnd()
        assertEquals(emptyList<String>(), org.robolectric.shadows.ShadowLog.getLogsForTag("Edm").map { it.msg }.filter { it == "Unable to create message" })
        synchronized(app.server) {
            assertEquals(1, app.server.table("chat_messages").count())
            val room = app.server.table("chat_rooms").single()
            assertEquals(setOf(me.id) + members.map { it.id },
                app.server.table("chat_room_members").filter { it["chat_room_id"] == room["id"] }.map { it["user_id"] }.toSet())
        }
    }

    @Test
    fun teacherSendsALibraryItemInAChat() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        chatBetween(olga, me, "Any good fraction links?")
        synchronized(app.server) {
            val link = app.server.table("links").add(mutableMapOf<String, Any?>("title" to "Fraction wall", "url" to "https://example.org/wall",
                "link_url" to "https://example.org/wall", "creator_id" to me.id))
            app.server.table("library_items").add(mutableMapOf<String, Any?>("type" to "link", "name" to "Fraction wall", "parent_id" to 0L,
                "owner_type" to "user", "owner_id" to me.id, "creator_id" to me.id, "item_id" to link["id"], "classification_type" to "media"))
        }
        val rooms = openRooms(me)
        app.click(rooms, "Any good fraction links?")
        val chat = app.next<ChatActivity>()
        app.click(app.view<View>(chat, R.id.imageViewAttach))
        app.click(chat, "File from Library")
        app.click(chat, "My Drive")
        app.click(chat, "Media")
        app.click(chat, "Fraction wall")
        app.click(app.view<View>(chat, R.id.tv_done))
        app.waitUntil("the library item message to reach the server") {
            synchronized(app.server) { app.server.table("chat_messages").any { it["creator_id"] == me.id && it["message_type"] == "link" } }
        }
    }

    @Test
    fun fileSharedFromAnotherAppIsSentAsAChatMessage() {
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val group = app.call { OneAPI.service.createGroup(groupUserType = "student", title = "Class 5B") }
        val members = listOf("Pia", "Ben").map { app.register(Role.STUDENT, firstName = it, groupCode = group.code) }
        app.signIn(me)
        val app0 = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app0).grantPermissions(*com.edmodo.app.util.PermissionsUtil.externalImageAndVideoReadPermissions)
        val file = java.io.File(app0.cacheDir, "poster.pdf").apply { writeBytes(ByteArray(900) { it.toByte() }) }
        val share = android.content.Intent(android.content.Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(file))
            .setClass(app0, com.edmodo.app.page.launch.SharedItemActivity::class.java)
        val shared = org.robolectric.Robolectric.buildActivity(com.edmodo.app.page.launch.SharedItemActivity::class.java, share).setup().get()
        app.click(shared, "Send as a message")
        val chat = app.next<SharedItemChatActivity>()
        // Ben is picked after Pia, with the preview showing
        for (name in listOf("Pia", "Ben")) {
            pick(chat, name)
            app.waitUntil("the conversation preview") {
                chat.findViewById<View>(R.id.chatPreviewFragmentContainer).findViewById<View>(R.id.recyclerView)?.isShown == true
            }
        }
        // the reply bar's Post, under the shared file
        app.click(app.view<View>(chat, R.id.composeResponseView).findViewById<View>(R.id.textViewPost))
        app.waitUntil("the file message to reach the server") {
            synchronized(app.server) { app.server.table("chat_messages").any { it["creator_id"] == me.id && it["message_type"] != "text" } }
        }
        synchronized(app.server) {
            val message = app.server.table("chat_messages").single { it["creator_id"] == me.id }
            assertEquals(setOf(me.id) + members.map { it.id },
                app.server.table("chat_room_members").filter { it["chat_room_id"] == message["chat_room_id"] }.map { it["user_id"] }.toSet())
        }
    }

    private fun visibilityOf(roomId: Long, userId: Long) = synchronized(app.server) {
        app.server.table("chat_room_members").first { it["chat_room_id"] == roomId && it["user_id"] == userId }["visibility"]
    }

    /** From the open conversation, the info panel through the chat's menu. */
    private fun openInfo(chat: ChatActivity): ChatInfoPanelActivity {
        app.clickMenu(chat, R.id.mnuChatInfo)
        return app.next()
    }

    @Test
    fun roomInfoShowsMembersAndHidesTheRoom() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Lunch?")
        val rooms = openRooms(me)
        app.click(rooms, "Lunch?")
        val info = openInfo(app.next<ChatActivity>())
        app.waitForText(info, "Olga Tester")

        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Hide")
        app.waitUntil("the room to be hidden") { visibilityOf(roomId, me.id) == "hidden" }
    }

    @Test
    fun hiddenRoomsListShowsAHiddenRoomWhichCanBeUnhidden() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Old thread")
        app.signIn(me)
        app.call { OneAPI.service.updateChatRoom(roomId, visibility = "hidden") }

        val rooms = openRooms(me)
        app.view<EdmSpinner>(rooms, R.id.toolbarSpinner).setSelection(1)
        app.click(rooms, "Old thread")
        val info = openInfo(app.next<ChatActivity>())
        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Unhide")
        app.waitUntil("the room to be shown again") { visibilityOf(roomId, me.id) == "visible" }
    }

    @Test
    fun swipingARoomInTheListHidesIt() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Swipe me away")
        val rooms = openRooms(me)
        val row = app.waitForText(rooms, "Swipe me away")
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(rooms, R.id.recyclerView)
        val holder = list.findContainingViewHolder(row)!!
        // the rows' swipe helper, as the list attached it; a swipe to the start edge ends in its onSwiped
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        check(callback.getMovementFlags(list, holder) != 0)
        callback.onSwiped(holder, androidx.recyclerview.widget.ItemTouchHelper.START)
        app.waitUntil("the room to be hidden") { visibilityOf(roomId, me.id) == "hidden" }
        app.waitUntil("the row to leave the list") { app.findText(rooms, "Swipe me away") == null }
    }

    @Test
    fun roomInfoShowsAFileSharedInTheRoom() {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val me = app.register(Role.TEACHER)
        val roomId = chatBetween(olga, me, "Here is the worksheet")
        synchronized(app.server) {
            val file = app.server.table("files").add(mutableMapOf<String, Any?>("name" to "worksheet.pdf", "file_name" to "worksheet.pdf",
                "size" to 1500L, "file_type" to "pdf", "creator_id" to olga.id))
            addChatMessage(app.server, roomId, olga.id, "file", null, mutableMapOf<String, Any?>("files" to listOf(file)))
        }
        val rooms = openRooms(me)
        app.click(rooms, "Olga")
        val info = openInfo(app.next<ChatActivity>())
        app.waitForText(info, "SHARED FILES")
        app.waitForText(info, "worksheet.pdf")
    }

    /**
     * A teacher whom Olga and Ben share a group chat with ("Team meeting at 3") opens its info
     * panel; gives the teacher, the room's id and the panel.
     */
    private fun openGroupChatInfo(): Triple<Account, Long, ChatInfoPanelActivity> {
        val olga = app.register(Role.TEACHER, firstName = "Olga")
        val ben = app.register(Role.TEACHER, firstName = "Ben")
        val me = app.register(Role.TEACHER)
        app.signIn(me)
        val roomId = app.call {
            val room = OneAPI.service.createChatRoom(listOf(olga.id, ben.id))
            OneAPI.service.createChatMessage(room.id, "text", "Team meeting at 3")
            room.id
        }
        val rooms = openRooms(me)
        app.click(rooms, "Team meeting at 3")
        val info = openInfo(app.next<ChatActivity>())
        return Triple(me, roomId, info)
    }

    @Test
    fun creatorArchivesAndDeletesAGroupChat() {
        val (me, roomId, info) = openGroupChatInfo()
        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Archive")
        app.waitUntil("the room to be archived") { synchronized(app.server) { app.server.table("chat_rooms")[roomId]?.get("archived") == true } }

        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Delete")
        app.click(app.view<View>(info, android.R.id.button1))
        app.waitUntil("the room to be gone for me") { synchronized(app.server) { app.server.table("chat_room_members").none { it["chat_room_id"] == roomId && it["user_id"] == me.id } } }
    }

    /** An archive that can't reach the server leaves the room as it was: the options still offer Archive, which then archives it. */
    @Test
    fun anArchiveThatFailsLeavesTheRoomToBeArchivedAgain() {
        val (me, roomId, info) = openGroupChatInfo()
        app.waitForText(info, "Olga Tester")
        app.waitForRequestsToEnd()
        app.server.offline = true
        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Archive")
        app.waitUntil("the archive request to fail") { !app.view<View>(info, R.id.progressBar).isShown }
        app.waitForRequestsToEnd()
        app.server.offline = false

        app.click(app.view<View>(info, R.id.imageviewSettings))
        app.click(info, "Archive")
        app.waitUntil("the room to be archived") { synchronized(app.server) { app.server.table("chat_rooms")[roomId]?.get("archived") == true } }
    }
}
