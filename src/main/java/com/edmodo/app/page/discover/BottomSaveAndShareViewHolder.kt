/*
 * Combines a save-to-library holder and a share holder that both look up their buttons in the same
 * item view. The first constructor routes both clicks into one DiscoverResourceViewHolderListener,
 * and the second takes a separate listener for each. setItem passes the bound resource to both
 * inner holders, so each click reports the item of the current card.
 */
package com.edmodo.app.page.discover

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.discover.BaseShareViewHolder.ShareViewHolderListener
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener
import com.edmodo.app.util.VideoHelper

/**
 * Holds the save-to-library and share buttons of a card.
 */

@Deprecated("If Discover v2 is available, this can be deleted")
class BottomSaveAndShareViewHolder : RecyclerView.ViewHolder {

    private val mSaveToLibraryViewHolder: BaseSaveToLibraryViewHolder
    private val mShareViewHolder: BaseShareViewHolder

    /**
     * A null listener is allowed; the wrapper objects then ignore both clicks.
     */
    constructor(itemView: View, listener: DiscoverResourceViewHolderListener?) : super(itemView) {
        mSaveToLibraryViewHolder = SaveToLibraryViewHolder(itemView, object : SaveToLibraryViewHolderListener {
            override fun onSaveClick(attachable: Attachable?) {
                listener?.onSaveClick(attachable)
            }
        })
        mShareViewHolder = BaseShareViewHolder(itemView, object : ShareViewHolderListener {
            override fun onShareClick(attachable: Attachable?) {
                listener?.onShareClick(attachable)
            }
        })
    }

    constructor(itemView: View,
            saveToLibraryViewHolderListener: SaveToLibraryViewHolderListener,
            shareViewHolderListener: ShareViewHolderListener?
    ) : super(itemView) {
        mSaveToLibraryViewHolder = SaveToLibraryViewHolder(itemView, saveToLibraryViewHolderListener)
        mShareViewHolder = BaseShareViewHolder(itemView, shareViewHolderListener)
    }

    @Deprecated("use {@link #setItem(DiscoverSingleResource singleResource)}")
    fun setItem(message: Message?) {
        // The save holder gets the result of VideoHelper.getEmbed(message, 0) while the share
        // holder gets the message itself, so the two buttons can report different objects for one
        // card.
        mSaveToLibraryViewHolder.setItem(VideoHelper.getEmbed(message, 0))
        mShareViewHolder.setItem(message)
    }

    fun setItem(singleResource: DiscoverSingleResource?) {
        mSaveToLibraryViewHolder.setItem(singleResource)
        mShareViewHolder.setItem(singleResource)
    }

    private class SaveToLibraryViewHolder : BaseSaveToLibraryViewHolder {
        constructor(itemView: View, listener: SaveToLibraryViewHolderListener) : super(itemView, listener)

        /**
         * Every branch sets text, color, icon, background and enabled state, so a recycled row
         * keeps no state from its previous item; a saved item disables the button so it cannot be
         * tapped again.
         */
        override fun setSaveState(isSavedToLibrary: Boolean) {
            if (isSavedToLibrary) {
                // Each of these calls is skipped when mPtbSave is null.
                mPtbSave?.setText(R.string.saved)
                mPtbSave?.setTextColor(ContextCompat.getColorStateList(itemView.context, R.color.green5))
                mPtbSave?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svg_library_green, 0, 0, 0)
                mPtbSave?.background = null
                mPtbSave?.isEnabled = false
            } else {
                mPtbSave?.setText(R.string.save)
                mPtbSave?.setTextColor(ContextCompat.getColorStateList(itemView.context, R.color.core_blue_dark))
                mPtbSave?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svg_library_blue, 0, 0, 0)
                mPtbSave?.setBackgroundResource(R.drawable.btn_bg_full_rounded_gray)
                mPtbSave?.isEnabled = true
            }
        }

    }
}
