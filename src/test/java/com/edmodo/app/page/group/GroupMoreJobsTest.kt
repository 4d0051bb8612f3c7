/*
 * More class and group jobs from the program's start: an enterprise (district) group's folders,
 * inviting people to it and its join settings, reached from the account tab's groups; a class's
 * cover image from the class screen's more menu.
 */
package com.edmodo.app.page.group

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Rect
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupFolderActivity
import com.edmodo.app.page.group.enterprise.EnterpriseInviteToGroupActivity
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.box
import com.edmodo.app.testing.Role
import com.evleno.stubserver.Doc
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.long
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A district group's folders, small groups or members screen reads its bar (back arrow, then the
 * title [title] in sight), then the group's cover picture, then [first], the first thing of its list.
 */
internal fun AppRule.assertBarCoverThen(screen: Activity, title: String, first: View) {
    val bar = view<Toolbar>(screen, R.id.toolbar)
    val heading = view<TextView>(screen, R.id.mainTitle)
    assertEquals(title, heading.text.toString())
    assertTrue("the title has no size", heading.width > 0 && heading.height > 0 && heading.getGlobalVisibleRect(Rect()))
    assertTrue("the title lies outside the bar", box(bar).contains(box(heading)))
    val back = (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is ImageButton }
    assertTrue("the back arrow is not left of the title", back.width > 0 && box(back).right <= box(heading).left)
    val cover = view<View>(screen, R.id.ivGroupCoverImage)
    assertTrue("the cover is not under the bar", cover.height > 0 && box(cover).top >= box(bar).bottom)
    assertTrue("the list is not under the cover", first.height > 0 && box(first).top >= box(cover).bottom)
}

@RunWith(RobolectricTestRunner::class)
class GroupMoreJobsTest {
    @get:Rule val app = AppRule(logcat = true)

    @Before
    fun noLaunchPrompts() = app.promptsOff()

    /** A teacher of a school whose district (Springfield District) holds a licence, owning the district group [title]. */
    private fun districtGroupOf(title: String): Pair<Account, Doc> {
        val teacher = app.register(Role.TEACHER)
        val st = app.server
        val u = st.users[teacher.id]!!.apply {
            this["school_id"] = st.schools.first()["id"]
            this["enterprise_account"] = mapOf("id" to 41L, "name" to "Springfield District")
        }
        return teacher to createGroup(st, u, mapOf("title" to title, "group_user_type" to "teacher",
            "description" to "Teachers of the district", "institution_type" to "district", "institution_id" to 41L))
    }

    /** Signs in as [teacher] and opens the group [title] from the account tab's groups. */
    private fun openDistrictGroup(teacher: Account, title: String): EnterpriseGroupDetailActivity {
        val tabs = app.openTab(teacher, R.string.account)
        app.click(app.view<View>(tabs, R.id.group))
        val groups = app.next<com.edmodo.app.page.community.EnterpriseGroupsAndPagesActivity>()
        app.click(groups, title)
        val detail = app.next<EnterpriseGroupDetailActivity>()
        // the page sets up its buttons with the member icons, once it has loaded the group and its members
        val icons = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMembers)
        app.waitUntil("the member icons") { icons.isShown && icons.childCount > 0 }
        return detail
    }

    /** The top of [view] on screen. */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    @Test
    fun licensedTeacherOpensTheFoldersOfTheirDistrictGroup() {
        val (teacher, g) = districtGroupOf("District History Team")
        app.server.table("library_items").add(mutableMapOf("type" to "folder", "name" to "Shared Lesson Plans", "parent_id" to 0L,
            "owner_type" to "group", "owner_id" to g["id"], "creator_id" to teacher.id))
        val detail = openDistrictGroup(teacher, "District History Team")
        app.click(detail.findViewById<View>(R.id.ecbFolder))
        val folders = app.next<EnterpriseGroupFolderActivity>()
        val folder = app.waitForText(folders, "Shared Lesson Plans")
        // The screen reads its bar, the group's cover, then the folders.
        app.assertBarCoverThen(folders, folders.getString(R.string.folders), folder)
    }

    @Test
    fun licensedTeacherStartsAnAssignmentFromTheirDistrictGroup() {
        val (teacher, _) = districtGroupOf("District Science Team")
        val detail = openDistrictGroup(teacher, "District Science Team")
        app.click(detail.findViewById<View>(R.id.ecbCreate))
        // The sheet reads its heading, then the options under it.
        val heading = app.waitForText(detail, detail.getString(R.string.create_or_assign))
        assertTrue(top(heading) < top(app.dialog()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).getChildAt(0)))
        // Quiz and Assignment each say what they make on their second line.
        for ((option, says) in listOf(R.string.quiz to "Give group members a quiz to take", R.string.assignment to "Give group members work to turn in")) {
            val line = app.waitForText(detail, says)
            val title = app.findText(detail, detail.getString(option))!!
            assertTrue(line.height > 0 && top(line) > top(title))
        }
        app.click(detail, detail.getString(R.string.assignment))
        app.next<com.edmodo.app.page.todo.assignment.AssignmentComposerActivity>()
    }

    @Test
    fun licensedTeacherInvitesAColleagueToTheirDistrictGroup() {
        val (teacher, g) = districtGroupOf("District Reading Team")
        val omar = app.register(Role.TEACHER, firstName = "Omar", lastName = "Haddad")
        app.server.abTests["open-group-invite-members"] = "enabled"
        val detail = openDistrictGroup(teacher, "District Reading Team")
        // The new group's checklist: each step reads its icon, then its title over its description.
        val step = app.waitForText(detail, detail.getString(R.string.org_group_invite_to_group))
        val row = step.parent as View
        assertTrue(box(row.findViewById(R.id.ivIcon)).right <= box(step).left)
        assertTrue(box(step).bottom <= box(row.findViewById(R.id.tvDescription)).top)
        app.click(detail.findViewById<View>(R.id.ivAddMember))
        app.click(app.dialog()!!.findViewById<View>(R.id.tvInviteByEmailName))
        val invite = app.next<EnterpriseInviteToGroupActivity>()
        val search = invite.findViewById<androidx.appcompat.widget.SearchView>(R.id.contentSearchView)
        search.setQuery("Omar", false)
        // The results stand under the search box, each reading the picture, then the name.
        val found = app.waitForText(invite, "Omar Haddad")
        assertTrue(box(found).top >= box(search).bottom)
        assertTrue(box((found.parent as View).findViewById(R.id.ivAvatar)).right <= box(found).left)
        app.click(invite, "Omar Haddad")
        val chosen = invite.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewSelected)
        app.waitUntil("the chosen colleague") { chosen.childCount == 1 }
        // The chosen colleague shows under the search box.
        assertTrue(chosen.getChildAt(0).height > 0 && box(chosen.getChildAt(0)).top >= box(search).bottom)
        app.clickMenu(invite, R.id.mnuInvite)
        app.waitUntil("the invitation") {
            app.server.table("group_invitations").any { it.long("group_id") == g.long("id") && it.long("user_id") == omar.id }
        }
    }

    @Test
    fun licensedTeacherMakesJoiningTheirDistrictGroupNeedApproval() {
        val (teacher, g) = districtGroupOf("District Maths Team")
        val detail = openDistrictGroup(teacher, "District Maths Team")
        app.click(detail.findViewById<View>(R.id.ivAddMember))
        app.click(app.dialog()!!.findViewById<View>(R.id.clJoinSettings))
        app.waitForText(detail, "Join automatically")
        app.click(detail, "Join only with approval")
        app.waitUntil("the group to need approval") { app.server.groups[g.long("id")]!!["locked"] == true }
    }

    @Test
    fun licensedTeacherMakesTheirDistrictGroupPrivateInItsSettings() {
        val (teacher, _) = districtGroupOf("District Art Team")
        val detail = openDistrictGroup(teacher, "District Art Team")
        app.clickMenu(detail, R.id.mnuMore)
        app.click(detail, "Settings")
        val settings = app.next<GroupSettingsActivity>()
        app.waitForText(settings, settings.getString(R.string.enterprise_group_type_private))
        // The private option's row takes the tap: its radio fills and the public one empties.
        app.click(app.view<View>(settings, R.id.layoutPublicPrivateOption))
        fun radio(id: Int) = shadowOf(app.view<android.widget.ImageView>(settings, id).drawable).createdFromResId
        assertEquals(R.drawable.ic_purple_radio_selected, radio(R.id.ivPrivateRadio))
        assertEquals(R.drawable.ic_purple_radio_unselected, radio(R.id.ivPublicRadio))
        app.clickMenu(settings, R.id.menuSubmit)
        app.waitUntil("the settings to be saved") { settings.isFinishing }
    }

    @Test
    fun teacherAddsACoverImageToAClassFromTheGallery() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        app.server.abTests["classgroup-image-feature"] = "enabled"
        val teacher = app.register(Role.TEACHER)
        val g = createGroup(app.server, app.server.users[teacher.id]!!, mapOf("title" to "Botany 5", "group_user_type" to "student"))
        val tabs = app.openTab(teacher, R.string.classes)
        app.click(tabs, "Botany 5")
        val detail = app.next<GroupDetailActivity>()
        app.waitForText(detail, "Botany 5")
        app.clickMenu(detail, R.id.mnuMore)
        app.click(detail, "Add class image")
        app.click(detail, "Choose from gallery")
        // The gallery is a host app: it answers the pick with a picture the test wrote.
        val pick = shadowOf(detail).nextStartedActivityForResult
        shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = java.io.File(application.cacheDir, "garden.jpg").also { ImageIO.write(BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = app.next<CameraResultCropWindowActivity>()
        app.click(app.view<View>(crop, R.id.usePicture))
        app.returnResult(detail, crop)
        app.waitUntil("the class image") { app.server.groups[g.long("id")]!!["images"] != null }
    }
}
