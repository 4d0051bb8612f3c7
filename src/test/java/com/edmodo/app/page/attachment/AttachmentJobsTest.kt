package com.edmodo.app.page.attachment

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Environment
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.doc
import com.evleno.stubserver.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The main tabs can't start yet (planner tab layout); until they do, the library starts as onGoToLibrary starts it. */
private const val DIRECT = true

@RunWith(RobolectricTestRunner::class)
class AttachmentJobsTest {
    @get:Rule val app = AppRule()

    /** An image [name] uploaded to the server's S3 stand-in and kept in [user]'s library (media). */
    private fun image(user: Account, name: String): Long {
        val st = app.server
        val key = "library/${user.id}/$name"
        st.table("blobs").add(doc("key" to key, "file_name" to name, "size" to 4, "_bytes" to byteArrayOf(1, 2, 3, 4)))
        val file = st.table("files").add(doc("file_name" to name, "size" to 4L, "s3_name" to key, "creator_id" to user.id))
        return st.table("library_items").add(doc("type" to "file", "name" to name, "parent_id" to 0, "owner_type" to "user",
            "owner_id" to user.id, "creator_id" to user.id, "item_id" to file.long("id"), "classification_type" to "media")).long("id")
    }

    /** From the start to the student's backpack, then a tap on the image row: the preview screen. */
    private fun previewFromBackpack(name: String): ImagePreviewActivity {
        val user = app.register(Role.STUDENT)
        image(user, name)
        app.signIn(user)
        val library: Activity = if (DIRECT) Robolectric.buildActivity(LibraryActivity::class.java, LibraryActivity.createIntent()).setup().get()
        else app.launch().let { tabs -> app.click(tabs, "Account"); app.click(app.view<View>(tabs, R.id.library)); app.next<LibraryActivity>() }
        app.click(library, name)
        return app.next()
    }

    @Test fun previewImageAndPostIt() {
        val preview = previewFromBackpack("volcano.jpg")
        shadowOf(preview).clickMenuItem(R.id.mnuAttach)
        val composer = app.startedIntent()!!
        assertEquals(ComposerActivity::class.java.name, composer.component?.className)
    }

    @Test fun downloadFromPreviewWithProgressNotification() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val preview = previewFromBackpack("map.jpg")
        shadowOf(preview).clickMenuItem(R.id.mnuSaveToDevice)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        app.waitUntil("the download to complete") {
            shadowOf(manager).allNotifications.any { shadowOf(it).contentText?.toString() == "Download complete" }
        }
        assertTrue(shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle?.toString() == "map.jpg" })
    }
}
