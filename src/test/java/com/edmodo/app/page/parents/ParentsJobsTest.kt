/*
 * Parent jobs of the classroom app from the program's start. A parent account is refused at
 * sign-in by this app, so what runs here is the student's side: inviting a parent.
 */
package com.edmodo.app.page.parents

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.box
import com.edmodo.app.testing.Role
import com.edmodo.ui.textfield.EdmTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ParentsJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Before
    fun noLaunchPrompts() = app.promptsOff()

    /** Signs in as [account], starts the app and opens the account tab. */
    private fun accountTab(account: Account): Activity = app.openTab(account, R.string.account)

    @Test
    fun studentInvitesAParentByEmail() {
        val student = app.register(Role.STUDENT)
        val tabs = accountTab(student)
        app.click(app.view<View>(tabs, R.id.inviteParents))
        val invite = app.next<InviteParentActivity>()
        // The screen's app bar heads it: its title and the back arrow above the page.
        val bar = app.view<androidx.appcompat.widget.Toolbar>(invite, R.id.toolbar)
        val name = app.findText(invite, bar.title?.toString().orEmpty().ifEmpty { "no title" })
        val back = (0 until bar.childCount).map { bar.getChildAt(it) }.firstOrNull { it is android.widget.ImageButton && it.drawable == bar.navigationIcon }
        assertTrue(bar.isShown && name != null && back != null && listOf(name!!, back!!).all { box(it).width() > 0 && box(bar).contains(box(it)) })
        assertTrue(box(bar).bottom <= box(app.findText(invite, invite.getString(R.string.invite_parent_description))!!).top)
        // The page reads its message, the email row (its check and words), the field's label, then Invite.
        val words = listOf(R.string.invite_parent_description, R.string.invite_by_email, R.string.email, R.string.invite).map(invite::getString)
        assertEquals(words, app.screenText(invite).lines().filter { it in words })
        val email = app.view<EdmTextInput>(invite, R.id.textEmail)
        // An address the server refuses keeps the screen open with the reason.
        email.editText.setText("mum-at-example")
        app.click(app.view<View>(invite, R.id.btnNotify))
        app.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == invite.getString(R.string.notify_error) }
        email.editText.setText("mum@example.com")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        app.click(app.view<View>(invite, R.id.btnNotify))
        app.waitUntil("the invitation") { app.server.table("parent_invitations").any { it["email"] == "mum@example.com" } }
        assertEquals(student.id, app.server.table("parent_invitations").single()["student_id"])
    }
}
