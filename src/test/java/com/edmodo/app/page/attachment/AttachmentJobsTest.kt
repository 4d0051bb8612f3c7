package com.edmodo.app.page.attachment

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.MediaStore
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import android.os.Environment
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.NativeVideoPlayerActivity
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class AttachmentJobsTest {
    @get:Rule val app = AppRule()

    /** FileProvider keeps the folders it first saw in a static cache, while each test here has new ones. */
    @Before fun freshFileProviderRoots() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** An image [name] uploaded to the server's S3 stand-in and kept in [user]'s library (media). */
    private fun image(user: Account, name: String): Long {
        val st = app.server
        val key = "library/${user.id}/$name"
        st.table("blobs").add(doc("key" to key, "file_name" to name, "size" to 4, "_bytes" to byteArrayOf(1, 2, 3, 4)))
        val file = st.table("files").add(doc("file_name" to name, "size" to 4L, "s3_name" to key, "creator_id" to user.id))
        return st.table("library_items").add(doc("type" to "file", "name" to name, "parent_id" to 0, "owner_type" to "user",
            "owner_id" to user.id, "creator_id" to user.id, "item_id" to file.long("id"), "classification_type" to "media")).long("id")
    }

    /** A link to [url] kept in [user]'s library (media). */
    private fun link(user: Account, title: String, url: String) {
        val st = app.server
        val link = st.table("links").add(doc("title" to title, "url" to url, "link_url" to url, "creator_id" to user.id))
        st.table("library_items").add(doc("type" to "link", "name" to title, "parent_id" to 0, "owner_type" to "user",
            "owner_id" to user.id, "creator_id" to user.id, "item_id" to link.long("id"), "classification_type" to "media"))
    }

    /** From the start to the student's backpack, then a tap on the row [name]: the screen it opens. */
    private inline fun <reified T : Activity> openFromBackpack(name: String, crossinline arrange: (Account) -> Unit): T {
        val user = app.register(Role.STUDENT)
        arrange(user)
        app.signIn(user)
        val library: Activity = app.launch().let { tabs -> app.click(tabs, "Account"); app.click(app.view<View>(tabs, R.id.library)); app.next<LibraryActivity>() }
        app.click(library, name)
        return app.next()
    }

    private fun previewFromBackpack(name: String): ImagePreviewActivity = openFromBackpack(name) { image(it, name) }

    @Test fun playYouTubeVideoFromLink() {
        val player = openFromBackpack<NativeVideoPlayerActivity>("Volcano video") { link(it, "Volcano video", "https://www.youtube.com/watch?v=dQw4w9WgXcQ") }
        app.waitUntil("the player in its frame") { app.view<android.view.ViewGroup>(player, R.id.framelayoutPlayer).childCount > 0 }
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

    @Test fun takePhotoCropItAndUploadToBackpack() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val user = app.register(Role.STUDENT)
        app.signIn(user)
        val library: Activity = app.launch().let { tabs -> app.click(tabs, "Account"); app.click(app.view<View>(tabs, R.id.library)); app.next<LibraryActivity>() }
        app.click(app.view<View>(library, R.id.btn_add_file))
        app.click(library, "File upload")
        app.click(library, "Take a photo")
        app.click(app.view<View>(library, R.id.tv_image))
        // The camera is a host that can't be had: it writes its photo where the app asked and answers OK.
        val camera = shadowOf(library).nextStartedActivityForResult
        shadowOf(application).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = library.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxByOrNull { it.lastModified() }!!
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        shadowOf(library).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val crop = app.next<CameraResultCropWindowActivity>()
        app.click(app.view<View>(crop, R.id.usePicture))
        app.waitUntil("the crop screen to finish") { crop.isFinishing }
        shadowOf(library).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        app.waitUntil("the cropped photo in the backpack") {
            app.server.table("library_items").any { it["type"] == "file" && it.long("owner_id") == user.id }
        }
    }
}
