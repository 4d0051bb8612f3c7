/*
 * Compound view that combines a pager and a page indicator for image previews. Construction
 * inflates the layout and styles the indicator from XML attributes. Callers then pass an
 * EdmImagePreviewAdapter to setPreviewAdapter, which binds the indicator to the pager and relays
 * page events to any listener given through setOnPageChangeListener. Position changes are applied
 * to both the pager and the indicator so that the two stay on the same page.
 */
package com.edmodo.library.ui.preview.image

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.edmodo.library.ui.R
import com.edmodo.library.ui.databinding.EdmImagePreviewBinding

class EdmImagePreviewView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding = EdmImagePreviewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read at each page event, so it may be set before or after setPreviewAdapter; while it is
     * null, events are dropped.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        init(context, attributeSet, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // The typed array is null only when context is null, and then every value below falls back
        // to its default.
        val typedArray = context?.obtainStyledAttributes(
            attrs, R.styleable.EdmImagePreviewView, defStyleAttr, 0
        )

        val marginMinStart =
            typedArray?.getDimensionPixelSize(R.styleable.EdmImagePreviewView_edm_preview_indicator_margin_start, 0) ?: 0
        val marginMinEnd =
            typedArray?.getDimensionPixelSize(R.styleable.EdmImagePreviewView_edm_preview_indicator_margin_end, 0) ?: 0
        val marginMinTop =
            typedArray?.getDimensionPixelSize(R.styleable.EdmImagePreviewView_edm_preview_indicator_margin_top, 0) ?: 0
        val marginMinBottom =
            typedArray?.getDimensionPixelSize(R.styleable.EdmImagePreviewView_edm_preview_indicator_margin_bottom, 0) ?: 0
        // Without the attribute, the radius comes from default_circle_indicator_radius; the
        // edm_image_preview_indicator_default_radius fallback below applies only when there is no
        // typed array.
        val radius = typedArray?.getDimensionPixelSize(
            R.styleable.EdmImagePreviewView_edm_preview_indicator_radius,
            resources.getDimensionPixelSize(R.dimen.default_circle_indicator_radius)
        )
        val selectColor = typedArray?.getColor(R.styleable.EdmImagePreviewView_edm_preview_indicator_selected_color, Color.WHITE)
        val unselectColor = typedArray?.getColor(R.styleable.EdmImagePreviewView_edm_preview_indicator_unselected_color, Color.BLACK)
        val strokeWidth = typedArray?.getDimensionPixelSize(R.styleable.EdmImagePreviewView_edm_preview_indicator_stoke_width,
            resources.getDimensionPixelSize(R.dimen.default_circle_indicator_stroke_width))
        // Stroke color defaults to the selected color, so an unstyled stroke matches the selected
        // fill.
        val strokeColor = typedArray?.getColor(R.styleable.EdmImagePreviewView_edm_preview_indicator_stoke_color, selectColor
            ?: 0)

        this.context?.let {
            binding.indicator.setStrokeWidth(strokeWidth?.toFloat() ?: 0f)
            binding.indicator.setStrokeColor(strokeColor ?: Color.TRANSPARENT)
            binding.indicator.setFillColor(selectColor ?: Color.WHITE)
            binding.indicator.setPageColor(unselectColor ?: Color.BLACK)
            binding.indicator.setRadius(radius?.toFloat()
                ?: resources.getDimensionPixelOffset(R.dimen.edm_image_preview_indicator_default_radius)
                    .toFloat())
            setIndicatorMargin(marginMinStart, marginMinTop, marginMinEnd, marginMinBottom)
        }

        // Recycled last, after every attribute has been read; the array must not be used after
        // this.
        typedArray?.recycle()
    }

    fun setIndicatorMargin(start: Int, top: Int, end: Int, bottom: Int) {
        // Assumes the indicator's params are LinearLayout.LayoutParams; assigning them back
        // requests a new layout so that the margins take effect.
        val layoutParams = binding.indicator.layoutParams as LayoutParams
        layoutParams.marginStart = start
        layoutParams.topMargin = top
        layoutParams.marginEnd = end
        layoutParams.bottomMargin = bottom
        binding.indicator.layoutParams = layoutParams
    }

    fun hideIndicator() {
        binding.indicator.visibility = GONE
    }

    fun <T> setPreviewAdapter(adapter: EdmImagePreviewAdapter<T>) {
        binding.viewpager.adapter = adapter
        // The adapter is attached before the indicator is bound to the pager. Page events are then
        // observed through the indicator and forwarded to mPageChangeListener.
        binding.indicator.setViewPager(binding.viewpager)
        binding.indicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mPageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mPageChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setOnPageChangeListener(pageChangeListener: ViewPager.OnPageChangeListener) {
        mPageChangeListener = pageChangeListener
    }

    fun setCurrentPreviewPosition(position: Int) {
        // Positions past the last page are replaced by the last page: with 3 pages, 5 becomes 2.
        // A missing adapter counts as 0.
        val tempPosition = if ((binding.viewpager.adapter?.count ?: 0) <= position) {
            ((binding.viewpager.adapter?.count ?: 0) - 1).coerceAtLeast(0)
        } else {
            position
        }
        binding.viewpager.currentItem = tempPosition
        // The indicator is set as well, so both show the same page.
        binding.indicator.setCurrentItem(tempPosition)
    }

    fun getCurrentPreviewPosition(): Int = binding.viewpager.currentItem

    fun notifyPreviewDataSetChanged() {
        // Refreshes only the indicator; the adapter's add and addAll already notify the pager.
        binding.indicator.notifyDataSetChanged()
    }
}
