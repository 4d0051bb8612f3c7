/*
 * Binds one row of a library picker for three sources (Edmodo library, OneDrive and Google Drive),
 * each through its own init overload that sets the selection highlight, a click handler, the
 * thumbnail, the title and an info line. Clicks on folders go to the listener's goToChildFolder.
 * Other clicks either flip the row's selected state and report it as a boolean, or, for OneDrive,
 * hand the row layout to the listener to decide. All overloads share setInfoString, which joins an
 * owner name and a formatted date. Because holders are recycled, each init rewrites the selection
 * state and thumbnail rather than assuming a fresh view.
 */
package com.edmodo.app.page.library.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * mListener may be null, in which case clicks still toggle the highlight but nobody is notified.
 */
class SelectLibraryItemViewHolder(
    private val binding: SelectLibraryItemBinding,
    private val mListener: LibraryItemViewHolderListener?,
    val isSingleSelect: Boolean = false
) : BaseViewHolder(binding) {

    override fun getBinding(): SelectLibraryItemBinding {
        return binding
    }

    /**
     * Both select callbacks have empty defaults, so an implementer overrides only the variant it
     * needs: Edmodo and Google Drive rows call the Boolean one, OneDrive rows the ViewGroup one.
     */
    interface LibraryItemViewHolderListener {
        fun goToChildFolder(item: Attachable)
        fun onLibraryItemSelectStateChange(item: Attachable, isSelected: Boolean) {}
        fun onLibraryItemSelectStateChange(item: Attachable, layout: ViewGroup) {}
    }

    fun init(libraryItem: EdmodoLibraryItem) {
        // Clears any image load left over from the row's previous binding before a new thumbnail
        // or icon is set.
        ImageUtil.clear(context, binding.libraryItemThumbnail)

        binding.root.isSelected = libraryItem.isSelected
        binding.root.setOnClickListener(500L) {
            // A row with no wrapped item ignores clicks, a Folder navigates, and anything else
            // flips the highlight.
            when (libraryItem.item) {
                null -> {
                }

                is Folder -> {
                    mListener?.goToChildFolder(libraryItem)
                }

                else -> {
                    binding.root.isSelected = !binding.root.isSelected
                    libraryItem.isSelected = binding.root.isSelected
                    mListener?.onLibraryItemSelectStateChange(libraryItem, binding.root.isSelected)
                }
            }
        }

        // The type icon serves both as the whole thumbnail and as the placeholder while a remote
        // thumbnail loads.
        val attachmentDrawable: Int =
            AttachmentsUtil.getEdmodoLibraryItemDrawable(libraryItem)
        val typeInt = libraryItem.typeInt
        // 1: file
        if (typeInt == 1) {
            // The safe cast means a type-1 item that doesn't wrap a File gets a null thumbUrl and
            // falls back to the icon.
            val file = libraryItem.item as? File
            val cornerRadius =
                UiUtil.getDimenInPixels(context, R.dimen.library_thumbnail_corner_radius)
            if (file?.thumbUrl.isNullOrEmpty()) {
                binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
            } else {
                ImageUtil.loadCornerImage(
                    context,
                    file?.thumbUrl,
                    attachmentDrawable,
                    ImageView.ScaleType.CENTER_CROP,
                    cornerRadius,
                    binding.libraryItemThumbnail
                )
            }
        } else {
            binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
        }

        // 4: assignment
        if (libraryItem.typeInt == 4) {
            // Assignments prefer the wrapped item's title, then the library title, then the
            // untitled-assignment string; with a null wrapped title and a library title "HW", the
            // row shows "HW".
            binding.libraryItemName.text = libraryItem.item?.title
                ?: libraryItem.title ?: getEdmodoItemDefaultName(libraryItem.typeInt)
        } else {
            // For example, a type-5 item with a null title shows the untitled-quiz string.
            binding.libraryItemName.text =
                libraryItem.title ?: getEdmodoItemDefaultName(libraryItem.typeInt)
        }

        // The arrow is shown only for folders, matching the navigation branch of the click
        // handler.
        binding.ivArrow?.visibility = if (libraryItem.item is Folder) View.VISIBLE else View.GONE

        initEdmodoLibraryItemInfo(libraryItem)
    }

    /**
     * The OneDrive row never toggles its own highlight; it passes the root to the listener, which
     * owns the selection change. A null isSelected counts as unselected.
     */
    fun init(item: OneDriveLibraryItem) {
        val attachmentDrawable: Int = AttachmentsUtil.getAttachmentDrawable(item, false)
        binding.root.isSelected = item.isSelected ?: false
        binding.root.setOnClickListener(500L) {
            when (item.type) {
                0 -> { // go to child folder if this item is a folder
                    mListener?.goToChildFolder(item)
                }

                else -> {
                    mListener?.onLibraryItemSelectStateChange(item, binding.root)
                }
            }
        }

        when (item.type) {
            0 -> { //folder
                binding.ivArrow?.visibility = View.VISIBLE
            }

            1 -> { // file
                binding.ivArrow?.visibility = View.GONE
            }

            else -> {
            }
        }


        binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
        // No owner is available here, so the info line shows only the date, or is hidden when the
        // date is null.
        setInfoString(null, item.lastModifiedDateTime)
        binding.libraryItemName.text = item.title
    }

    fun init(item: GoogleDriveLibraryItem) {
        binding.root.isSelected = item.isSelected
        binding.root.setOnClickListener(500L) {
            when (item.type) {
                0 -> { // go to child folder if this item is a folder
                    mListener?.goToChildFolder(item)
                }

                else -> {
                    binding.root.isSelected = !binding.root.isSelected
                    item.isSelected = binding.root.isSelected
                    mListener?.onLibraryItemSelectStateChange(item, binding.root.isSelected)
                }
            }
        }
        ImageUtil.clear(context, binding.libraryItemThumbnail)

        val attachmentDrawable = AttachmentsUtil.getAttachmentDrawable(item, false)
        when (item.type) {
            0 -> { //folder
                binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
                binding.ivArrow?.visibility = View.VISIBLE
            }

            1 -> { //file
                // A file with a thumbnail URL gets a rounded, center-cropped image, with the type
                // icon as placeholder.
                if (item.thumbnailUrl.isNullOrEmpty()) {
                    binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
                    binding.ivArrow?.visibility = View.GONE
                } else {
                    binding.ivArrow?.visibility = View.GONE
                    val cornerRadius =
                        UiUtil.getDimenInPixels(context, R.dimen.library_thumbnail_corner_radius)
                    ImageUtil.loadCornerImage(
                        context,
                        item.thumbnailUrl, attachmentDrawable, ImageView.ScaleType.CENTER_CROP,
                        cornerRadius, binding.libraryItemThumbnail
                    )
                }
            }

            // Types 2 and 10 get the plain icon and no arrow, like a file without a thumbnail.
            2, 10 -> {
                binding.libraryItemThumbnail.setImageResource(attachmentDrawable)
                binding.ivArrow?.visibility = View.GONE
            }
        }

        setInfoString(null, item.modifiedDate)
        binding.libraryItemName.text = item.title
    }

    private fun initEdmodoLibraryItemInfo(item: EdmodoLibraryItem) {
        when (item.typeInt) {
            // the owner of these types is taken from the wrapped item
            7, 8 -> {
                val child = item.item as EdmodoLibraryItem?
                if (child != null) {
                    setInfoString(child.owner, item.modifiedAt)
                } else {
                    binding.libraryItemInfo.visibility = View.GONE
                }
            }

            else -> {
                setInfoString(item.owner, item.modifiedAt)
            }
        }
    }

    /**
     * Four outcomes: name and date give the combined format, date alone shows just the date, name
     * alone uses the own-info format, and neither hides the view.
     */
    private fun setInfoString(owner: EdmodoLibraryItem.Owner?, modificationDate: Date?) {
        val dateString = getLibraryDateString(modificationDate)
        val userName = getOwnerName(owner)
        if (userName != null && dateString != null) {
            setItemInfo(
                getString(
                    R.string.library_item_info,
                    dateString,
                    userName
                )
            )
        } else if (userName == null && dateString != null) {
            setItemInfo(dateString)
        } else if (userName != null) {
            setItemInfo(getString(R.string.library_item_own_info, userName))
        } else {
            binding.libraryItemInfo.visibility = View.GONE
        }
    }

    private fun setItemInfo(info: String) {
        // Setting VISIBLE here undoes a GONE left by an earlier binding of the same recycled row.
        binding.libraryItemInfo.text = info
        binding.libraryItemInfo.visibility = View.VISIBLE
    }


    private fun getLibraryDateString(date: Date?): String? {
        if (date == null) {
            return null
        }
        // A new formatter per call avoids sharing a non-thread-safe SimpleDateFormat; the output
        // is day, abbreviated month name in the default locale, and four-digit year.
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return sdf.format(date)
    }

    private fun getOwnerName(owner: EdmodoLibraryItem.Owner?): String? {
        if (owner == null) {
            return null
        }
        // The current user's own items show the localized "you" string instead of a name.
        if (AppSession.getCurrentUserId() == owner.id) {
            return Edmodo.getStringById(R.string.you)
        }
        val ownerName = StringBuilder()
        var firstName: String?
        var lastName: String?

        if (NameUtil.isChineseOrThaiUsername(owner.lastName)) {
            firstName = owner.lastName
            lastName = owner.firstName
        } else {
            firstName = owner.firstName
            lastName = owner.lastName
        }
        // Null parts are skipped; if both are null, the result is a non-null empty string, which
        // setInfoString still treats as a name.
        if (firstName != null) {
            ownerName.append(firstName)
        }
        if (lastName != null) {
            ownerName.append(" ").append(lastName)
        }
        return ownerName.toString()
    }


    private fun getEdmodoItemDefaultName(type: Int): String {
        // 4 gives the untitled-assignment string, 5 the untitled-quiz string, and any other type
        // the generic untitled string.
        return when (type) {
            4 ->
                Edmodo.getStringById(R.string.untitled_assignment)

            5 ->
                Edmodo.getStringById(R.string.untitled_quiz)

            else ->
                Edmodo.getStringById(R.string.untitled)
        }
    }
}
