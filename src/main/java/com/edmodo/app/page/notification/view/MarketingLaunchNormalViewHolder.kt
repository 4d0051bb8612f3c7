/*
 * Binds a marketing campaign notification into a list row. setNotification stores the
 * notification, then fills the sponsor avatar, headline and body and sets up the promo button from
 * the campaign's promotion. The row click reports the stored notification, so a row has nothing to
 * report until setNotification has run. Row clicks and promo button clicks both go to the optional
 * MarketingLaunchListener, and the sticky subclass extends setNotification to fill an extra view.
 */
package com.edmodo.app.page.notification.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.notifications.MarketingCampaign
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * The marketing launch normal notification view holder.
 */
open class MarketingLaunchNormalViewHolder protected constructor(
    itemView: View,
    private val mMarketingLaunchListener: MarketingLaunchListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on every bind and read by both click handlers, so a click always reports the most
     * recently bound notification.
     */
    private var mNotification: Notification? = null

    /**
     * Views are looked up as nullable and every use is a null-safe call, so a layout missing one
     * of these ids still binds.
     */
    private val mIvAvatar: ImageView? = itemView.findViewById(R.id.ivAvatar)
    private val mTvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
    private val mTvContent: TextView? = itemView.findViewById(R.id.tvContent)
    private val mBtnPromote: Button? = itemView.findViewById(R.id.btnPromote)

    init {
        // The row click passes the notification's promoActionUrl, not the button's link. Nothing
        // is sent when there is no listener or no bound notification.
        itemView.setOnClickListener {
            mMarketingLaunchListener?.let { listener ->
                mNotification?.let {
                    listener.onMarketingLaunchItemClick(it, it.promoActionUrl)
                }
            }
        }
    }

    open fun setNotification(notification: Notification?) {
        mNotification = notification
        // A notification with no campaign or no promotion is still stored, but this call then
        // leaves the text views and button unchanged.
        val marketingCampaign = mNotification?.marketingCampaign ?: return
        val promotion = marketingCampaign.promotion ?: return

        setContentText(promotion)
        setActionButton(promotion.promoAction)
    }

    private fun setContentText(promotion: MarketingCampaign.Promotion?) {
        if (promotion == null) {
            return
        }

        // The avatar loads only when a sponsor exists; the headline and body are set either way.
        val sponsor = promotion.sponsor
        if (sponsor != null) {
            mIvAvatar?.let {
                ImageUtil.loadUserAvatarImage(it.context, sponsor.avatarUrl, it)
            }
        }

        mTvTitle?.text = promotion.headline
        mTvContent?.text = promotion.body
    }

    private fun setActionButton(promoAction: MarketingCampaign.Promotion.PromoAction?) {
        if (promoAction == null) {
            mBtnPromote?.visibility = View.GONE
            return
        }

        val promoLabel = promoAction.label
        // A missing or empty label hides the button; otherwise the button becomes visible with
        // that label as its text.
        if (promoLabel.isNullOrEmpty()) {
            mBtnPromote?.visibility = View.GONE
        } else {
            mBtnPromote?.text = promoLabel
            mBtnPromote?.visibility = View.VISIBLE
        }

        val promoLink = promoAction.url
        // The click handler is attached only when both a link and a listener are present;
        // otherwise clicking the button shows a short general error toast.
        if (promoLink.isNullOrEmpty() || mMarketingLaunchListener == null) {
            mBtnPromote?.setOnClickListener { ToastUtil.showShort(R.string.error_general) }
            return
        }
        mBtnPromote?.setOnClickListener {
            mMarketingLaunchListener.onMarketingLaunchPromoButtonClick(mNotification, promoLink)
        }
    }

    /**
     * Interface definition for marketing launch listener.
     */
    interface MarketingLaunchListener {

        /**
         * Called when an item in the marketing launch notification view is clicked.
         *
         * @param notification The notification that is clicked.
         * @param url The optional promo action url of the notification.
         */
        fun onMarketingLaunchItemClick(notification: Notification?, url: String?)

        /**
         * Called when the promo button in the marketing launch is clicked.
         *
         * @param notification The notification that is clicked.
         * @param url The url of the promo button.
         */
        fun onMarketingLaunchPromoButtonClick(notification: Notification?, url: String?)
    }

    companion object {
        /**
         * The constructor is protected, so outside subclasses this factory is the way to build a
         * holder; it inflates the normal marketing layout under the parent.
         */
        fun create(parent: ViewGroup, listener: MarketingLaunchListener?): MarketingLaunchNormalViewHolder {
            return MarketingLaunchNormalViewHolder(
                itemView = ViewUtil.inflateView(R.layout.marketing_launch_normal_notification_list_item, parent),
                mMarketingLaunchListener = listener
            )
        }
    }
}
