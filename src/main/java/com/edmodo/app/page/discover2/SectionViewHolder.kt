/*
 * Binds one discover home section (icon, title, an optional view all link and a nested card list)
 * into a row of an outer RecyclerView. The create factory inflates the section layout, and init
 * then finds the views, picks the card list's orientation from the content type, and attaches one
 * SectionCardAdapter that stays with the holder for its whole life. Each bind calls setItem, which
 * fills the header, asks isEnableViewAllBtn whether the link shows, and hands the section's
 * content to that same adapter. View all clicks go to the header listener, and card clicks go
 * through the adapter to the card listener.
 */
package com.edmodo.app.page.discover2

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeCollection
import com.edmodo.app.model.datastructure.discover2.DiscoverHomePublisher
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.card.SectionCardAdapter
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * The constructor is private, so holders are built only through create, which supplies the
 * inflated section layout.
 */
class SectionViewHolder private constructor(
      itemView: View,
      private val mContentType: Int,
      private val mSectionHeaderListener: OnClickSectionHeaderListener?,
      private val mSingleResourceCardClickListener: OnSingleResourceCardClickListener?) : RecyclerView
      .ViewHolder(itemView) {

  // These are set once in initView; the safe calls tolerate a layout that lacks one of the ids,
  // since findViewById then returns null.
  private var mIvSectionIcon: ImageView? = null
  private var mTvSectionName: TextView? = null
  private var mTvSectionViewAll: TextView? = null
  private var mRvSectionCard: RecyclerView? = null

  // One adapter is created per holder and reused across binds; setItem swaps its list rather than
  // creating a new adapter.
  private var mCardAdapter: SectionCardAdapter<Parcelable>? = null

  fun interface OnClickSectionHeaderListener {
    fun onViewAllClick(discoverHome: DiscoverHome)
  }

  init {
    initView(itemView)
  }

  private fun initView(itemView: View) {
    mIvSectionIcon = itemView.findViewById(R.id.ivSectionIcon)
    mTvSectionName = itemView.findViewById(R.id.tvSectionName)
    mTvSectionViewAll = itemView.findViewById(R.id.tvSectionViewAll)
    mRvSectionCard = itemView.findViewById(R.id.rvSectionCard)
    var layoutManager: LinearLayoutManager
    val isPrivateDiscover = DiscoverHomeResource.isPrivateDiscover(mContentType)
    // Private discover content types stack cards vertically; every other type scrolls them
    // horizontally within the row.
    layoutManager = if (isPrivateDiscover) {
      LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.VERTICAL,
            false)
    } else {
      LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false)
    }
    mRvSectionCard?.layoutManager = layoutManager
    mCardAdapter = SectionCardAdapter(mContentType, mSingleResourceCardClickListener)
    mCardAdapter?.showHeaderPlaceholderDirectly()
    mRvSectionCard?.adapter = mCardAdapter
    // This keeps the inner card list out of nested scrolling, so it does not pass scroll gestures
    // on to the outer list.
    mRvSectionCard?.isNestedScrollingEnabled = false
  }

  /**
   * Return true if the section has a query and contains at least as many items as the default
   * size to display.
   */
  private fun isEnableViewAllBtn(discoverHome: DiscoverHome): Boolean {
    // A non-empty query is always required. For a resource section titled by component2() as
    // "videos-shared-by-teachers", any non-empty component1() is enough. Otherwise the item count
    // must reach getContentSectionItemSize(mContentType): if that returns 4, then 3 items hide the
    // link and 4 show it. Collection and publisher sections use the same count test on content,
    // and any other subtype never shows the link.
    return discoverHome.query?.isNotEmpty() == true
          && ((discoverHome is DiscoverHomeResource
          && if ("videos-shared-by-teachers" == discoverHome.component2()) {
            !discoverHome.component1().isNullOrEmpty()
          } else {
            discoverHome.component1() != null
                  && discoverHome.component1()!!.size >=
                  DiscoverHome.getContentSectionItemSize(mContentType)
          })
          || (discoverHome is DiscoverHomeCollection
          && discoverHome.content != null
          && discoverHome.content!!.size
          >= DiscoverHome.getContentSectionItemSize(mContentType))
          || (discoverHome is DiscoverHomePublisher
          && discoverHome.content != null
          && discoverHome.content!!.size
          >= DiscoverHome.getContentSectionItemSize(mContentType)))
  }

  fun setItem(discoverHome: DiscoverHome?) {
    if (discoverHome == null) {
      return
    }
    // With no icon URL, only resource sections set a drawable from iconResId; other subtypes leave
    // the ImageView with whatever it last showed.
    if (discoverHome.icon.isNullOrEmpty()) {
      if (discoverHome is DiscoverHomeResource) {
        mIvSectionIcon?.setImageResource(discoverHome.iconResId)
      }
    } else {
      mIvSectionIcon?.let {
        ImageUtil.loadDrawable(
              itemView.context,
              discoverHome.icon,
              0,
              R.drawable.default_image_preview_gray,
              0,
              true,
              it)
      }
    }
    // Collection sections always use the fixed collections string rather than their own title, and
    // the card list's content description is set to the same text as the header.
    if (discoverHome is DiscoverHomeCollection) {
      mTvSectionName?.setText(R.string.collections)
      mRvSectionCard?.contentDescription = itemView.resources.getString(R.string.collections)
    } else {
      mTvSectionName?.text = discoverHome.titleTranslationFallback
      mRvSectionCard?.contentDescription = discoverHome.titleTranslationFallback
    }
    if (isEnableViewAllBtn(discoverHome)) {
      mTvSectionViewAll?.visibility = View.VISIBLE
      // The listener is set again on every bind so that it captures this section; with no header
      // listener, the click does nothing.
      mTvSectionViewAll?.setOnClickListener { mSectionHeaderListener?.onViewAllClick(discoverHome) }
    } else {
      mTvSectionViewAll?.visibility = View.GONE
    }
    // Each subtype's content is passed through its own branch, because only the smart cast exposes
    // the typed list. Any other subtype clears the adapter so that no cards from an earlier bind
    // remain.
    if (discoverHome is DiscoverHomeResource) {
      mCardAdapter?.setList(discoverHome.content)
    } else if (discoverHome is DiscoverHomeCollection) {
      mCardAdapter?.setList(discoverHome.content)
    } else if (discoverHome is DiscoverHomePublisher) {
      mCardAdapter?.setList(discoverHome.content)
    } else {
      mCardAdapter?.clear()
    }
  }

  companion object {
    private val LAYOUT_ID = R.layout.discover2_list_item_section
    /**
     * This inflates LAYOUT_ID into parent and wires both listeners into a new holder.
     */
    fun create(parent: ViewGroup,
               contentType: Int,
               sectionHeaderListener: OnClickSectionHeaderListener,
               onSingleResourceCardClickListener: OnSingleResourceCardClickListener): SectionViewHolder {
      return SectionViewHolder(
            ViewUtil.inflateView(LAYOUT_ID, parent),
            contentType,
            sectionHeaderListener,
            onSingleResourceCardClickListener)
    }
  }
}
