/*
 * Displays badges in a RecyclerView list built on BaseRecyclerAdapter, handing the optional
 * listener to the base class. onCreateItemViewHolder inflates badge_list_item for every view type
 * and wraps it in the private holder, which caches its four views in init. onBindItemViewHolder
 * passes the badge at the position to showBadge. showBadge picks the overlay and default image
 * from the owner type, then sets title and description.
 */
package com.edmodo.app.page.profile.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

/**
 * Adapter for a list of badges.
 */
        class BadgeListAdapter(callback: BaseRecyclerAdapter.BaseRecyclerAdapterListener?) :
            BaseRecyclerAdapter<Badge>(callback) {
            /**
             * Creates the view holder for a single badge item.
             */
            override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // viewType is ignored, so every row gets the same holder class, and the cast in
                // onBindItemViewHolder relies on that.
                val layoutInflater = LayoutInflater.from(parent.context)
                val rootView = layoutInflater.inflate(
                    BadgeListViewHolder.ITEM_LAYOUT_ID,parent, false
                )
                return BadgeListViewHolder(rootView)
            }

            /**
             * Binds data to a single badge item view holder.
             */
            override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // getItem can return null here; a null badge leaves the holder showing whatever it
                // last held.
                val badge = getItem(position)
                if (badge != null) {
                    (holder as BadgeListViewHolder).showBadge(badge)
                }
            }

            /**
             * The holder keeps references to its views, so binding avoids repeated findViewById
             * calls.
             */
            private class BadgeListViewHolder(v: View) : RecyclerView.ViewHolder(v) {
                private val mBadgeImageView: ImageView
                private val mBadgeOverlayImageView: ImageView
                private val mTitleTextView: TextView
                private val mDescriptionTextView: TextView

                /**
                 * Shows the badge image with its overlay, title and description.
                 */
                fun showBadge(badge: Badge) {
                    // The overlay view's context is used both to resolve the overlay drawable and
                    // to load the badge image.
                    val overlayContext = mBadgeOverlayImageView.context
                    val imageUrl = badge.imageUrl
                    // Owner type: 0 unknown, 1 district, 2 system
                    when (badge.ownerType) {
                        // Owner types 0 and 2 produce identical output. A value outside 0 to 2
                        // matches no branch, so both image views keep the images from the previous
                        // bind while the text below is still updated.
                        0 -> {
                            mBadgeOverlayImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    overlayContext, R.drawable.system_badge_overlay
                                )
                            )
                            ImageUtil.loadImage(
                                overlayContext, imageUrl, R.drawable.system_badge_default,
                                ImageView.ScaleType.FIT_CENTER, mBadgeImageView
                            )
                        }

                        // District badges swap both the overlay and the default drawable for the
                        // district versions.
                        1 -> {
                            mBadgeOverlayImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    overlayContext, R.drawable.district_badge_overlay
                                )
                            )
                            ImageUtil.loadImage(overlayContext,
                                imageUrl, R.drawable.district_badge_default,
                                ImageView.ScaleType.FIT_CENTER, mBadgeImageView
                            )
                        }

                        2 -> {
                            mBadgeOverlayImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    overlayContext, R.drawable.system_badge_overlay
                                )
                            )
                            ImageUtil.loadImage(overlayContext,
                                imageUrl, R.drawable.system_badge_default,
                                ImageView.ScaleType.FIT_CENTER, mBadgeImageView
                            )
                        }
                    }
                    // Title and description are set after the when block, so they apply to every
                    // owner type.
                    mTitleTextView.setText(badge.title)
                    mDescriptionTextView.setText(badge.description)
                }

                /**
                 * Constructor just binds to image views, text views.
                 * @param v root view
                 */
                init {
                    // If an id is missing from the layout, findViewById returns null and the cast
                    // throws while the holder is being constructed.
                    mBadgeImageView = v.findViewById<View?>(R.id.imageviewBadge) as ImageView
                    mBadgeOverlayImageView =
                        v.findViewById<View?>(R.id.imageviewBadgeOverlay) as ImageView
                    mTitleTextView = v.findViewById<View?>(R.id.textviewTitle) as TextView
                    mDescriptionTextView =
                        v.findViewById<View?>(R.id.textviewDescription) as TextView
                }

                companion object {
                    /**
                     * Shared with onCreateItemViewHolder, so the inflated layout is the one whose
                     * ids init looks up.
                     */
                    val ITEM_LAYOUT_ID = R.layout.badge_list_item
                }
            }
        }
