package com.edmodo.app.page.attachment

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.provider.MediaStore
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import android.os.Environment
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.GoogleMakeCopyWebViewActivity
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.NativeVideoPlayerActivity
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.page.stream.composer.view.DrawingView
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.detail.PhotoDetailActivity
import com.edmodo.app.page.stream.classComposer
import com.edmodo.app.page.stream.classOf
import com.edmodo.app.page.stream.home
import com.edmodo.app.page.stream.see
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.doc
import com.evleno.stubserver.joinGroup
import com.evleno.stubserver.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    /**
     * From the start to the student's backpack, then a tap on the row [name]: the screen it opens. The first
     * visit's hint over the list ("Press and hold an item to select it") goes at a tap outside it, on the bar's title.
     */
    private inline fun <reified T : Activity> openFromBackpack(name: String, crossinline arrange: (Account) -> Unit): T {
        val user = app.register(Role.STUDENT)
        arrange(user)
        app.signIn(user)
        val library: Activity = app.launch().let { tabs -> app.click(tabs, "Account"); app.click(app.view<View>(tabs, R.id.library)); app.next<LibraryActivity>() }
        val hint = app.waitForText(library, library.getString(R.string.library_long_press_hint))
        app.click(library.findViewById<View>(R.id.tvTitle))
        app.waitUntil("the hint to go") { !hint.isShown }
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
        app.clickMenu(preview, R.id.mnuAttach)
        val composer = app.startedIntent()!!
        assertEquals(ComposerActivity::class.java.name, composer.component?.className)
    }

    @Test fun downloadFromPreviewWithProgressNotification() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val preview = previewFromBackpack("map.jpg")
        app.clickMenu(preview, R.id.mnuSaveToDevice)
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

    /**
     * A class of [teacher] with [members], and the teacher's post there carrying the file [name]
     * (on the S3 stand-in); returns the tab host of [viewer] started from the launcher.
     */
    private fun homeWithPostedFile(teacher: Account, viewer: Account, name: String, vararg members: Account): Activity {
        val st = app.server
        app.promptsOff()
        val group = createGroup(st, st.users[teacher.id]!!, mapOf("title" to "Science"))
        members.forEach { joinGroup(st, st.users[it.id]!!, group) }
        val key = "messages/${teacher.id}/$name"
        st.table("blobs").add(doc("key" to key, "file_name" to name, "size" to 4, "_bytes" to byteArrayOf(1, 2, 3, 4)))
        createMessage(st, st.users[teacher.id]!!, "note", mapOf("text" to "Look at this",
            "content.attachments" to mapOf("files" to listOf(mapOf("file_name" to name, "size" to 4L, "s3_name" to key)))),
            mapOf("groups" to listOf(group.long("id"))))
        app.signIn(viewer)
        val tabs = app.launch()
        app.see(tabs, "Look at this")
        return tabs
    }

    /** The post's detail, opened from the home stream by its text. */
    private fun postDetail(tabs: Activity): MessageDetailActivity {
        var row: View = app.waitForText(tabs, "Look at this")
        while (row.id != R.id.rootView) row = row.parent as View
        app.click(row)
        return app.next()
    }

    /** The shown view with [id] under [activity]'s window, once there is one. */
    private fun waitForView(activity: Activity, id: Int): View {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        var found: View? = null
        app.waitUntil("view ${activity.resources.getResourceEntryName(id)}") {
            found = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
            found != null
        }
        return found!!
    }

    @Test fun studentSavesAPostsPhotoToBackpackFromPhotoDetail() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val tabs = homeWithPostedFile(teacher, student, "volcano.jpg", student)
        app.click(waitForView(tabs, R.id.imageViewImageOne))
        val photo = app.next<PhotoDetailActivity>()
        app.click(waitForView(photo, R.id.imageViewMenu))
        app.click(photo, "Save to your Backpack")
        app.waitUntil("the photo cloned into the student's backpack") {
            app.server.table("library_items").any { it.long("owner_id") == student.id && it["type"] == "file" }
        }
    }

    /** A teacher saves a post's photo to the library; the composer's Add from Library sheet lists it among the media. */
    @Test fun teacherAttachesAPhotoSavedToTheLibrary() {
        val teacher = app.register(Role.TEACHER)
        val tabs = homeWithPostedFile(teacher, teacher, "volcano.jpg")
        app.click(waitForView(tabs, R.id.imageViewImageOne))
        val photo = app.next<PhotoDetailActivity>()
        app.click(waitForView(photo, R.id.imageViewMenu2))
        app.click(photo, "Save to your Library")
        app.waitUntil("the photo saved to the library") { app.server.table("library_items").any { it.long("owner_id") == teacher.id } }
        @Suppress("DEPRECATION") photo.onBackPressed()
        // The post's header on the home tab names the class too: the class is taken from the Classes tab.
        app.selectTab(tabs, "Classes")
        val composer = app.classComposer(tabs, "Science")
        app.click(app.view<View>(composer, R.id.buttonAddFromLibrary))
        app.click(composer, "My Drive")
        app.click(composer, "Media")
        app.waitForText(composer, "volcano.jpg")
        // The library's own picker offers no Google or Microsoft sign-in under its list.
        assertNull(app.findText(composer, composer.getString(R.string.signin_with_google)))
        assertNull(app.findText(composer, composer.getString(R.string.signin_with_microsoft)))
    }

    /**
     * A teacher attaches a file from a folder of their Google Drive to a class post: the picker's
     * root lists the folder, not the file inside it; the folder lists its own file, in sight, and
     * not the root's; the file picked is attached to the post.
     */
    @Test fun teacherAttachesAFileFromAGoogleDriveFolder() {
        val teacher = app.register(Role.TEACHER)
        com.evleno.stubserver.linkSso(app.server, app.server.users[teacher.id]!!, "google")
        app.classOf(teacher, "Science", app.register(Role.STUDENT))
        val composer = app.classComposer(app.home(teacher), "Science")
        app.click(app.view<View>(composer, R.id.buttonAddFromLibrary))
        app.click(composer, "Google Drive")
        app.waitForText(composer, "Field trip.jpg")
        assertNull(app.findText(composer, "Lesson plan.pdf"))
        app.click(composer, "Class notes")
        val file = app.waitForText(composer, "Lesson plan.pdf")
        assertTrue(file.width > 0 && file.height > 0 && file.getGlobalVisibleRect(android.graphics.Rect()))
        assertNull(app.findText(composer, "Field trip.jpg"))
        app.click(file)
        app.click(app.view<View>(composer, R.id.tv_done))
        app.waitUntil("the picker to close") { app.dialog() == null }
        app.waitForText(composer, "Lesson plan.pdf")
    }

    /** An image file (a JPEG of [w] x [h]) written where a host app would keep it. */
    private fun jpeg(name: String, w: Int = 64, h: Int = 48): java.io.File =
        java.io.File(RuntimeEnvironment.getApplication().cacheDir, name).also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it) }

    /** Uses the picture in the crop screen the composer opened. */
    private fun usePicture(composer: ComposerActivity) {
        val crop = app.next<CameraResultCropWindowActivity>()
        app.click(app.view<View>(crop, R.id.usePicture))
        app.returnResult(composer, crop)
    }

    /** Shares the composer's post and checks that its one file is the object uploaded to the S3 stand-in. */
    private fun sharedFileIsUploaded(composer: ComposerActivity) {
        val file = shareAndKeptFiles(composer).single()
        assertTrue("$file / ${app.server.table("blobs").map { it["key"] }}", app.server.table("blobs").any { it["key"] == file["s3_name"] })
    }

    /** Shares the composer's post to its class and returns the kept post's files. */
    private fun shareAndKeptFiles(composer: ComposerActivity): List<Map<String, Any?>> {
        app.waitUntil("the upload to finish and Share to turn on") { app.view<View>(composer, R.id.tvAction).isEnabled }
        app.click(app.view<View>(composer, R.id.tvAction))
        app.click(composer, "Share now")
        app.waitUntil("the post to be kept") { app.server.table("messages").any() }
        @Suppress("UNCHECKED_CAST")
        return (app.server.table("messages").single()["attachments"] as Map<String, Any?>)["files"] as List<Map<String, Any?>>
    }

    /**
     * A teacher's class composer with [text] typed, the media sheet opened from the attach bar and
     * its button [source] (camera or gallery) tapped, then [kind] (Image or Video) chosen.
     */
    private fun composerMediaSource(text: String, source: Int, kind: String = "Image"): ComposerActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val teacher = app.register(Role.TEACHER)
        app.classOf(teacher, "Science", app.register(Role.STUDENT))
        val composer = app.classComposer(app.home(teacher), "Science")
        app.type(composer, R.id.editTextMessageBody, text)
        mediaSource(composer, source, kind)
        return composer
    }

    /** The composer's media sheet opened from the attach bar, its button [source] tapped, then [kind] chosen. */
    private fun mediaSource(composer: ComposerActivity, source: Int, kind: String = "Image") {
        app.click(app.view<View>(composer, R.id.buttonAddMediaAttachment))
        app.waitUntil("the media gallery sheet") { app.dialog()?.findViewById<View>(source)?.isShown == true }
        app.click(app.view<View>(composer, source))
        app.click(composer, kind)
    }

    /** The gallery the composer opened answers with the picture [name], which is used. */
    private fun pickPicture(composer: ComposerActivity, name: String) {
        val pick = shadowOf(composer).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(name))))
        usePicture(composer)
    }

    @Test fun teacherPostsAPhotoFromTheCamera() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val composer = composerMediaSource("The experiment", R.id.imageViewTakePhoto)
        // The camera is a host app: it writes its photo where the app asked and answers OK.
        val camera = shadowOf(composer).nextStartedActivityForResult
        shadowOf(application).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = composer.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxByOrNull { it.lastModified() }!!
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        shadowOf(composer).receiveResult(camera.intent, Activity.RESULT_OK, null)
        usePicture(composer)
        sharedFileIsUploaded(composer)
    }

    @Test fun teacherPostsAPictureFromTheGallery() {
        val composer = composerMediaSource("Our field trip", R.id.imageViewOpenGallery)
        // The gallery is a host app: it answers the pick with the picture the user chose.
        pickPicture(composer, "trip.jpg")
        sharedFileIsUploaded(composer)
    }

    /** Two pictures stand in the composer as one row, which lists them in a sheet under its title. */
    @Test fun teacherListsThePicturesAttachedToAPost() {
        val composer = composerMediaSource("Our field trip", R.id.imageViewOpenGallery)
        pickPicture(composer, "trip.jpg")
        mediaSource(composer, R.id.imageViewOpenGallery)
        pickPicture(composer, "lake.jpg")
        app.click(composer, composer.getString(R.string.account_of_attachment, 2))
        val title = app.waitForText(composer, composer.getString(R.string.view_attachments))
        val list = app.view<androidx.recyclerview.widget.RecyclerView>(composer, R.id.rv_attachment_list)
        app.waitUntil("the listed pictures") { list.childCount == 2 }
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(top(title) + title.height <= top(list.getChildAt(0)))
    }

    @Test fun teacherPostsAVideoFromTheGallery() {
        val application = RuntimeEnvironment.getApplication()
        val composer = composerMediaSource("Volcano clip", R.id.imageViewOpenGallery, "Video")
        val pick = shadowOf(composer).nextStartedActivityForResult
        shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val clip = java.io.File(application.cacheDir, "volcano.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        sharedFileIsUploaded(composer)
    }

    @Test fun teacherPostsASketch() {
        val teacher = app.register(Role.TEACHER)
        app.classOf(teacher, "Science", app.register(Role.STUDENT))
        val composer = app.classComposer(app.home(teacher), "Science")
        app.type(composer, R.id.editTextMessageBody, "The water cycle")
        app.click(app.view<View>(composer, R.id.buttonAddSketch))
        val pad = app.next<SketchpadActivity>()
        val canvas = app.view<View>(pad, R.id.drawingView)
        // The tool panel opens from its collapsed row; blue and the highlighter are picked at their places.
        app.click(app.view<View>(pad, R.id.sketchpadMenuCollapsed))
        val blue = app.view<View>(pad, R.id.blue)
        app.waitUntil("the open tool panel") { blue.isShown && blue.getGlobalVisibleRect(android.graphics.Rect()) }
        app.click(blue)
        app.click(app.view<View>(pad, R.id.buttonHighlighter))
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10L, action, 10f + i * 30, 10f + i * 30, 0))
        }
        val paint = DrawingView::class.java.getDeclaredField("mPaint").apply { isAccessible = true }.get(canvas) as android.graphics.Paint
        assertEquals(pad.getColor(R.color.core_blue) and 0xFFFFFF, paint.color and 0xFFFFFF)
        assertEquals(128, paint.alpha)
        app.clickMenu(pad, R.id.actionSave)
        app.returnResult(composer, pad)
        sharedFileIsUploaded(composer)
    }

    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // photos decoded as on a device
    @Test fun teacherTakesAPhotoForTheSketchBackground() {
        val (pad, camera) = sketchWithATakenPhoto()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertTrue("toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", app.view<DrawingView>(pad, R.id.drawingView).isBackgroundSet)
    }

    /**
     * A teacher opens a sketch from a class post and takes a photo for its background; the camera
     * is a host that can't be had: it writes its photo where the app asked and answers OK.
     * Returns the sketchpad and the camera's intent.
     */
    private fun sketchWithATakenPhoto(): Pair<SketchpadActivity, Intent> {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val teacher = app.register(Role.TEACHER)
        app.classOf(teacher, "Science", app.register(Role.STUDENT))
        val composer = app.classComposer(app.home(teacher), "Science")
        app.click(app.view<View>(composer, R.id.buttonAddSketch))
        val pad = app.next<SketchpadActivity>()
        app.click(app.view<View>(pad, R.id.sketchpadMenuCollapsed))
        val background = app.view<View>(pad, R.id.buttonAddBackground)
        app.waitUntil("the open tool panel") { background.isShown && background.getGlobalVisibleRect(android.graphics.Rect()) }
        app.click(background)
        app.click(pad, pad.getString(R.string.option_take_photo))
        val camera = shadowOf(pad).nextStartedActivityForResult
        shadowOf(application).nextStartedActivity
        val asked = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        val photo = java.io.File(pad.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${pad.packageName}/${asked.lastPathSegment}")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        shadowOf(pad).receiveResult(camera.intent, Activity.RESULT_OK, null)
        app.idle()
        return pad to camera.intent
    }

    /**
     * Over a photo background, a teacher pinches out with both fingers the same way from the
     * sketch's middle: the zoom needs no pan, and the sketch is drawn again at the new zoom.
     */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // photos decoded as on a device
    @Test fun teacherZoomsIntoTheSketchBackgroundFromItsMiddle() {
        val (pad) = sketchWithATakenPhoto()
        val canvas = app.view<DrawingView>(pad, R.id.drawingView)
        assertTrue(canvas.isBackgroundSet)
        // Two fingers on the middle's row, moved apart evenly: their focus stays on the middle.
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        fun touch(time: Long, action: Int, half: Float, pointers: Int = 2): android.view.MotionEvent {
            val props = Array(pointers) { i -> android.view.MotionEvent.PointerProperties().apply { id = i; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(pointers) { i -> android.view.MotionEvent.PointerCoords().apply { x = if (i == 0) cx - half else cx + half; y = cy; pressure = 1f; size = 1f } }
            return android.view.MotionEvent.obtain(0, time, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0)
        }
        canvas.dispatchTouchEvent(touch(0, android.view.MotionEvent.ACTION_DOWN, 100f, 1))
        canvas.dispatchTouchEvent(touch(10, android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f))
        canvas.dispatchTouchEvent(touch(20, android.view.MotionEvent.ACTION_MOVE, 120f))
        shadowOf(canvas).clearWasInvalidated()
        canvas.dispatchTouchEvent(touch(30, android.view.MotionEvent.ACTION_MOVE, 150f))
        val scale = DrawingView::class.java.getDeclaredField("mScale").apply { isAccessible = true }.get(canvas) as Float
        assertTrue("zoom $scale", scale > 1f)
        assertTrue(shadowOf(canvas).wasInvalidated())
    }

    @Test fun studentOpensAGoogleDocAttachedToTheirWorkToMakeACopy() {
        app.promptsOff()
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val group = app.classOf(teacher, "Biology", student)
        app.signIn(teacher)
        app.call {
            OneAPI.service.createAssignment(title = "Cell essay", description = "Write it in Google Docs", lockAfterDue = false,
                saveToGradebook = true, dueAtDate = java.util.Date(System.currentTimeMillis() + 86_400_000L), postAtDate = null,
                recipients = RecipientParams(groups = listOf(RecipientParams.IdParam(group.long("id")))))
        }
        app.signIn(student)
        app.click(app.launch(), "View assignment")
        val detail = app.next<com.edmodo.app.page.todo.TimelineItemDetailActivity>()
        app.waitForText(detail, "Write it in Google Docs")
        app.click(app.view<View>(detail, R.id.buttonAttach))
        app.click(detail, "Link")
        val link = app.next<com.edmodo.app.page.stream.composer.NewCreateLinkActivity>()
        val doc = "https://docs.google.com/document/d/1AbC/edit"
        app.type(link, R.id.editTextUrl, doc)
        app.type(link, R.id.editTextTitle, "My essay")
        app.click(app.view<View>(link, R.id.btnDone))
        app.returnResult(detail, link)
        app.click(detail, "My essay")
        // Without Google's Docs app the copy is made in Google's page (a host), opened in the app's web view.
        val copy = app.next<GoogleMakeCopyWebViewActivity>()
        assertEquals(doc, shadowOf(copy.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test fun studentPlaysVideoOfClassPost() {
        val teacher = app.register(Role.TEACHER)
        val student = app.register(Role.STUDENT)
        val tabs = homeWithPostedFile(teacher, student, "eruption.mp4", student)
        // The video's thumbnail is made by a background job; the system's job scheduler (a host) gets it.
        val jobs = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler::class.java)
        app.waitUntil("the thumbnail job") { jobs.allPendingJobs.any { it.service.className == VideoThumbnailService::class.java.name } }
        val detail = postDetail(tabs)
        app.waitForText(detail, "eruption.mp4")
        app.click(waitForView(detail, R.id.imageViewPlayBtn))
        waitForView(detail, R.id.edmVideoPlayer)
        // The player's controls: the full-screen button with its art, beside the seek bar at its bottom.
        val fullscreen = waitForView(detail, R.id.edmImageviewVideoFullscreen) as android.widget.ImageView
        assertTrue("${fullscreen.width}x${fullscreen.height}", fullscreen.width > 0 && fullscreen.height > 0 && fullscreen.drawable != null)
        val seek = android.graphics.Rect().also { detail.findViewById<View>(R.id.edmSeekbarVideoProgress).getGlobalVisibleRect(it) }
        val at = android.graphics.Rect().also { fullscreen.getGlobalVisibleRect(it) }
        assertTrue("$at beside $seek", !seek.isEmpty && at.centerY() in seek.top..seek.bottom && at.left >= seek.right)
    }
}
