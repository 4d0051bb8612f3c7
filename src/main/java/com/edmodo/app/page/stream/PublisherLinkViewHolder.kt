/*
 * Binds a list row for a publisher link: a thumbnail, an optional publisher logo, a description,
 * an action button and a trailing learn-more or overflow control. setLink stores the link that the
 * click listeners set up in init read later, then fills each view from the link's publisherExtend.
 * The logo URL is fetched through PublisherInfoCache. Views are shown or hidden in both branches
 * of each check, so a recycled row does not keep the previous link's state.
 */
package com.edmodo.app.page.stream

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemPublisherLinkBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

@Deprecated(
    message = "If Discover v2 is available, this can be deleted",
)
class PublisherLinkViewHolder(
    private val binding: ListItemPublisherLinkBinding,
    private val messageCallback: MessageCallback?
) : BaseViewHolder(binding) {
    /**
     * Stays null until setLink receives a non-null link, so clicks before that are ignored.
     */
    private var link: Link? = null

    private val ivPageIcon
        get() = binding.ivPageIcon

    private val btnAction
        get() = binding.btnAction

    private val rlBrand
        get() = binding.rlBrand

    internal val ivLogo
        get() = binding.ivLogo

    private val tvName
        get() = binding.tvName

    private val tvDescription
        get() = binding.tvDescription

    private val tvLearnMore
        get() = binding.tvLearnMore

    init {
        // The thumbnail and the action button both open the link content, while the brand area and
        // the learn-more control report their own separate events.
        ivPageIcon.setOnClickListener { business: View? ->
            val callback = messageCallback ?: return@setOnClickListener
            val localLink = link ?: return@setOnClickListener
            callback.onLinkContentClick(localLink)
        }
        btnAction.setOnClickListener { business: View? ->
            val callback = messageCallback ?: return@setOnClickListener
            val localLink = link ?: return@setOnClickListener
            callback.onLinkContentClick(localLink)
        }
        rlBrand.setOnClickListener { business: View? ->
            val callback = messageCallback ?: return@setOnClickListener
            val localLink = link ?: return@setOnClickListener
            callback.onLinkBrandClick(localLink)
        }
        tvLearnMore.setOnClickListener { business: View? ->
            val callback = messageCallback ?: return@setOnClickListener
            val localLink = link ?: return@setOnClickListener
            callback.onLinkMoreClick(localLink)
        }
    }

    override fun getBinding(): ListItemPublisherLinkBinding {
        return binding
    }

    fun setLink(link: Link?) {
        // A null link leaves the stored link and every view as they were.
        if (link == null) return
        this.link = link
        val context: Context = ivPageIcon.context

        ImageUtil.loadImage(
            context, link.thumbUrl,
            R.drawable.default_image_preview_gray,
            ImageView.ScaleType.CENTER_CROP, ivPageIcon
        )

        // With no publisherExtend, only the thumbnail and title change; the logo, description,
        // action and learn-more views keep their current state.
        link.publisherExtend?.let {
            val publisherId: Long = it.id
            // A non-positive id hides the logo outright. Otherwise the logo is shown at once and
            // filled in when the lookup returns, falling back to the default avatar on a network
            // error.
            if (publisherId <= 0) ivLogo.visibility = View.GONE else {
                ivLogo.visibility = View.VISIBLE
                // If the view's context is not a LifecycleOwner, getPublisher returns without
                // calling back, and the logo keeps whatever image it already had.
                PublisherInfoCache.getPublisher(
                    context as? LifecycleOwner,
                    publisherId,
                    { url: String? ->
                        if (this.link === link) {
                            ImageUtil.loadCornerImage(context, url, imageView = ivLogo)
                        }
                    },
                    { if (this.link === link) ivLogo.setImageResource(R.drawable.edm_avatar_default_40) }
                )
            }

            val description = it.description
            if (!description.isNullOrEmpty()) {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = description
            } else {
                tvDescription.visibility = View.GONE
            }

            val actionName: String? = it.actionName
            if (!actionName.isNullOrEmpty()) {
                btnAction.visibility = View.VISIBLE
                btnAction.text = actionName
            } else {
                btnAction.visibility = View.GONE
            }

            // Collections links show an overflow icon, and only to user type 1.
            if (("collections").equals(it.deepLinkName, ignoreCase = true)) {
                if (AppSession.currentUserType == 1) {
                    tvLearnMore.visibility = View.VISIBLE
                    tvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ellipses_gray, 0, 0, 0
                    )
                    // Clears any learn-more text left from an earlier binding, leaving only the
                    // icon.
                    tvLearnMore.text = null
                } else {
                    tvLearnMore.visibility = View.GONE
                }
            } else {
                // Any other deepLinkName, null included, gets the plain learn-more text; first,
                // the ellipses icon that a recycled row may carry from a collections link is
                // removed.
                tvLearnMore.visibility = View.VISIBLE
                tvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                tvLearnMore.setText(R.string.learn_more)
            }
        }

        tvName.text = link.title
    }
}
