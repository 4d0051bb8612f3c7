/*
 * Edits one agenda section. It reads the section, its index and a block index from arguments or
 * saved state, loads the section into sectionView, and returns the edited data to the caller as a
 * result. Toolbar buttons insert rich text markup into sectionView and send one tracking event per
 * component. Attachments go through a ClassroomAttachmentManager, and the fragment passes added,
 * failed, removed and changed attachments on to sectionView. Submit is refused while the manager
 * is missing or still uploading.
 */
package com.edmodo.app.page.todo.agenda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.cache.getParcelCache
import com.edmodo.app.util.cache.putParcelCache
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import kotlinx.android.synthetic.main.agenda_edit_fragment.*

/**
 * Fragment for editing an AgendaSection.
 */
class AgendaSectionEditFragment : BaseAttachmentsFragment<Parcelable>(), AgendaView.OnAgendaListener, RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener, AgendaSectionView.OnSectionViewListener {
    companion object {
        private val LAYOUT_ID = R.layout.agenda_edit_fragment

        /**
         * The section is stored with putParcelCache, tied to the new fragment, while both indices
         * go in as plain ints. The keys must match the ones onCreate and onSaveInstanceState use.
         */
        fun getInstance(
            sectionData: AgendaSection?,
            sectionIndex: Int,
            blockIndex: Int
        ): AgendaSectionEditFragment {
            val bundle = Bundle()
            val fragment = AgendaSectionEditFragment()
            bundle.apply {
                putParcelCache(fragment, "agenda_section_data", sectionData)
                putInt("agenda_section_index", sectionIndex)
                putInt("agenda_section_block_index", blockIndex)
            }
            return fragment.apply {
                this.arguments = bundle
            }
        }
    }

    // Holds the section as it was loaded. Edits live in sectionView until submit calls
    // generateData.
    private var sectionData: AgendaSection? = null
    // -1 means no index was supplied.
    private var sectionIndex: Int = -1
    private var blockIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first, so a recreated fragment uses what onSaveInstanceState wrote,
        // and the arguments are only the first-launch source.
        sectionData = savedInstanceState?.getParcelCache("agenda_section_data")
            ?: arguments?.getParcelCache("agenda_section_data")
        // getInt with a default never returns null. So when savedInstanceState exists, the
        // arguments are never consulted for the index. For example, on a fresh launch with
        // arguments holding 2, sectionIndex becomes 2; with no arguments at all it becomes -1.
        sectionIndex = savedInstanceState?.getInt(
            "agenda_section_index",
            -1
        ) ?: arguments?.getInt("agenda_section_index") ?: -1
        blockIndex = savedInstanceState?.getInt(
            "agenda_section_block_index",
            -1
        ) ?: arguments?.getInt("agenda_section_block_index") ?: -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionView.mode = "section_mode_edit"
        sectionView.sectionViewListener = this
        // Data is restored before focus, so blockIndex refers to a block of the restored section.
        restoreSection()
        restoreSectionBlockFocus()
        // Keeping the toggle unfocusable means a tap on it does not take focus away from the block
        // being edited.
        btnRichTextToolbar.isFocusableInTouchMode = false
        btnRichTextToolbar.isFocusable = false

        // The click swaps the two-button bar for the full formatting bar. Nothing in this fragment
        // switches it back.
        btnRichTextToolbar.setOnClickListener(AntiShakeClickListener(1000L) {
            btnAddAttachment.visibility = View.GONE
            btnRichTextToolbar.visibility = View.GONE

            btnSimpleAddAttachment.visibility = View.VISIBLE
            btnHeader.visibility = View.VISIBLE
            btnBlod.visibility = View.VISIBLE
            btnItalic.visibility = View.VISIBLE
            btnUnorderedList.visibility = View.VISIBLE
            btnOrderedList.visibility = View.VISIBLE
        })

        // This button and the simple one below open the same attachment sheet, with this fragment
        // as its callback. The keyboard is hidden so it does not cover the sheet.
        btnAddAttachment.setOnClickListener(AntiShakeClickListener(1000L) {
            AddAttachmentBottomSheetFragment
                .newInstance(context)
                .setAttachOperationCallback(this@AgendaSectionEditFragment)
                .showOnResume(this@AgendaSectionEditFragment)
            DeviceUtil.hideVirtualKeyboard(activity)
        })
        btnSimpleAddAttachment.setOnClickListener(AntiShakeClickListener(1000L) {
            AddAttachmentBottomSheetFragment
                .newInstance(context)
                .setAttachOperationCallback(this@AgendaSectionEditFragment)
                .showOnResume(this@AgendaSectionEditFragment)
            DeviceUtil.hideVirtualKeyboard(activity)
        })
        btnSubmit.setOnClickListener(AntiShakeClickListener(1000L) {
            // A null manager is treated like an upload in progress. It is null whenever the host
            // is not a BaseActivity, so submit can never succeed there.
            if (mAttachmentManager == null || mAttachmentManager!!.isUploading) {
                ToastUtil.showLong(R.string.create_agenda_uploading_file)
                return@AntiShakeClickListener
            }
            DeviceUtil.hideVirtualKeyboard(activity)
            val generateData = sectionView?.generateData()
            // Construct the result data
            val result = Intent()
            // The result carries the regenerated section and its index but not blockIndex. The
            // caller uses the index to know which section to replace.
            result.putParcelCache(result, "agenda_section_data", generateData)
            result.putExtra("agenda_section_index", sectionIndex)
            this.setResult(Activity.RESULT_OK, result)
            this.finish()
        })


        // Set up header tag
        btnHeader.setOnClickListener {
            // runOnActivity supplies the host activity as it, which the header sheet is built
            // from.
            runOnActivity {
                DeviceUtil.hideVirtualKeyboard(activity)
                RichTextHeaderBottomSheetFragment
                    .newInstance(it)
                    .setHeaderTagAttachCallback(this@AgendaSectionEditFragment)
                    .showOnResume(this@AgendaSectionEditFragment)
            }
        }

        // Set up bold button
        btnBlod.setOnClickListener {
            sectionView?.insertBoldText()
            val componentTracker = TrackAgenda.RichTextComponent()
            componentTracker.send("bold")
        }

        // Set up italic button
        btnItalic.setOnClickListener {
            sectionView?.insertItalicText()
            val componentTracker = TrackAgenda.RichTextComponent()
            componentTracker.send("italic")
        }

        btnUnorderedList.setOnClickListener {
            sectionView?.insertNonOrderList()
            val componentTracker = TrackAgenda.RichTextComponent()
            componentTracker.send("non_order_list")
        }

        btnOrderedList.setOnClickListener {
            sectionView?.insertOrderList()
            val componentTracker = TrackAgenda.RichTextComponent()
            componentTracker.send("order_list")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes under the same keys the factory used, so onCreate reads either source the same
        // way.
        outState.putParcelCache(outState, "agenda_section_data", sectionData)
        outState.putInt("agenda_section_index", sectionIndex)
        outState.putInt("agenda_section_block_index", blockIndex)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = LAYOUT_ID

    // No post type and no initial data: this fragment loads nothing itself, and its content comes
    // only from the section it was given.
    override val postType: String?
        get() {
            return null
        }

    override suspend fun getInitData(): Parcelable? {
        return null
    }

    // Only a BaseActivity host gets a manager. With any other host this returns null, which blocks
    // submit and turns onAttachmentChange into a no-op.
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = activity as? BaseActivity<*>
        return if (activity != null) {
            ClassroomAttachmentManager(
                activity,
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this
            )
        } else {
            null
        }
    }

    // Runs the base handling, then always reports false.
    override suspend fun onLoadDataFail(e: java.lang.Exception): Boolean {
        super.onLoadDataFail(e)
        return false
    }

    private fun restoreSection() {
        sectionView?.restoreData(sectionData)
    }

    override fun onCancel() {

    }

    /**
     * Restore the focus to the block at blockIndex of the section view
     */
    private fun restoreSectionBlockFocus() {
        sectionView?.restoreBlock(blockIndex)
    }

    // sectionView receives the new local file before the base class handles it.
    override fun onLocalFileCreated(localFile: LocalFile) {
        sectionView?.newAttachment(localFile)
        super.onLocalFileCreated(localFile)
    }

    // Each non-media attachment is added to sectionView one at a time, in list order.
    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        for (attachment in attachableList) {
            sectionView?.newAttachment(attachment)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        super.onS3UploadFailure(localFile)
        sectionView?.notifyAttachmentFailure(localFile)
    }

    // The attachment is removed from both lists because the caller does not say which list holds
    // it. A LocalFile also stops being tracked by the manager's upload tracking.
    override fun onRemoveSectionAttachment(attachment: Attachable?) {
        mMediaAttachments.remove(attachment)
        mNonMediaAttachments.remove(attachment)
        if (attachment is LocalFile) {
            mAttachmentManager?.removeIdFromUploadTracking(attachment as LocalFile)
        }
    }

    /**
     * When attachment status changes, notify the AgendaSectionView so that the
     * section view can decide whether the UI should display retry and delete button
     */
    override fun onAttachmentChange() {
        if (mAttachmentManager == null) {
            return
        }
        // Hands over the whole manager, so the view can read each attachment's upload status
        // itself.
        sectionView?.notifyAttachmentStatusChange(mAttachmentManager!!)
    }

    override fun onLargeTitleSelected() {
        // Level 1 is the large title header. It is the only header level this listener inserts.
        sectionView?.insertHeadText(1)
        val componentTracker = TrackAgenda.RichTextComponent()
        componentTracker.send("header_one")
    }

    override fun onNormalTextSelected() {
        sectionView?.switchNormalText()
        val componentTracker = TrackAgenda.RichTextComponent()
        componentTracker.send("normal_text")
    }
}
