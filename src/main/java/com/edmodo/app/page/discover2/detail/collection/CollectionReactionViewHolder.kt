/*
 * Shows a yes/no feedback row for a discover collection and sends the user's reaction to the
 * server. setItem caches the collection and its feedback object, then colors and enables the two
 * buttons from the feedback type. A click creates a reaction when there is no type yet, or updates
 * it when the opposite type is stored. The request runs on IO and the result returns on the UI,
 * where it redraws the buttons and writes the new type and id back into the cached feedback. That
 * write-back decides whether the next click creates or updates.
 */
package com.edmodo.app.page.discover2.detail.collection

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.ResourceReaction
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * The constructor is private; build instances through create so the row layout is inflated.
 */
class CollectionReactionViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mBtnYes: ProgressTextButton

    private val mBtnNo: ProgressTextButton

    private var mDiscoverCollection: DiscoverCollection? = null

    /**
     * This is the collection's own feedback object, not a copy. reactionSuccess changes it in
     * place, so the bound collection keeps the latest reaction.
     */
    private var mFeedback: DiscoverCollection.Feedback? = null

    init {
        mBtnYes = itemView.findViewById(R.id.btnYes)
        mBtnNo = itemView.findViewById(R.id.btnNo)
        // Clicks do nothing until setItem has bound a collection that has feedback. With no stored
        // type, tapping yes creates a reaction keyed by the collection id. With "dislike" stored,
        // it updates the existing reaction by its feedback id. With "like" stored, nothing
        // happens.
        mBtnYes.setOnClickListener {
            if (mDiscoverCollection != null && mFeedback != null) {
                if (null == mFeedback?.type) {
                    createResourceReaction(mDiscoverCollection?.id ?: 0, "like", mBtnYes)
                } else if ("dislike" == mFeedback?.type) {
                    updateResourceReaction(mFeedback?.id ?: 0, "like", mBtnYes)
                }
            }
        }
        mBtnNo.setOnClickListener {
            if (mDiscoverCollection != null && mFeedback != null) {
                if (null == mFeedback?.type) {
                    createResourceReaction(mDiscoverCollection?.id ?: 0, "dislike", mBtnNo)
                } else if ("like" == mFeedback?.type) {
                    updateResourceReaction(mFeedback?.id ?: 0, "dislike", mBtnNo)
                }
            }
        }
    }

    /**
     * A null collection returns at once and keeps whatever was bound before. When the feedback is
     * null, the buttons are not restyled.
     */
    fun setItem(discoverCollection: DiscoverCollection?) {
        if (discoverCollection == null) {
            return
        }
        mDiscoverCollection = discoverCollection
        mFeedback = discoverCollection.feedback
        if (mFeedback != null) {
            val type = mFeedback?.type
            setReactionBtnState(type)
        }
    }

    /**
     * For "like", yes turns blue and is disabled, and no turns gray and is enabled; "dislike"
     * mirrors this. Null or any other type leaves both gray and enabled. Whenever a like or
     * dislike state is applied, including at bind time from setItem, a tracking event is also
     * sent.
     */
    private fun setReactionBtnState(usefulType: String?) {
        if (usefulType != null) {
            //useful
            if ("like" == usefulType) {
                mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.context,
                        R.color.core_blue2))
                mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.context, R.color.gray50))
                mBtnYes.isEnabled = false
                mBtnNo.isEnabled = true
                val click = TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsFeedbackClick()
                click.send(null,
                        null,
                        null,
                        true,
                        "COLLECTION",
                        mDiscoverCollection?.id)
            } else if ("dislike" == usefulType) {
                mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.context,
                        R.color.core_blue2))
                mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.context, R.color.gray50))
                mBtnNo.isEnabled = false
                mBtnYes.isEnabled = true
                val click = TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsFeedbackClick()
                click.send(null,
                        null,
                        null,
                        false,
                        "COLLECTION",
                        mDiscoverCollection?.id)
            } else {
                //other type
                enableReactionBtn()
            }

        } else {
            enableReactionBtn()
        }
    }

    private fun enableReactionBtn() {
        mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.context, R.color.gray50))
        mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.context, R.color.gray50))
        mBtnYes.isEnabled = true
        mBtnNo.isEnabled = true
    }

    private fun createResourceReaction(resourceId: Long, reactionType: String?, button: ProgressTextButton) {
        // Callers pass 0 when the id is missing, so a null id sends no request and shows no
        // spinner.
        if (resourceId != 0L && reactionType != null) {
            button.showProgressIndicator(true)
            launchUI {
                try {
                    // The resource type string tells the service that the id belongs to a discover
                    // collection.
                    val reaction = withIO { OneAPI.service.createResourceReaction(resourceId, "discover_collection", reactionType) }
                    reactionSuccess(reaction, button)
                } catch (e: NetworkError) {
                    reactionError(e, button)
                }
            }
        }
    }

    private fun updateResourceReaction(reactionId: Long, reactionType: String?, button: ProgressTextButton) {
        if (reactionId != 0L && reactionType != null) {
            button.showProgressIndicator(true)
            launchUI {
                try {
                    val reaction = withIO { OneAPI.service.updateResourceReaction(reactionId, reactionType) }
                    reactionSuccess(reaction, button)
                } catch (e: NetworkError) {
                    reactionError(e, button)
                }
            }
        }
    }

    /**
     * A null reaction resets both buttons to enabled. The cached feedback is left unchanged.
     */
    private fun reactionSuccess(reaction: ResourceReaction?, button: ProgressTextButton) {
        button.showProgressIndicator(false)
        if (reaction == null) {
            setReactionBtnState(null)
            return
        }
        val reactionType = reaction.reactionType
        setReactionBtnState(reactionType)
        // For example, with no stored type, tapping yes returns "like" with id 42. The feedback
        // becomes "like"/42, so a later tap on no calls update with 42.
        if (mFeedback != null) {
            mFeedback?.type = reactionType
            mFeedback?.id = reaction.id
        }
    }

    /**
     * Only the spinner is cleared and the buttons keep their previous state, so the user can tap
     * again.
     */
    private fun reactionError(error: NetworkError, button: ProgressTextButton) {
        button.showProgressIndicator(false)
        NetworkErrorHandler.showToast(error)
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): CollectionReactionViewHolder {
            val view = ViewUtil.inflateView(R.layout.list_item_discover_collection_reaction, parent)
            return CollectionReactionViewHolder(view)
        }
    }
}
