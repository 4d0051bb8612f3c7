/*
 * Hosts a GIF picker as a sheet whose header can be dragged down by its indicator handle to
 * dismiss it. Touches on the indicator run through recordIndicatorDown, indicatorMove and
 * indicatorUp, which share the header's layout params, the resting top margin and the measured
 * content height. A drag moves the header's top margin. On release the margin is animated either
 * to the bottom, which finishes the activity, or back to its resting value. The hosted fragment
 * starts as a category list and is replaced by a GIF grid when a category is picked, with the
 * source page and product feature carried through intent extras and saved state.
 */
package com.edmodo.app.page.stream.composer.gif

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityGifSelectorBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.StatusBarCompat

class GifStreamActivity : BaseActivity<ActivityGifSelectorBinding>(),
        GifCategoryFragment.OnCategoryOprListener {

    private var mHeaderLp: FrameLayout.LayoutParams? = null
    private var mContentLp: LinearLayout.LayoutParams? = null
    private var mTouchSlop = 0
    private var mHeaderFixedMarginTop = 0
    /**
     * -1 means not yet measured; the first ACTION_DOWN on the indicator fills it in once.
     */
    private var mRealContentHeight = -1
    private var indicatorDownY = 0f
    /**
     * Cleared only by a drag-to-bottom dismissal, so finish() then skips the slide-out transition
     * because the header has already left the screen.
     */
    private var mFinishWithAnimation = true
    private var isSliding = false
    private var mFromPage: String? = null
    private var mProductFeature: String? = null

    override fun createBinding() = ActivityGifSelectorBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the launching intent; both use the same keys written
        // by onSaveInstanceState and createIntent.
        val bundle = savedInstanceState ?: intent?.extras
        bundle?.apply {
            mFromPage = getString(KEY_FROM_PAGE)
            mProductFeature = getString(KEY_PRODUCT_FEATURE)
        }
        super.onCreate(savedInstanceState)

        ActivityExtension.hideBackButton(this)
        mHeaderLp = binding.layoutHeader.layoutParams as? FrameLayout.LayoutParams
        mContentLp = binding.contentFrame.layoutParams as? LinearLayout.LayoutParams
        mHeaderFixedMarginTop = resources.getDimensionPixelOffset(R.dimen.moderated_post_header_margin_top)
        mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop
        binding.ivIndicator.setOnClickListener(null)
        // Returning true consumes every event, so the indicator keeps receiving the whole gesture
        // after ACTION_DOWN.
        binding.ivIndicator.setOnTouchListener { _, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> recordIndicatorDown(event)
                    MotionEvent.ACTION_MOVE -> indicatorMove(event)
                    MotionEvent.ACTION_UP -> indicatorUp()
                }
            }
            true
        }
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, R.color.black_translucent), false)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        // The content frame is pinned to its current pixel height so it keeps that size while the
        // header margin changes, and the resting margin is replaced by the header's actual top
        // margin instead of the dimension resource.
        if (mRealContentHeight == -1) {
            mRealContentHeight = binding.layoutHeader.height
            mContentLp?.height = binding.contentFrame.height
            binding.contentFrame.layoutParams = mContentLp
            mHeaderFixedMarginTop = mHeaderLp?.topMargin ?: 0
        }
    }

    private fun indicatorMove(event: MotionEvent) {
        val marginTop = event.rawY - indicatorDownY
        // Sliding starts only once the finger moves beyond the system touch slop, and it stays on
        // until ACTION_UP even if the finger returns inside the slop.
        if (Math.abs(marginTop) > mTouchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(marginTop.toInt())
        }
    }

    // Dragging past a quarter of the content height dismisses the selector; otherwise it springs back.
    private fun indicatorUp() {
        isSliding = false
        if (calculateMarginTopFromSource() >= mRealContentHeight / 4) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    private fun scrollY(deltaY: Int) {
        // Clamped so upward drags never lift the header above its resting margin: with rest 40,
        // delta -30 gives 10 and becomes 40, while delta 100 gives 140.
        var newMarginTop = deltaY + mHeaderFixedMarginTop
        if (newMarginTop < mHeaderFixedMarginTop) {
            newMarginTop = mHeaderFixedMarginTop
        }
        mHeaderLp?.topMargin = newMarginTop
        binding.layoutHeader.layoutParams = mHeaderLp
    }

    private fun scrollBottom() {
        // The animator runs on the absolute top margin, and the listener converts it back to a
        // delta for scrollY. Duration scales with the remaining distance: content 800, offset 200
        // and a 400 ms medium time give 600/800*400 = 300 ms.
        val scrollHeightToBottom = mRealContentHeight - calculateMarginTopFromSource()
        val valueAnimator = ValueAnimator.ofInt(mHeaderLp?.topMargin ?: 0, Math.abs(mRealContentHeight))
        valueAnimator.addUpdateListener { animation ->
            val topMargin = (animation?.animatedValue as? Number)?.toInt() ?: 0
            scrollY(topMargin - mHeaderFixedMarginTop)
            // The activity finishes only when the animated margin lands exactly on the content
            // height, which is the animator's end value.
            if (mRealContentHeight == topMargin) {
                mFinishWithAnimation = false
                finish()
            }
        }
        val duration = resources.getInteger(android.R.integer.config_mediumAnimTime)
        valueAnimator.duration = Math.max((scrollHeightToBottom.toFloat() / mRealContentHeight * duration).toLong(), 0L)
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.setTarget(binding.layoutHeader)
        valueAnimator.start()
    }

    private fun scrollOrigin() {
        val originMarginTop = calculateMarginTopFromSource()
        // Animates from 0 up to the current offset and subtracts it, so the margin returns to the
        // resting value. Duration is three times the proportional share: offset 100, content 800
        // and 400 ms give 150 ms.
        val valueAnimator = ValueAnimator.ofInt(0, Math.abs(originMarginTop))
        valueAnimator.addUpdateListener { animation ->
            val scrollHeight = (animation?.animatedValue as? Number)?.toInt() ?: 0
            scrollY(originMarginTop - scrollHeight)
        }

        val duration = resources.getInteger(android.R.integer.config_mediumAnimTime)
        valueAnimator.duration = Math.max((Math.abs(originMarginTop).toFloat() / mRealContentHeight * duration * 3).toLong(), 0L)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.setTarget(binding.layoutHeader)
        valueAnimator.start()
    }

    /**
     * Offset of the header below its resting position; this is 0 when the header is at rest.
     */
    private fun calculateMarginTopFromSource() = (mHeaderLp?.topMargin ?: 0) - mHeaderFixedMarginTop

    override fun createMainContentFragment(): Fragment = GifCategoryFragment.newInstance()

    override fun finish() {
        super.finish()
        if (mFinishWithAnimation) {
            overridePendingTransition(0, R.anim.push_up_out)
        }
    }

    override fun onCategorySelected(category: MultiMediaCategory?) {
        category?.apply {
            // Tracking is sent only when both values are non-empty, but the grid fragment replaces
            // the category list either way.
            if(!mFromPage.isNullOrEmpty() && !mProductFeature.isNullOrEmpty()) {
                TrackGiphy.GiphyCategorySelected().send(mFromPage, mProductFeature)
            }
            replaceMainContentFragment(GifStreamFragment.newInstance(id, name, mFromPage, mProductFeature), true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_FROM_PAGE, mFromPage)
        outState.putString(KEY_PRODUCT_FEATURE, mProductFeature)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_FROM_PAGE = "gif_from_page"
        private const val KEY_PRODUCT_FEATURE = "gif_product_feature"

        /**
         * Built with the application instance as context, so callers need no Activity to create
         * the intent.
         */
        fun createIntent(fromPage: String?, productFeature: String?) : Intent {
            return Intent(Edmodo.getInstance(), GifStreamActivity::class.java).apply {
                putExtra(KEY_FROM_PAGE, fromPage)
                putExtra(KEY_PRODUCT_FEATURE, productFeature)
            }
        }
    }
}
