/*
 * Renders one library row for three kinds of source items: Edmodo library entries (including
 * uploads in progress or failed), OneDrive items and Google Drive items. Each init overload stores
 * the bound item in mLibraryItem, wires the row click, fills icon, title and info line, and sets
 * the visibility of the upload and more views itself, because a reused holder may still show the
 * previous row's state. The more-button listener is set only once, in the init block, and reads
 * mLibraryItem when clicked, so it always acts on the item bound most recently. Info text comes
 * from two setInfoString overloads: creator plus date for Edmodo entries, and size plus date for
 * cloud items. The Edmodo path can also show a long-press tooltip one time only, remembered in
 * SharedPref.
 */
package com.edmodo.app.page.library.view

import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibraryItemNewBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileSizeUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View holder for library item. Pass the [LibraryItemViewHolderListener] to be notified when item is
 * clicked.
 */
class NewLibraryItemViewHolder(
    private val binding: LibraryItemNewBinding,
    val mListener: LibraryItemViewHolderListener?,
    private val needShowLongPressGuide: Boolean = false,
    private val checkSelectMode: (() -> Boolean)? = null
) :
    BaseViewHolder(binding) {
    override fun getBinding(): LibraryItemNewBinding = binding


    /**
     * Item bound most recently. It is set to null for upload rows, which makes the more button do
     * nothing and isFolder return false while an upload is shown.
     */
    private var mLibraryItem: Attachable? = null

    /** Interface use to notify when a specific item in Library is clicked on */
    interface LibraryItemViewHolderListener {
        /**
         * Called when a library item is clicked.
         *
         * @param attachable Library item (either a [EdmodoLibraryItem], [OneDriveLibraryItem],
         * [GoogleDriveLibraryItem])
         */
        fun onLibraryItemClick(attachable: Attachable)

        /**
         * Called when the more button of a library item is clicked.
         *
         * @param attachable Library item (either a [EdmodoLibraryItem], [OneDriveLibraryItem],
         * [GoogleDriveLibraryItem])
         */
        fun onLibraryItemMoreClick(attachable: Attachable) {}

        /**
         * Called when upload retry button is tapped.
         *
         * @param uploadItem uploading file wrapped in [EdmodoLibraryItem]
         */
        fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem)

        /**
         * Consulted only by the Edmodo overload of init to decide whether ivMore is shown; the
         * OneDrive and Google Drive overloads always hide it.
         */
        fun shouldShowMoreButton(attachable: Attachable): Boolean
    }

    init {
        // Registered once for the holder's lifetime rather than per bind, so the lambda must read
        // mLibraryItem at click time instead of capturing an item. The same 500L argument is used
        // for row clicks, and 2000L for the retry button.
        binding.ivMore.setOnClickListener(500L) {
            mLibraryItem?.let { attachable ->
                mListener?.onLibraryItemMoreClick(attachable)
            }
        }
    }

    /**
     * If current item is a folder item.
     */
    val isFolder: Boolean
        get() {
            // True only when the bound item is an EdmodoLibraryItem whose inner item is a Folder;
            // a null item, an upload row or a cloud item gives false through the safe cast.
            return mLibraryItem.let {
                val item = it as? EdmodoLibraryItem
                item?.item is Folder
            }
        }

    /**
     * Init and binds [EdmodoLibraryItem] detail into view.
     *
     * @param libraryItem [EdmodoLibraryItem] to bind.
     */
    fun init(libraryItem: EdmodoLibraryItem, position: Int, listSize: Int) {
        // Done before the upload branch, so upload rows also start from a cleared thumbnail.
        context?.let {
            ImageUtil.clear(it, binding.libraryItemThumbnail) // Clear any pending image load on the thumbnail.
        }
        // Upload rows take their own path and return early, so their selection state and row click
        // are cleared and the long-press hint below is not set up for them.
        if (libraryItem.isUploadItem) {
            binding.root.isSelected = false
            binding.root.setOnClickListener(null)
            initLibraryUploadItem(libraryItem)
            return
        }
        // Select mode is read once per bind and captured by the click lambda, so a change of mode
        // takes effect only after the row is bound again.
        val isSelectMode = checkSelectMode?.invoke() ?: false
        binding.root.isSelected = libraryItem.isSelected
        binding.root.setOnClickListener(500L) {
            if (isSelectMode) {
                // The toggled view state is copied into libraryItem.isSelected so that a later
                // bind restores it at the isSelected assignment above; both branches then notify
                // the listener.
                binding.root.isSelected = !binding.root.isSelected
                libraryItem.isSelected = binding.root.isSelected
                mListener?.onLibraryItemClick(libraryItem)
            } else {
                mListener?.onLibraryItemClick(libraryItem)
            }
        }
        // Remember the bound item
        mLibraryItem = libraryItem

        // Set icon & thumbnail
        val rContext = context
        // Type icon, used both as the thumbnail when no remote image is loaded and as the drawable
        // passed along to the corner-image load.
        var drawableId: Int = AttachmentsUtil.getEdmodoLibraryItemDrawable(libraryItem)
        // Type 1: file
        if(libraryItem.typeInt == 1){
            // The safe cast gives null when the inner item isn't a File, and the null thumbUrl
            // then falls through to the plain icon.
            val file = libraryItem.item as? File
            val radius = UiUtil.getDimenInPixels(
                context, R.dimen.library_thumbnail_corner_radius
            )
            // The remote thumbnail is loaded only when a context exists and the URL is non-empty;
            // otherwise the type icon is set directly.
            if (rContext != null && !file?.thumbUrl.isNullOrEmpty()) {
                ImageUtil.loadCornerImage(rContext, file?.thumbUrl, drawableId, ImageView.ScaleType.CENTER_CROP, radius, binding.libraryItemThumbnail)
            }else{
                binding.libraryItemThumbnail.setImageResource(drawableId)
            }
        }else{
            binding.libraryItemThumbnail.setImageResource(drawableId)
        }
        // Set item title; type 4: assignment
        if (libraryItem.typeInt == 4) {
            // Assignments prefer the nested item's title, then the entry's own title; with both
            // null the row reads the untitled-assignment string.
            binding.libraryItemName.text = libraryItem.item?.title
                ?: libraryItem.title ?: getEdmodoItemDefaultName(libraryItem.typeInt)
        } else {
            // Other types fall back by type: 5 gives the untitled-quiz string and anything else
            // the generic untitled string.
            binding.libraryItemName.text = libraryItem.title ?: getEdmodoItemDefaultName(libraryItem.typeInt)
        }
        // Compared with true because mListener may be null, and a null listener hides the button.
        binding.ivMore.visibility = if (mListener?.shouldShowMoreButton(libraryItem)==true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Upload-only views are reset here, since this holder may previously have shown an
        // uploading or failed row.
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE
        binding.libraryItemInfo.visibility = View.VISIBLE

        // Init info
        initEdmodoLibraryItemInfo(libraryItem)
        // The hint targets position 1 when the list has more than one item and position 0 when it
        // has exactly one. Example: listSize 3 picks the row at position 1; listSize 1 picks
        // position 0.
        if (needShowLongPressGuide && position == if (listSize == 1) 0 else 1) {
            // The preference is read off the main thread through withIO; a missing value (null)
            // counts as not yet shown.
            launchUI {
                val hasShowHint = withIO {
                    SharedPref.get(SharedPrefKey.HAS_SHOW_LIBRARY_LONG_PRESS_HINT)
                } ?: false
                if (!hasShowHint) {
                    // With clickToHide and autoHide both off and canceledOnTouchOutside on, the
                    // tooltip stays until the user touches outside it.
                    EdmViewTooltip.on(binding.root)
                        .sameWidthWithTargetView()
                        .showOverLay(20f, R.color.black_translucent_54)
                        .color(Edmodo.getColorById(R.color.edm_light_yellow))
                        .position(EdmViewTooltip.Position.BOTTOM)
                        .clickToHide(false)
                        .canceledOnTouchOutside(true)
                        .adjustPositionAutomatically(false)
                        .autoHide(false, 0)
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        .textColor(Edmodo.getColorById(R.color.edm_black))
                        .animationDuration(250)
                        .text(R.string.library_long_press_hint)
                        .show()
                    // Written right after showing, so later binds and later sessions skip the
                    // tooltip.
                    SharedPref.set(SharedPrefKey.HAS_SHOW_LIBRARY_LONG_PRESS_HINT, true)
                }
            }
        }
    }

    /**
     * Init and binds [OneDriveLibraryItem] detail into view.
     *
     * @param item [OneDriveLibraryItem] to bind.
     */
    fun init(item: OneDriveLibraryItem) {
        // Stored before the listener is set, because the click lambda reads mLibraryItem rather
        // than the parameter.
        mLibraryItem = item
        val drawableId = AttachmentsUtil.getAttachmentDrawable(item, false)
        binding.root.setOnClickListener(500L) {
            mLibraryItem?.let {
                mListener?.onLibraryItemClick(it)
            }
        }
        // Set thumbnail
        when (item.type) {
            // Size is passed as 0, so setInfoString shows only the modification date.
            0 -> {
                binding.libraryItemThumbnail.setImageResource(drawableId)
                setInfoString(
                    0,
                    item.lastModifiedDateTime
                )
            }
            // Type 1 shows both size and modification date.
            1 -> {
                binding.libraryItemThumbnail.setImageResource(drawableId)
                setInfoString(
                    item.size,
                    item.lastModifiedDateTime
                )
            }
            // Type 2 shows a back-arrow row with no info line.
            2 -> {
                binding.libraryItemThumbnail.setImageResource(R.drawable.svg_ic_left_arrow_black)
                binding.libraryItemInfo.visibility = View.GONE
            }
        }
        binding.libraryItemName.text = item.title
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE
        binding.ivMore.visibility = View.GONE
        binding.ivArrow.visibility = View.GONE
    }

    /**
     * Binds a Google Drive item; only type 1 loads a remote thumbnail, the rest use drawables.
     */
    fun init(item: GoogleDriveLibraryItem) {
        mLibraryItem = item
        binding.libraryItemName.text = item.title
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE
        binding.ivMore.visibility = View.GONE
        binding.ivArrow.visibility = View.GONE
        binding.root.setOnClickListener(500L) {
            mLibraryItem?.let {
                mListener?.onLibraryItemClick(it)
            }
        }
        // Cleared because a recycled holder may still have a corner-image load pending from an
        // earlier row.
        context?.let {
            ImageUtil.clear(
                it, binding.libraryItemThumbnail
            )
        }
        // Non-null here because mLibraryItem was assigned from the parameter at the top of this
        // method.
        val drawableId = AttachmentsUtil.getAttachmentDrawable(mLibraryItem!!, false)
        when (item.type) {
            // Type 0 passes size 0, so only the date is shown.
            0 -> {
                binding.libraryItemThumbnail.setImageResource(drawableId)
                setInfoString(
                    0,
                    item.modifiedDate
                )
            }
            // Type 1 loads the thumbnail URL when present, otherwise the type icon, and shows size
            // and date either way.
            1 -> {
                val thumbUrl = item.thumbnailUrl
                if (thumbUrl.isNullOrEmpty()) {
                    binding.libraryItemThumbnail.setImageResource(drawableId)
                } else {
                    val radius = UiUtil.getDimenInPixels(
                        context, R.dimen.library_thumbnail_corner_radius
                    )
                    context?.let { rContext ->
                        ImageUtil.loadCornerImage(
                            rContext,
                            thumbUrl,
                            drawableId,
                            ImageView.ScaleType.CENTER_CROP,
                            radius,
                            binding.libraryItemThumbnail
                        )
                    }
                }
                setInfoString(
                    item.fileSize,
                    item.modifiedDate
                )
            }
            // Types 2 and 10 share the type icon and the size-and-date info.
            2, 10 -> {
                binding.libraryItemThumbnail.setImageResource(drawableId)
                setInfoString(
                    item.fileSize,
                    item.modifiedDate
                )
            }
            // Type 3 is the back-arrow row, with its info line hidden.
            3 -> {
                binding.libraryItemThumbnail.setImageResource(R.drawable.svg_ic_left_arrow_black)
                binding.libraryItemInfo.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the creator and modification date of an [EdmodoLibraryItem] into the info view.
     *
     * @param item [EdmodoLibraryItem] to bind.
     */
    private fun initEdmodoLibraryItemInfo(item: EdmodoLibraryItem) {
        // Edmodo entries show the creator and date, not the size.
        setInfoString(item.creator, item.modifiedAt)
    }

    /**
     * Set date and owner info into view.
     *
     * @param creator Item creator.
     * @param modificationDate Item's modification date.
     */
    private fun setInfoString(creator: User?, modificationDate: Date?) {
        // Picks one of four outputs. Example: both present gives library_item_info with the date
        // and the owner (the "You" string for the current user). With only the date, the date is
        // shown alone. With only the owner, library_item_own_info is used. With neither, the line
        // is hidden.
        val dateString = getLibraryDateString(modificationDate)
        val ownerString = getOwnerName(creator)
        if (ownerString != null && dateString != null) {
            setItemInfo(getString(R.string.library_item_info, dateString, ownerString))
        } else if (ownerString == null && dateString != null) {
            setItemInfo(dateString)
        } else if (ownerString != null) {
            setItemInfo(getString(R.string.library_item_own_info, ownerString))
        } else {
            binding.libraryItemInfo.visibility = View.GONE
        }
    }

    /**
     * Set modification date and size info into view.
     *
     * @param size File size in Bytes.
     * @param modificationDate Item's modification date.
     */
    private fun setInfoString(size: Long, modificationDate: Date?) {
        // Size must be above 0 to be shown, so a size of 0 (as the type-0 cloud rows pass) drops
        // to the date-only string. Example: 2048 with a date gives modified_ddd_and_size with
        // FileSizeUtil's formatted size.
        if (size > 0 && modificationDate != null) {
            setItemInfo(
                getString(
                    R.string.modified_ddd_and_size, getLibraryDateString(modificationDate),
                    FileSizeUtil.formatSize(size)
                )
            )
        } else if (modificationDate != null) {
            val dateText =
                context?.getString(R.string.modified_ddd, getLibraryDateString(modificationDate))
            setItemInfo(dateText!!)
        } else {
            binding.libraryItemInfo.visibility = View.GONE
        }
    }

    /**
     * Set info string and corresponding visibility into view.
     *
     * @param info Information string pending to set to view.
     */
    private fun setItemInfo(info: String?) {
        // Always makes the line visible again, undoing any GONE set while an earlier row was
        // bound.
        binding.libraryItemInfo.text = info
        binding.libraryItemInfo.visibility = View.VISIBLE
    }

    /**
     * Initial and binds library upload item's detail into view.
     *
     * @param uploadItem Upload [EdmodoLibraryItem] to bind.
     */
    private fun initLibraryUploadItem(uploadItem: EdmodoLibraryItem) {

        // Cleared so the more button and isFolder ignore the row while it is an upload.
        mLibraryItem = null
        val localFile = uploadItem.localFile
        // Set file name
        if (localFile != null) {
            binding.libraryItemThumbnail.setImageResource(AttachmentsUtil.getEdmodoLibraryItemDrawable(uploadItem))
            binding.libraryItemName.text = localFile.getOriginalFilename()
            // The bar shows the local file's uploadPercentage.
            binding.progressBarUploading.progress = localFile.uploadPercentage
        }
        binding.libraryItemInfo.visibility = View.VISIBLE

        binding.ivMore.visibility = View.GONE
        binding.ivArrow.visibility = View.GONE
        // Status 0: uploading, 1: failed
        if (uploadItem.status == 0) {
            // Status 0 shows the spinner frame and progress bar, and hides the retry button.
            binding.libraryItemInfo.setText(R.string.uploading)
            binding.frameLayoutRetryLoading.visibility = View.VISIBLE
            binding.buttonRetryUpload.visibility = View.GONE
            binding.progressBarUploading.visibility = View.VISIBLE
        } else { // Failed
            // Any status other than 0 is shown as failed.
            binding.libraryItemInfo.setText(R.string.failed)
            binding.frameLayoutRetryLoading.visibility = View.VISIBLE
            binding.buttonRetryUpload.visibility = View.VISIBLE
            binding.progressBarUploading.visibility = View.GONE
            binding.progressBarUploading.progress = 0
            // The status is normalised to 1 for the failed case.
            uploadItem.status = 1
            // Resets status and percentage to 0, then binds the row again through init so it
            // reflects the reset before the listener retries. Passing position 0 with listSize 0
            // can never match the hint row, because a listSize of 0 expects position 1.
            binding.buttonRetryUpload.setOnClickListener(2000L) {
                uploadItem.status = 0
                uploadItem.localFile?.uploadPercentage = 0
                init(uploadItem, 0, 0)
                mListener?.onUploadRetryButtonClick(
                    uploadItem
                )
            }
        }
    }

    /**
     * Formats a [java.util.Date] with the pattern "dd MMM yyyy", such as (01 Dec 2018).
     *
     * @param date Input date pending to format
     * @return Returns the formatted date string, or null if [date] is null
     */
    private fun getLibraryDateString(date: Date?): String? {
        // A new formatter is made per call with the default locale, so month abbreviations follow
        // the device language, and no SimpleDateFormat instance is shared.
        return date?.let {
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            dateFormat.format(it)
        }
    }

    /**
     * Takes in a [User] object and returns the name formatted as {LastName FirstName}
     * for Chinese or Thai names and {FirstName LastName} otherwise; returns {You} for the
     * current user.
     *
     * @param user [User] object
     * @return Edmodo user name
     */
    private fun getOwnerName(user: User?): String? {
        if (user == null) {
            return null
        }
        // The current user is shown as the localized "You" string instead of a name.
        if (AppSession.getCurrentUserId() == user.id) {
            return Edmodo.getStringById(R.string.you)
        }
        val edmodoName = StringBuilder()
        val firstName: String?
        val lastName: String?
        if (NameUtil.isChineseOrThaiUsername(user.lastName)) {
            // When the last name is detected as Chinese or Thai, the two fields are swapped so the
            // family name comes first.
            firstName = user.lastName
            lastName = user.firstName
        } else {
            firstName = user.firstName
            lastName = user.lastName
        }
        // Null parts are skipped. Example: "Ana" with a null last name gives "Ana"; both null give
        // an empty string, which setInfoString still counts as an owner.
        if (firstName != null) {
            edmodoName.append(firstName)
        }
        if (lastName != null) {
            edmodoName.append(" ").append(lastName)
        }
        return edmodoName.toString()
    }

    /**
     * Get default name of library item according to its item type.
     *
     * @param type Item type (4: assignment, 5: quiz)
     * @return Display name when item found to be untitled.
     */
    private fun getEdmodoItemDefaultName(type: Int): String {
        // Only types 4 and 5 have specific untitled strings; every other type shares the generic
        // one.
        return if (type == 4) {
            Edmodo.getStringById(R.string.untitled_assignment)
        } else if (type == 5) {
            Edmodo.getStringById(R.string.untitled_quiz)
        } else {
            Edmodo.getStringById(R.string.untitled)
        }
    }

    /**
     * Show item as selected
     *
     * @param isSelected preview mode
     */
    fun showMergePreview(isSelected: Boolean) {
        // Only the view's selected state changes; libraryItem.isSelected is untouched, so a later
        // init restores the model's value.
        itemView.isSelected = isSelected
    }
}
