/*
 * Shows a "Save to Library" button for an attachable bound to a recycled row, and saves that item
 * to the user's Library when the button is tapped. setItem records the item and lets the subclass
 * draw its saved state through setSaveState. A tap on ptbSave goes through onClickSaveBtn to one
 * of two saveToLibrary overloads, chosen by the item's type. Each save shows the button's progress
 * indicator and runs the LibraryItemsService request inside withIO. It then marks the saved item
 * as saved, redraws the button if that item is still bound, and hides the indicator whether or not
 * the request succeeds.
 */
package com.edmodo.app.page.discover2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * [BaseSaveToLibraryViewHolder] includes "Save to Library" button representation in its view, with a
 * reference of Attachable which holds information about whether the attachable has been saved to
 * user's Library or not.
 */
abstract class BaseSaveToLibraryViewHolder(
    itemView: View,
    private val mViewHolderListener: SaveToLibraryViewHolderListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null when the layout has no view with id ptbSave; then no click listener is set and
     * the progress calls are skipped.
     */
    protected var mPtbSave: ProgressTextButton? = null
    /**
     * The item whose save state is shown; a finished save redraws the button only while the item
     * it saved is still this one.
     */
    private var mAttachable: Attachable? = null

    /**
     * Set up the save button listener and add to Library functions.
     */
    init {
        mPtbSave = itemView.findViewById(R.id.ptbSave)
        setSaveListener()
    }

    protected open fun setSaveListener() {
        if (mPtbSave != null) {
            mPtbSave!!.setOnClickListener { view: View? ->
                onClickSaveBtn()
            }
        }
    }

    protected fun onClickSaveBtn() {
        // An Embed is saved as an embed item, and a DiscoverSingleResource is saved as a link
        // tagged with LibraryMediaType.DISCOVER. With no item bound, nothing is saved.
        when (mAttachable) {
            is Embed -> {
                saveToLibrary(mAttachable as Embed)
            }
            is DiscoverSingleResource -> {
                val discoverSingle = mAttachable as DiscoverSingleResource
                // For example, contentType "quiz" saves the detail page link. Any other value,
                // including ones outside this list, saves the link from createContentLink.
                when (discoverSingle.contentType){
                    "file", "app", "game", "quiz", "weblink" -> {
                        saveToLibrary(discoverSingle.createDetailPageLink(), LibraryMediaType.DISCOVER.value)
                    }
                    else -> {
                        saveToLibrary(discoverSingle.createContentLink(), LibraryMediaType.DISCOVER.value)
                    }
                }
            }
        }

        // Called right after the save starts, not after it finishes; with no item bound it is
        // still called, and the listener receives null.
        mViewHolderListener?.onSaveClick(mAttachable)
    }

    /**
     * Bind the Attachable data model to this holder.
     *
     */
    @Deprecated(message = "use {@link #setItem(DiscoverSingleResource singleResource)}")
    fun setItem(embed: Embed?) {
        // A null item returns early and leaves any earlier bound item and its drawn save state
        // unchanged.
        if (embed == null) {
            return
        }
        mAttachable = embed
        setSaveState(embed.isSavedToLibrary)
    }

    fun setItem(discoverSingleResource: DiscoverSingleResource?) {
        if (discoverSingleResource == null) {
            return
        }
        mAttachable = discoverSingleResource
        setSaveState(discoverSingleResource.savedToLibrary)
    }

    private fun saveToLibrary(embed: Embed) {
        mPtbSave?.showProgressIndicator(true)
        launchUI {
            try {
                // If the request throws, updateSaveState is skipped, so the item keeps its unsaved
                // flag, while finally still hides the progress indicator.
                withIO {
                    (OneAPI.getService() as LibraryItemsService).createEmbedLibraryItem(embed)
                }
                updateSaveState(true, embed)
            } finally {
                mPtbSave?.showProgressIndicator(false)
            }
        }
    }

    /**
     * classificationType defaults to null; the only caller shown passes
     * LibraryMediaType.DISCOVER.value.
     */
    private fun saveToLibrary(createContentLink: Link, classificationType: String? = null) {
        val attachable = mAttachable
        mPtbSave?.showProgressIndicator(true)
        launchUI {
            try {
                withIO {
                    (OneAPI.getService() as LibraryItemsService).createLinkLibraryItem(
                        createContentLink,
                        classificationType = classificationType
                    )
                }
                updateSaveState(true, attachable)
            } finally {
                mPtbSave?.showProgressIndicator(false)
            }
        }
    }

    /**
     * Sets the flag on the saved model itself, so a later setItem with the same object draws it as
     * saved, then redraws the button if that model is still bound.
     */
    private fun updateSaveState(isSaved: Boolean, attachable: Attachable?) {
        when (attachable) {
            is Embed -> {
                val embed = attachable
                embed.isSavedToLibrary = isSaved
            }
            is DiscoverSingleResource -> {
                val discoverSingle = attachable
                discoverSingle.savedToLibrary = isSaved
                // Only a DiscoverSingleResource that becomes saved posts ResourceSaved with its id
                // on the event bus; an embed posts nothing.
                if (isSaved) {
                    EventBusUtil.post(SubscribeEvent.ResourceSaved(discoverSingle.id))
                }
            }
        }
        if (attachable === mAttachable) setSaveState(isSaved)
    }

    /**
     * Subclasses draw the button for the given state here; it is called on every non-null bind and
     * after each successful save.
     */
    protected abstract fun setSaveState(isSavedToLibrary: Boolean)

    /**
     * The listener is used for the onClick callbacks of the "Save" buttons.
     */
    interface SaveToLibraryViewHolderListener {
        fun onSaveClick(attachable: Attachable?)
    }
}
