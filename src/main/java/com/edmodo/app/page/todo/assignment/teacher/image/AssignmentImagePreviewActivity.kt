/*
 * Shows a swipeable preview of a submission's image attachments for one assignment and lets the
 * viewer draw on the current image and send the drawing as an annotation. createIntent packs the
 * assignment, the submitter and the attachment list into the intent. onCreate reads them back,
 * fills the pager adapter and moves to the starting page. The page-change listener keeps the
 * title, the current attachment and selectedPosition matched to the visible page. The edit menu
 * item opens the sketchpad, and the image it returns becomes a local file that is handed to the
 * send dialog with the stored ids.
 */
package com.edmodo.app.page.todo.assignment.teacher.image

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ImagePreviewActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.activity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.AssignmentAnnotationSendDialog
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.app.page.common.image.ImagePreviewPagerAdapter
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.util.constant.Code

class AssignmentImagePreviewActivity : BasePreviewActivity<ImagePreviewActivityBinding>() {
    companion object {
        fun createIntent(
            assignmentId: Long,
            submitterId: Long,
            submitterName: String?,
            submitterAvatar: String?,
            items: List<Attachable>?,
            position: Int
        ): Intent {
            val intent = Intent(Edmodo.instance, AssignmentImagePreviewActivity::class.java)
            intent.putExtra("assignment_id", assignmentId)
            intent.putExtra("submitter_id", submitterId)
            intent.putExtra("submitter_name", submitterName)
            intent.putExtra("submitter_avatar", submitterAvatar)
            // Null entries are dropped and the rest are copied into an ArrayList. The list is
            // stored through CacheHelper under the "attachments" key, which onCreate reads back
            // with the same key.
            CacheHelper.putParcelListCache(intent, intent, "attachments", items?.filterNotNull()?.let { ArrayList(it) })
            intent.putExtra("position", position)
            intent.putExtra("type", 14)
            return intent
        }
    }

    /**
     * Entries may be null, so onCreate filters them out before giving the list to the adapter.
     */
    private var attachments: List<Attachable?>? = null
    private var adapter: ImagePreviewPagerAdapter? = null
    /**
     * Index of the visible page. The page listener updates it, onSaveInstanceState saves it and
     * onCreate restores it.
     */
    private var selectedPosition = 0
    private var submitterId: Long = 0
    private var assignmentId: Long = 0
    private var submitterName: String? = null
    private var submitterAvatar: String? = null

    override val menuRes: Int
        get() = R.menu.assignment_submission_preview_menu

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 109: result of the sketchpad started by launchSketchPad()
        if (requestCode == Code.ATTACHMENT_DRAW_SKETCH) {
            val imageUri = intent?.data
            // A cancelled sketch, or a result with no data URI, does nothing.
            if (resultCode == RESULT_OK && imageUri != null) {
                val localFile =
                    AttachmentsUtil.createLocalFile(activity, imageUri, true)
                // The ids and submitter details used here are the ones onCreate read from the
                // intent.
                AssignmentAnnotationSendDialog.newInstance(assignmentId, submitterId, submitterName, submitterAvatar, localFile)
                    .showOnResume(activity)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun createBinding(): ImagePreviewActivityBinding {
        return ImagePreviewActivityBinding.inflate(layoutInflater)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        // The edit item is kept only when the 8 bit is set in mPreviewAbility. It is then visible
        // only when the current attachment's fileCategory is "image", so it is hidden for any
        // other category or when there is no attachment. Otherwise the item is removed from the
        // menu.
        if (mPreviewAbility and 8 != 0) {
            val mnuEdit = menu?.findItem(R.id.mnuEdit)
            if (mnuEdit != null) {
                mnuEdit.isVisible = "image" == mAttachment?.fileCategory
            }
        } else {
            menu?.removeItem(R.id.mnuEdit)
        }

        // Returns true whatever super returns, so the menu is always shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuEdit) {
            launchSketchPad()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()

        baseToolbar?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_overflow_menu)

        adapter = ImagePreviewPagerAdapter(supportFragmentManager).also {
            binding.viewImagePreview.setPreviewAdapter(it)
        }
        // On each swipe, the title, mAttachment (which the menu and the sketchpad use) and
        // selectedPosition follow the new page.
        binding.viewImagePreview.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title = activity.adapter?.getTitleForItem(position)
                setAttachment(activity.adapter?.get(position))
                selectedPosition = position
            }
        })

        val intent=intent
        if (intent != null) {
            attachments = CacheHelper.getParcelListCache<Attachable>(intent,"attachments")
            assignmentId = intent.getLongExtra("assignment_id", 0L)
            submitterId = intent.getLongExtra("submitter_id", 0L)
            submitterName = intent.getStringExtra("submitter_name")
            submitterAvatar = intent.getStringExtra("submitter_avatar")
        }

        // Saved state takes priority over the intent. If the intent opened page 0 and the user was
        // on page 3 before a rotation, page 3 is restored. If neither source has a value, the
        // position is 0.
        selectedPosition = savedInstanceState?.getInt("position", 0)
            ?: (intent?.getIntExtra("position", 0) ?: 0)

        // For the starting page, the title and the attachment are set directly here rather than
        // left to the page listener.
        if (attachments != null) {
            adapter?.addAll(attachments?.filterNotNull().orEmpty())
            binding.viewImagePreview.notifyPreviewDataSetChanged()
            binding.viewImagePreview.setCurrentPreviewPosition(selectedPosition)
            title = adapter?.getTitleForItem(selectedPosition)
            setAttachment(adapter?.get(selectedPosition))
        } else if (mAttachment != null) {
            mAttachment?.let {
                adapter?.add(it)
                title = it.title
            }

            binding.viewImagePreview.notifyPreviewDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the current page so onCreate can restore it when the activity is recreated.
        outState.putInt("position", selectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun setStatusBarStyle() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.true_black)
    }

    /**
     * Sends the attachment on screen now. The result returns to onActivityResult under request
     * code 109.
     */
    private fun launchSketchPad() {
        val intent =
            SketchpadActivity.createIntent("assignment_comment", mAttachment)
        startActivityForResult(intent, Code.ATTACHMENT_DRAW_SKETCH)
    }
}
