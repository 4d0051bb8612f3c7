package com.edmodo.library.ui.uitableview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.ui.R
import com.edmodo.library.ui.uitableview.annotation.EdmUITableViewStyle
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter

/**
 * RecyclerView wrapper that shows sticky section headers and footers in the grouped style.
 */
class EdmUITableView : FrameLayout {
  companion object {
    const val PLAIN = 0
    const val GROUPED = 1
  }

  private var isRegisterDataObserver = false
  private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
  private val stickyHeaderViewHolders = SparseArray<RecyclerView.ViewHolder>()
  private val stickyFooterViewHolders = SparseArray<RecyclerView.ViewHolder>()
  /**
   * The list is added before the two sticky layouts, so the FrameLayout draws the sticky header
   * and footer on top of the scrolled rows.
   */
  private val recyclerView: RecyclerView = RecyclerView(context)
  private val stickyHeaderLayout: FrameLayout = FrameLayout(context)
  private val stickyFooterLayout: FrameLayout = FrameLayout(context)
  /**
   * Cached so layout params are rebuilt only when the layout manager's orientation really changes,
   * not on every scroll.
   */
  private var currentOrientation = RecyclerView.VERTICAL
  /**
   * -1 means no section is tracked yet, so the first update always binds a header.
   */
  private var currentHeaderSectionPosition = -1
  private var currentFooterSectionPosition = -1

  /**
   * Null and the already-set manager are ignored; only a real change triggers a new layout pass.
   */
  var layoutManager: RecyclerView.LayoutManager?
    get() = recyclerView.layoutManager
    set(value) {
      if (value != null && value != recyclerView.layoutManager) {
        recyclerView.layoutManager = value
        requestLayout()
      }
    }
  /**
   * Reads back null when the list holds an adapter that is not an EdmUITableViewAdapter. Setting
   * the same adapter again still calls registerAdapterDataObserver, which does nothing once the
   * flag is set.
   */
  var adapter: EdmUITableViewAdapter<*>?
    get() = recyclerView.adapter as? EdmUITableViewAdapter<*>
    set(value) {
      if (value != null && value != recyclerView.adapter) {
        adapterDataObserver?.let { recyclerView.adapter?.unregisterAdapterDataObserver(it) }
        isRegisterDataObserver = false
        recyclerView.adapter = value
        registerAdapterDataObserver(value)
        requestLayout()
      }
      else if (value != null) {
        registerAdapterDataObserver(value)
      }
    }
  @EdmUITableViewStyle
  private var uiTableViewStyle = PLAIN

  /**
   * Snapshot of the visible range and axis, taken fresh on each sticky update.
   */
  private class LayoutManagerProperty(val firstVisibleItem: Int, val lastVisibleItem: Int, val orientation: Int)

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    if (attrs != null) {
      // Without attributes the style stays PLAIN. Any value other than PLAIN is later treated as
      // the grouped style.
      val a = context.obtainStyledAttributes(attrs, R.styleable.EdmUITableView, defStyleAttr, 0)
      uiTableViewStyle = a.getInteger(R.styleable.EdmUITableView_edm_uiTableViewStyle, PLAIN)
      a.recycle()
    }
    /**
     * The header id must be set before setOrientation runs below, because setOrientation uses this
     * id to tell header from footer when it picks the gravity.
     */
    stickyHeaderLayout.id = R.id.edmStickyHeaderLayout
    stickyFooterLayout.id = R.id.edmStickyFooterLayout
    recyclerView.id = R.id.recyclerView
    /**
     * Every scroll recomputes the push offsets. The sticky views are only rebound when the first
     * or last visible section changes.
     */
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateStickyViews(false)
      }
    })
    setOrientation(stickyHeaderLayout, currentOrientation)
    setOrientation(stickyFooterLayout, currentOrientation)
    /**
     * Setting a click listener makes the layouts clickable, so touches on a sticky view are
     * consumed and do not reach the rows underneath.
     */
    stickyHeaderLayout.setOnClickListener { }
    stickyFooterLayout.setOnClickListener { }
    addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    addView(stickyHeaderLayout)
    addView(stickyFooterLayout)
  }

  private fun updateStickyViewsDelayed() {
    // Runs 64 ms later with imperative set to true. The header and footer are then rebound even if
    // their section positions did not change, so edited data shows up in them.
    postDelayed({ updateStickyViews(true) }, 64)
  }

  /**
   * Finds the sections of the first and last visible items and rebinds the sticky header and
   * footer when those sections change or imperative is true. It then slides each sticky view so
   * the next section's row can push it out. In PLAIN style both sticky views are returned to their
   * caches and nothing is shown.
   */
  private fun updateStickyViews(imperative: Boolean) {
    if (uiTableViewStyle == PLAIN) {
      recycle(stickyHeaderLayout, stickyHeaderViewHolders)
      recycle(stickyFooterLayout, stickyFooterViewHolders)
      return
    }
    val adapter = adapter ?: return
    val layoutManagerProperty = getLayoutManagerProperties(layoutManager)
    val firstVisibleItemPosition = layoutManagerProperty.firstVisibleItem
    val lastVisibleItemPosition = layoutManagerProperty.lastVisibleItem
    val orientation = layoutManagerProperty.orientation
    val headerSectionPosition = adapter.getSectionPositionFromPosition(firstVisibleItemPosition)
    val footerSectionPosition = adapter.getSectionPositionFromPosition(lastVisibleItemPosition)
    // When the axis flips, both sticky layouts are re-laid out as full-width strips (vertical) or
    // full-height strips (horizontal).
    if (currentOrientation != orientation) {
      currentOrientation = orientation
      setOrientation(stickyHeaderLayout, orientation)
      setOrientation(stickyFooterLayout, currentOrientation)
    }
    if (imperative || currentHeaderSectionPosition != headerSectionPosition) {
      updateStickyHeaderView(adapter, headerSectionPosition)
    }
    if (imperative || currentFooterSectionPosition != footerSectionPosition) {
      // When the footer of the tracked section is the last visible item and is fully on screen,
      // the real footer row is showing. Tracking is then reset and the sticky copy is removed.
      if (adapter.getSectionFooterPosition(currentFooterSectionPosition) == lastVisibleItemPosition
          && isItemViewCompletelyVisible(recyclerView, lastVisibleItemPosition - firstVisibleItemPosition)) {
        currentFooterSectionPosition = -1
        recycle(stickyFooterLayout, stickyFooterViewHolders)
      }
      else {
        updateStickyFooterView(adapter, footerSectionPosition)
      }
    }
    requestStickyViewsLayout()
    // The header is pushed by the current section's footer row or, if it has none, by the next
    // section's header row.
    val stickyHeaderOffset =
        calculateStickyHeaderOffset(
            firstVisibleItemPosition,
            adapter.getSectionFooterPosition(headerSectionPosition),
            adapter.getSectionHeaderPosition(headerSectionPosition + 1))
    // The footer is pushed by its section's header row or, if it has none, by the previous
    // section's footer row.
    val stickFooterOffset =
        calculateStickyFooterOffset(
            firstVisibleItemPosition,
            adapter.getSectionHeaderPosition(footerSectionPosition),
            adapter.getSectionFooterPosition(footerSectionPosition - 1))
    if (currentOrientation == RecyclerView.VERTICAL) {
      stickyHeaderLayout.translationY = stickyHeaderOffset
      stickyFooterLayout.translationY = stickFooterOffset
    }
    else {
      stickyHeaderLayout.translationX = stickyHeaderOffset
      stickyFooterLayout.translationX = stickFooterOffset
    }
  }

  /**
   * Returns a non-positive shift for the sticky header. The pushing row's child index is its
   * adapter position minus the first visible position, so children are assumed to be in adapter
   * order. Example: header height 40 and pushing row at y 25 give 25 − 40 = −15, so the header
   * moves up 15 px. A zero or positive result means no overlap, and 0 is returned.
   */
  private fun calculateStickyHeaderOffset(
      firstVisibleItemPosition: Int,
      headerNextPosition: Int,
      footerNextPosition: Int): Float {
    val offsetPosition = when {
      headerNextPosition != -1 -> headerNextPosition
      footerNextPosition != -1 -> footerNextPosition
      else -> -1
    }
    if (offsetPosition != -1) {
      val offsetChildIndex = offsetPosition - firstVisibleItemPosition
      // The pushing row may lie past the attached children, in which case it does not affect the
      // header.
      if (recyclerView.childCount > offsetChildIndex) {
        val offsetView = recyclerView.getChildAt(offsetChildIndex) ?: return 0f
        val offset = if (currentOrientation == RecyclerView.VERTICAL) {
          offsetView.y - stickyHeaderLayout.height
        }
        else {
          offsetView.x - stickyHeaderLayout.width
        }
        if (offset < 0) {
          return offset
        }
      }
    }
    return 0f
  }

  /**
   * Returns a non-negative shift for the sticky footer. Example: footer height 40, table height
   * 800 and pushing row bottom 780 give 40 − 800 + 780 = 20, so the footer moves down 20 px. The
   * pushing row is found with the same child-index arithmetic as for the header.
   */
  private fun calculateStickyFooterOffset(
      firstVisibleItemPosition: Int,
      headerNextPosition: Int,
      footerNextPosition: Int): Float {
    val offsetPosition = when {
      headerNextPosition != -1 -> headerNextPosition
      footerNextPosition != -1 -> footerNextPosition
      else -> -1
    }
    if (offsetPosition != -1) {
      val offsetChildIndex = offsetPosition - firstVisibleItemPosition
      if (recyclerView.childCount > offsetChildIndex) {
        val offsetView = recyclerView.getChildAt(offsetChildIndex) ?: return 0f
        val offset = if (currentOrientation == RecyclerView.VERTICAL) {
          stickyFooterLayout.height - height + offsetView.bottom
        }
        else {
          stickyFooterLayout.width - width + offsetView.right
        }
        if (offset > 0) {
          // The sum is an Int; multiplying by 1f turns it into the Float translation.
          return offset * 1f
        }
      }
    }
    return 0f
  }

  /**
   * Positions are -1 when the manager reports nothing visible or the manager type is not handled.
   * In that case the adapter's section lookups decide what is shown.
   */
  private fun getLayoutManagerProperties(layoutManager: RecyclerView.LayoutManager?): LayoutManagerProperty =
      when (layoutManager) {
        is LinearLayoutManager -> LayoutManagerProperty(
              layoutManager.findFirstVisibleItemPosition(),
              layoutManager.findLastVisibleItemPosition(),
              layoutManager.orientation)
        is GridLayoutManager -> LayoutManagerProperty(
              layoutManager.findFirstVisibleItemPosition(),
              layoutManager.findLastVisibleItemPosition(),
              layoutManager.orientation)
        is StaggeredGridLayoutManager -> {
          // Each span reports its own first and last visible positions. min() throws on an
          // empty array, so spanCount must be at least 1.
          val firstVisibleItems = IntArray(layoutManager.spanCount)
          layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
          val lastVisibleItems = IntArray(layoutManager.spanCount)
          layoutManager.findLastVisibleItemPositions(lastVisibleItems)
          LayoutManagerProperty(
              firstVisibleItems.min(), lastVisibleItems.max(), layoutManager.orientation)
        }
        else -> LayoutManagerProperty(-1, -1, RecyclerView.VERTICAL)
      }

  /**
   * Records the tracked section before binding, so the next scroll only rebinds when the section
   * differs.
   */
  private fun updateStickyHeaderView(adapter: EdmUITableViewAdapter<*>, currentSectionPosition: Int) {
    currentHeaderSectionPosition = currentSectionPosition
    val position = adapter.getSectionHeaderPosition(currentSectionPosition)
    updateStickyView(adapter, stickyHeaderLayout, stickyHeaderViewHolders, position)
  }

  private fun updateStickyFooterView(adapter: EdmUITableViewAdapter<*>, currentSectionPosition: Int) {
    currentFooterSectionPosition = currentSectionPosition
    val position = adapter.getSectionFooterPosition(currentSectionPosition)
    updateStickyView(adapter, stickyFooterLayout, stickyFooterViewHolders, position)
  }

  /**
   * Binds the row at stickyViewPosition into targetLayout. It reuses the child already shown when
   * the view type matches. Otherwise it takes the holder cached for that type, or creates and tags
   * a new one. Position -1 clears the layout into the cache.
   */
  private fun updateStickyView(
      adapter: EdmUITableViewAdapter<*>,
      targetLayout: FrameLayout,
      cacheViews: SparseArray<RecyclerView.ViewHolder>,
      stickyViewPosition: Int) {
    if (stickyViewPosition == -1) {
      recycle(targetLayout, cacheViews)
      return
    }
    val viewType = adapter.getItemViewType(stickyViewPosition)
    var viewHolder = reuseStickyViewHolder(targetLayout, cacheViews, viewType)
    val isReused = viewHolder != null
    if (!isReused) {
      viewHolder = cacheViews[viewType]
    }
    if (viewHolder == null) {
      viewHolder = adapter.onCreateViewHolder(targetLayout, viewType)
      setStickyTag(viewHolder, viewType)
    }
    adapter.onBindViewHolder(viewHolder, stickyViewPosition)
    // A reused holder's view is already the layout's child; adding it again would throw because it
    // already has a parent.
    if (!isReused) {
      targetLayout.addView(viewHolder.itemView)
    }
  }

  /**
   * Returns the current child's holder only when its view type matches. On a mismatch the child is
   * moved into the cache, leaving the layout empty for the caller to add to.
   */
  private fun reuseStickyViewHolder(
      targetLayout: FrameLayout,
      cacheViews: SparseArray<RecyclerView.ViewHolder>,
      viewType: Int): RecyclerView.ViewHolder? {
    if (targetLayout.childCount > 0) {
      val view = targetLayout.getChildAt(0)
      val headerViewType = view?.getTag(R.id.edmStickyViewtypeTag) as? Int
      if (headerViewType != null && viewType == headerViewType) {
        return view.getTag(R.id.edmStickyViewholderTag) as? RecyclerView.ViewHolder
      } else {
        recycle(targetLayout, cacheViews)
      }
    }
    return null
  }

  /**
   * Binding new content changes the sticky views' size without the list itself being laid out, so
   * each layout checks whether it needs a new measure.
   */
  private fun requestStickyViewsLayout() {
    checkToRequestLayout(stickyHeaderLayout)
    checkToRequestLayout(stickyFooterLayout)
  }

  /**
   * The flag limits registration to one observer per adapter. Every data change
   * schedules a delayed forced update.
   */
  private fun registerAdapterDataObserver(adapter: EdmUITableViewAdapter<*>) {
    if (!isRegisterDataObserver) {
      isRegisterDataObserver = true
      adapter.registerAdapterDataObserver(
          object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
              updateStickyViewsDelayed()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
              updateStickyViewsDelayed()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
              updateStickyViewsDelayed()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
              updateStickyViewsDelayed()
            }
          }.also { adapterDataObserver = it })
    }
  }

  /**
   * The index is a child index, not an adapter position. Only heights are compared, so an item
   * clipped only sideways still counts as fully visible.
   */
  private fun isItemViewCompletelyVisible(recyclerView: RecyclerView, index: Int): Boolean {
    val visibleItem = recyclerView.getChildAt(index) ?: return false
    val rect = Rect()
    visibleItem.getLocalVisibleRect(rect)
    return visibleItem.height == rect.height()
  }

  /**
   * Each sticky layout holds at most one child. That child's holder is kept in the cache under its
   * view type, replacing any earlier holder of that type, and the layout is then emptied.
   */
  private fun recycle(targetLayout: FrameLayout, cacheViews: SparseArray<RecyclerView.ViewHolder>) {
    if (targetLayout.childCount > 0) {
      val view = targetLayout.getChildAt(0)
      if (view != null) {
        val viewType = view.getTag(R.id.edmStickyViewtypeTag)
        if (viewType is Int) {
          val viewHolder = view.getTag(R.id.edmStickyViewholderTag)
          if (viewHolder != null) {
            cacheViews.put(viewType, viewHolder as RecyclerView.ViewHolder)
          }
        }
      }
      targetLayout.removeAllViews()
    }
  }

  /**
   * Both tags let recycle and reuseStickyViewHolder recover the holder and its view type from the
   * view alone.
   */
  private fun setStickyTag(viewHolder: RecyclerView.ViewHolder, viewType: Int) {
    viewHolder.itemView.setTag(R.id.edmStickyViewtypeTag, viewType)
    viewHolder.itemView.setTag(R.id.edmStickyViewholderTag, viewHolder)
  }

  /**
   * The header sits at the top or start and the footer at the bottom or end. Each one spans the
   * full cross axis and wraps its content along the scroll axis.
   */
  private fun setOrientation(targetLayout: FrameLayout, orientation: Int) {
    val isVertical = orientation == RecyclerView.VERTICAL
    val isHeader = targetLayout.id == R.id.edmStickyHeaderLayout
    val params = if (isVertical) {
      LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    else {
      LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }
    params.gravity = if (isHeader) {
      if (isVertical) Gravity.TOP else Gravity.START
    }
    else {
      if (isVertical) Gravity.BOTTOM else Gravity.END
    }
    targetLayout.layoutParams = params
  }

  /**
   * Requests a layout when a non-empty sticky layout has zero size, or when its wrap-content size
   * differs from padding plus the child's margins and size. Example: margins 4 and 4 with a 48 px
   * child need 56 px, so a layout currently 40 px tall is re-laid out.
   */
  private fun checkToRequestLayout(targetLayout: FrameLayout) {
    if (targetLayout.childCount > 0) {
      if (targetLayout.height == 0 || targetLayout.width == 0) {
        targetLayout.requestLayout()
        return
      }
      if (targetLayout.layoutParams.height == LayoutParams.WRAP_CONTENT) {
        val firstVisibleView = targetLayout.children.firstOrNull()
        var height: Int? = null
        if (firstVisibleView != null) {
          height =
              targetLayout.paddingTop +
                  ((firstVisibleView.layoutParams as? ViewGroup.MarginLayoutParams)
                      ?.topMargin ?: 0) +
                  firstVisibleView.height +
                  ((firstVisibleView.layoutParams as? ViewGroup.MarginLayoutParams)
                      ?.bottomMargin ?: 0) +
                  targetLayout.paddingBottom
        }
        if (height == null || height != targetLayout.height) {
          targetLayout.requestLayout()
        }
      }
      else if (targetLayout.layoutParams.width == LayoutParams.WRAP_CONTENT) {
        val firstVisibleView = targetLayout.children.firstOrNull()
        var width: Int? = null
        if (firstVisibleView != null) {
          width =
              targetLayout.paddingStart +
                  ((firstVisibleView.layoutParams as? ViewGroup.MarginLayoutParams)
                      ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) +
                  firstVisibleView.width +
                  ((firstVisibleView.layoutParams as? ViewGroup.MarginLayoutParams)
                      ?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0) +
                  targetLayout.paddingEnd
        }
        if (width == null || width != targetLayout.width) {
          targetLayout.requestLayout()
        }
      }
    }
  }

  /**
   * Listeners are added to the inner list, alongside the one that keeps the sticky views
   * positioned.
   */
  fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
    recyclerView.addOnScrollListener(onScrollListener)
  }

  /**
   * Forces an immediate update, so switching to PLAIN removes the sticky views at once.
   */
  fun setEdmUITableViewStyle(@EdmUITableViewStyle uiTableViewStyle: Int) {
    this.uiTableViewStyle = uiTableViewStyle
    updateStickyViews(true)
  }

  fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
    // Index -1 appends the decoration after any existing ones.
    addItemDecoration(itemDecoration, -1)
  }

  fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration, index: Int) {
    recyclerView.addItemDecoration(itemDecoration, index)
  }

  /**
   * Offset 0 places the item at the start edge. GridLayoutManager is covered by the
   * LinearLayoutManager branch; other managers do not scroll.
   */
  fun scrollPositionToTop(position: Int) {
    if (layoutManager is LinearLayoutManager) {
      (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }
    else if (layoutManager is StaggeredGridLayoutManager) {
      (layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }
  }
}
