/*
 * Builds one agenda section as a vertical stack of rich-text editors, rich-text previews and
 * attachment views, and turns that stack back into an AgendaSection. The mode, which must be set
 * before restoreData, decides which view type represents text and whether a remove button is
 * added. Two pieces of state link the methods: currentOprView and currentInputEditor, which track
 * the editor that formatting calls and newly inserted attachments act on, and entityMap, which
 * maps each attachment view's hashCode to its data so that generateData and the upload
 * notifications can find it. Callbacks from child views go through WrapperOnRichTextListener and
 * this class's AgendaAttachmentListener methods, and both forward to sectionViewListener.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.AgendaEncoder
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaBlock
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.page.attachment.EdmodoAttachmentManager

import java.util.LinkedHashMap

class AgendaSectionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AgendaAttachmentView.AgendaAttachmentListener {

    /**
     * Inner vertical LinearLayout holding every block view; it is created in init, and child
     * indices in it are the block indices used by restoreBlock and onEditSectionView.
     */
    private var sectionContainer: LinearLayout? = null
    var sectionData: AgendaSection? = null
    var sectionViewListener: OnSectionViewListener? = null
        set(value) {
            field = value
            // Registers the shared wrapper listener on the current editor again; the wrapper reads
            // sectionViewListener only when an event fires, so it always forwards to the latest
            // value.
            currentInputEditor?.listener = richTextEditorPreviewListener
        }

    /**
     * Keyed by the attachment view's hashCode; a LinkedHashMap keeps insertion order, but
     * generateData and the notify methods take their order from the children of the container.
     */
    private val entityMap = LinkedHashMap<Int, Attachable?>()
    /**
     * The view that a new attachment is placed relative to; it changes when an editor is created,
     * gains focus or is restored through restoreBlock.
     */
    private var currentOprView: View? = null
    private var currentInputEditor: AgendaRichTextEditorView? = null

    private var richTextEditorPreviewListener = WrapperOnRichTextListener()

    init {
        newSectionContainer()
    }

    /**
     * Defaults to edit mode; the setter only restyles the section and never rebuilds existing
     * children, so it must be set before restoreData.
     */
    var mode = SECTION_MODE_EDIT
        set(value) {
            field = value
            if (SECTION_MODE_PREVIEW == mode) {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                val paddingVertical = resources.getDimensionPixelSize(R.dimen.guide_spacing_12)
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.guide_spacing_8)
                setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical)
            } else if (SECTION_MODE_VIEW == mode) {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                val paddingVertical = resources.getDimensionPixelSize(R.dimen.guide_spacing_16)
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.guide_spacing_16)
                setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, 0)
            }
            // Only preview mode gets a remove button; each assignment of preview mode calls
            // addRemoveButton again.
            canRemove(SECTION_MODE_PREVIEW == mode)
        }

    private fun newSectionContainer() {
        sectionContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(sectionContainer, params)
    }

    /**
     * position -1 appends the editor, a value of 0 or more inserts it there, and any other
     * negative value leaves it unattached. In every case the new editor becomes both
     * currentInputEditor and currentOprView.
     */
    private fun newAndAddEditor(isFirstEditor: Boolean = false, position: Int = -1) {
        val editorView = AgendaRichTextEditorView(context)
        currentInputEditor = editorView
        editorView.listener = richTextEditorPreviewListener
        currentOprView = editorView

        val editParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // Hints are set only in edit mode; the first editor of an empty section gets the content
        // hint and any later editor gets the editor hint.
        if (SECTION_MODE_EDIT == mode) {
            if (isFirstEditor) {
                setupSectionFirstEditorHint(currentInputEditor)
            } else {
                setupSectionEditorHint(currentInputEditor)
            }
        }

        when {
            position == -1 -> sectionContainer?.addView(currentInputEditor, editParams)
            position >= 0 -> sectionContainer?.addView(currentInputEditor, position, editParams)
        }
    }

    fun newAttachment(attachment: Attachable?) {
        val attachmentView = AgendaAttachmentView(context)
        attachmentView.mCallback = this
        attachmentView.setAttachment(attachment, mode)

        // If currentOprView is null or not in the container, indexOf returns -1 and the attachment
        // is dropped without being stored.
        var viewIndex = sectionContainer?.indexOfChild(currentOprView) ?: -1
        if (viewIndex != -1) {
            // get the correct adding position of attachment
            viewIndex = getAttachmentInsertPosition(viewIndex, currentOprView)

            // the position right after the inserted attachment
            val attachmentLastPosition = viewIndex + 1

            // Example: the children are [editor with text] and currentOprView is at index 0, so
            // the attachment goes to index 1 and attachmentLastPosition is 2. After the insert
            // childCount is 2, so an empty editor is added at index 2 to follow it.
            insertView(attachmentView, viewIndex)

            // if attachment is added to the last position, add a place holder
            // view(Editor) after it
            if (shouldAddPlaceHolder(attachmentView, attachmentLastPosition)) {
                newAndAddEditor(false, attachmentLastPosition)
            }
            // Storing the view's data after the insert lets generateData and the upload
            // notifications find the attachment later.
            storeViewData(attachmentView, attachment)
        }
    }

    // Updates the uploading state of every attachment view that holds a local file.
    fun notifyAttachmentStatusChange(attachmentManager: EdmodoAttachmentManager) {
        val childCount = sectionContainer?.childCount ?: 0
        for (i in 0 until childCount) {
            val view = sectionContainer?.getChildAt(i) ?: continue
            if (view is AgendaAttachmentView) {
                val attachmentView = view as AgendaAttachmentView
                // The attachment is looked up by the view's hashCode in entityMap, so only views
                // recorded by storeViewData can be updated here.
                val attachment = entityMap[view.hashCode()]
                if (attachment is LocalFile) {
                    attachmentView.switchUploading(attachmentManager.isAttachmentUploading((attachment as LocalFile).id))
                }
            }
        }
    }

    // failure of uploading an attachment
    fun notifyAttachmentFailure(failureFile: LocalFile?) {
        val childCount = sectionContainer?.childCount ?: 0
        for (i in 0 until childCount) {
            val view = sectionContainer?.getChildAt(i) ?: continue
            if (view is AgendaAttachmentView) {
                val attachmentView = view as AgendaAttachmentView
                val attachment = entityMap[view.hashCode()]

                // Only the first attachment whose LocalFile id matches is removed; the method
                // returns at once, so the loop never goes on with indices that have shifted.
                if (attachment is LocalFile && failureFile?.id == (attachment as LocalFile).id) {
                    sectionContainer?.removeViewAt(i)
                    removeViewData(attachmentView)
                    return
                }
            }
        }
    }

    /**
     * Walks the children in display order and skips editors and previews with no content as well
     * as unmapped attachment views. index counts only the blocks kept. Example: [empty editor,
     * attachment, editor "hi"] gives the attachment order 0 and the text order 1.
     */
    fun generateData(): AgendaSection {
        val blockList = ArrayList<AgendaBlock>()
        val childCount = sectionContainer?.childCount ?: 0
        if (childCount > 0) {
            var index = 0
            for (i in 0 until childCount) {
                var attachment: Attachable?
                val view = sectionContainer?.getChildAt(i) ?: continue
                if (view is AgendaRichTextEditorView) {
                    val richTextView = view as AgendaRichTextEditorView
                    if (!richTextView.hasContent()) continue
                    attachment = AgendaBlockText(richTextView.generateData())
                } else if (view is AgendaRichTextPreviewView) {
                    val richTextView = view as AgendaRichTextPreviewView
                    if (!richTextView.hasContent()) continue
                    attachment = AgendaBlockText(richTextView.generateData())
                } else if (view is AgendaAttachmentView) {
                    attachment = entityMap[view.hashCode()]
                    if (attachment == null) continue
                } else {
                    continue
                }

                blockList.add(AgendaBlock(order = index, type = AgendaEncoder.getAttachmentType(attachment),
                        content = attachment))
                index++
            }
        }

        return AgendaSection(blocks = blockList)
    }

    /**
     * Rebuilds the children from saved blocks, so mode must already be set. In edit mode text
     * becomes editors, while preview and view modes use read-only previews. An empty or null block
     * list produces one editor carrying the first-editor hint.
     */
    fun restoreData(sectionContent: AgendaSection?) {
        sectionData = sectionContent
        val contentList = sectionContent?.blocks

        if (contentList.isNullOrEmpty()) {
            newAndAddEditor(true)
        } else {
            contentList.forEachIndexed { index, block ->
                val attachment = block?.content

                if (attachment is AgendaBlockText) {
                    if (SECTION_MODE_EDIT == mode) {
                        val richText = AgendaRichTextEditorView(context)
                        richText.listener = richTextEditorPreviewListener
                        richText.setRichText(attachment.text)
                        setupSectionEditorHint(richText)
                        insertView(richText)
                    } else if (SECTION_MODE_PREVIEW == mode || SECTION_MODE_VIEW == mode) {
                        val richText = AgendaRichTextPreviewView(context)
                        richText.setRichText(attachment.text)
                        if (SECTION_MODE_PREVIEW == mode) {
                            // Only preview mode wires preview clicks, so in view mode tapping a
                            // text block does nothing.
                            richText.listener = richTextEditorPreviewListener
                        }
                        insertView(richText)
                    }

                } else {
                    // When the first block is an attachment in edit mode, an empty editor is put
                    // before it so there is a place to type above it.
                    if (SECTION_MODE_EDIT == mode && index == 0) {
                        val richText = AgendaRichTextEditorView(context)
                        richText.listener = richTextEditorPreviewListener
                        setupSectionFirstEditorHint(richText)
                        insertView(richText)
                    }

                    val attachmentView = AgendaAttachmentView(context)
                    attachmentView.mCallback = this
                    attachmentView.setAttachment(attachment, mode)
                    storeViewData(attachmentView, attachment)
                    insertView(attachmentView)
                }

            }

            // In edit mode a trailing empty editor is added when the last non-null block is not
            // text, so there is always an editor after an attachment at the end.
            if (SECTION_MODE_EDIT == mode) {
                val lastAttachment: Any? = contentList.last {
                    it != null
                }?.content

                if (lastAttachment !is AgendaBlockText) {
                    newAndAddEditor()
                }
            }

        }
    }

    /**
     * blockIndex is a child index in the container, such as the one passed to onEditSectionView.
     * Children that are not editors are ignored, and otherwise the child receives focus and
     * becomes the current editor.
     */
    fun restoreBlock(blockIndex: Int) {
        val child = sectionContainer?.getChildAt(blockIndex)
        if (child is AgendaRichTextEditorView) {
            child.requestRichTextFocusAndSelection()
            currentOprView = child
            currentInputEditor = currentOprView as AgendaRichTextEditorView
        }
    }

    private fun canRemove(canRemove: Boolean) {
        if (canRemove) {
            addRemoveButton()
        }
    }

    private fun addRemoveButton() {
        val button = ImageView(context)
        val btnWidth = resources.getDimensionPixelSize(R.dimen.agenda_remove_item_button_width)
        val btnHeight = resources.getDimensionPixelSize(R.dimen.agenda_remove_item_button_height)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_8)
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)

        button.setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
        button.setImageResource(R.drawable.ic_close_gray_tiny)
        button.scaleType = ImageView.ScaleType.CENTER

        // The button is added straight to this FrameLayout, above the container, and is pinned to
        // the top-end corner.
        val params = LayoutParams(btnWidth, btnHeight)
        params.gravity = Gravity.END or Gravity.TOP
        addView(button, params)

        button.setOnClickListener {
            // Removal is left to the listener; this view does not detach itself.
            sectionViewListener?.onRemoveSectionView(this)
        }
    }

    private fun setupSectionFirstEditorHint(editorView: AgendaRichTextEditorView?) {
        val hintText = resources.getString(R.string.create_agenda_section_content_hint)

        val hint = "$hintText"
        val spannableText = SpannableString(hint)
        // The span covers the whole hint text and sets it to the small label font size.
        spannableText.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_label_small)),
                0, hintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editorView?.setRichTextHint(spannableText)
    }

    private fun setupSectionEditorHint(editorView: AgendaRichTextEditorView?) {
        val hintText = resources.getString(R.string.create_agenda_section_editor_hint)

        val hint = "$hintText"
        val spannableText = SpannableString(hint)
        spannableText.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_label_small)),
                0, hintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editorView?.setRichTextHint(spannableText)
    }

    /**
     * Acts only when the current operating view is an editor; if it is an attachment, the text is
     * discarded.
     */
    fun setRichText(richText: String?) {
        if (currentOprView is AgendaRichTextEditorView) {
            val editorView = currentOprView as AgendaRichTextEditorView
            editorView.setRichText(richText)
        }
    }

    // Saving of attachment mapping relationships, in order to facilitate subsequent data
    // restoration, deletion and acquisition.
    private fun storeViewData(view: View?, data: Attachable?) {
        if (view != null) entityMap[view.hashCode()] = data
    }

    private fun removeViewData(view: View?) {
        if (view != null) entityMap.remove(view.hashCode())
    }

    /**
     * Chooses the index for a new attachment from the position of the current view. At index 0, or
     * next to a view that is not an editor, it goes just after that view. Example: an empty editor
     * at index 2 gives 2, pushing the editor down to 3, while the same editor with text gives 3.
     */
    private fun getAttachmentInsertPosition(oprPosition: Int, oprView: View?): Int {
        if (oprPosition == 0 || oprView !is AgendaRichTextEditorView) {
            return oprPosition + 1
        } else {
            val editorView = oprView as AgendaRichTextEditorView
            return if (editorView.hasContent()) {
                // an attachment is inserted next to an editor with contents, so we
                // add +1
                oprPosition + 1
            } else {
                // an attachment is inserted at the position of an empty editor,
                // which moves the editor below it
                oprPosition
            }
        }
    }

    private fun insertView(view: View, position: Int = -1) {
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        // Preview mode adds an end margin to every inserted block.
        if (SECTION_MODE_PREVIEW == mode) {
            layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.guide_spacing_24)
        }

        // -1 means append; any other value is passed to addView as the child index.
        if (-1 == position) {
            sectionContainer?.addView(view, layoutParams)
        } else {
            sectionContainer?.addView(view, position, layoutParams)
        }
    }

    /**
     * True when the view is not an editor and the slot just after it is past the last child, which
     * means nothing follows it.
     */
    private fun shouldAddPlaceHolder(attachmentView: View, attachmentLastPosition: Int): Boolean {
        return attachmentView !is AgendaRichTextEditorView && isLastPosition(attachmentLastPosition)
    }

    private fun isLastPosition(viewPosition: Int): Boolean {
        // When the container is null the fallback -1 can never equal a valid position, so the
        // answer is false.
        return viewPosition == (sectionContainer?.childCount ?: -1)
    }

    /**
     * Reports only whether attachment views are recorded; text in editors or previews does not
     * count.
     */
    fun isEmpty(): Boolean = entityMap.isEmpty()

    /**
     * Each formatting call goes to the editor that last gained focus or was last created or
     * restored, and does nothing when there is none.
     */
    fun insertHeadText(level: Int) {
        currentInputEditor?.insertHeader(level)
    }

    fun switchNormalText() {
        currentInputEditor?.switchNormalText()
    }

    fun insertBoldText() {
        currentInputEditor?.insertRichTextSyntax(BOLD_SYNTAX)
    }

    fun insertItalicText() {
        currentInputEditor?.insertRichTextSyntax(ITALIC_SYNTAX)
    }

    fun insertNonOrderList() {
        currentInputEditor?.insertNonOrderList()
    }

    fun insertOrderList() {
        currentInputEditor?.insertOrderList()
    }

    /**
     * The view and its mapping are removed before the listener is told, so generateData called
     * from the callback no longer includes the attachment.
     */
    override fun onRemoveAttachment(attachmentView: View, attachment: Attachable?) {
        sectionContainer?.removeView(attachmentView)
        removeViewData(attachmentView)
        sectionViewListener?.onRemoveSectionAttachment(attachment)
    }

    override fun onEditAttachment(attachmentView: View, attachment: Attachable?) {
        val attachmentViewIndex = sectionContainer?.indexOfChild(attachmentView) ?: -1
        // An attachment view that is not in the container falls back to index 0.
        var correctIndex = if (attachmentViewIndex >= 0) attachmentViewIndex else 0

        // 不管插到哪个 attachment 上方，都定位到 attachment 上方的最近的 text 强制进入编辑状态
        if (attachmentViewIndex >= 0) {
            // The downward scan begins at the attachment itself. If no preview lies above it,
            // correctIndex stays at the attachment's own index; for example, an attachment at
            // index 3 with a preview at index 1 gives 1.
            for (i in attachmentViewIndex downTo 0) {
                val viewAtIndex = sectionContainer?.getChildAt(i)
                if (viewAtIndex is AgendaRichTextPreviewView) {
                    correctIndex = i
                    break
                }
            }
        }

        sectionViewListener?.onEditSectionView(this, correctIndex)
    }

    /**
     * Attachment views ask for this and show a delete icon only in edit mode.
     */
    override fun onNeedShowDeleteIcon(): Boolean {
        return SECTION_MODE_EDIT == mode
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface OnSectionViewListener {
        fun onRemoveSectionView(sectionView: AgendaSectionView) {}

        fun onEditSectionView(sectionView: AgendaSectionView, blockIndex: Int) {}

        fun onRemoveSectionAttachment(attachment: Attachable?) {}
    }

    /**
     * A single instance serves all editors and previews in this section and turns their events
     * into updates of the current editor and calls to sectionViewListener.
     */
    inner class WrapperOnRichTextListener : AgendaRichTextEditorView.OnRichTextEditorListener,
            AgendaRichTextPreviewView.OnRichTextPreviewListener {
        override fun onRichTextFocus(richTextEditorView: AgendaRichTextEditorView, isFocus: Boolean) {
            // A loss of focus is ignored, so the last editor that had focus stays current until
            // another editor gains focus.
            if (isFocus) {
                currentOprView = richTextEditorView
                currentInputEditor = richTextEditorView
            }
        }

        override fun onRichTextPreviewClick(richTextEditorView: AgendaRichTextPreviewView) {
            // Falls back to 0 when the container is missing; a preview that is not in the
            // container yields -1 from indexOf.
            sectionViewListener?.onEditSectionView(this@AgendaSectionView,
                    sectionContainer?.indexOfChild(richTextEditorView) ?: 0)
        }
    }

    companion object {
        /**
         * Mode values are compared as plain strings; a value other than these three gets no
         * styling, no remove button and no text views in restoreData.
         */
        const val SECTION_MODE_VIEW = "section_mode_view"
        const val SECTION_MODE_PREVIEW = "section_mode_preview"
        const val SECTION_MODE_EDIT = "section_mode_edit"

        /**
         * Markdown-style markers that are passed to the current editor's insertRichTextSyntax.
         */
        private const val BOLD_SYNTAX = "**"
        private const val ITALIC_SYNTAX = "*"
    }
}
