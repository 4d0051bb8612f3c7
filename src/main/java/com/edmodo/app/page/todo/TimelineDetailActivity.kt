/*
 * Shows timeline items in a horizontally paged detail view. createIntent packs the item list
 * through CacheHelper, along with a start index, a title and an optional stream source. onCreate
 * reads these back, narrows the pager so neighbouring pages show at the edges, and installs a
 * zoom-out page transformer. The stream source is carried across recreation in the saved-state
 * bundle and exposed through getSelectedStreamSource. Task fragments report edits through
 * onTaskEdited, which makes finish set a result code.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.viewpager.widget.PagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityTimelineDetailStudentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.util.constant.Code

class TimelineDetailActivity: BaseActivity<ActivityTimelineDetailStudentBinding>(),
    TaskDetailFragment.TaskDetailFragmentListener,
    StreamSourceSelector  {

    private var mStreamSource: ParentStreamSource? = null

    private var mTaskEdited: Boolean = false

    companion object {
        /**
         * Used twice: doubled as the total side inset taken off the pager width, and once more
         * when sizing the gap between pages.
         */
        const val EDGE_WIDTH = 24 //dp

        @JvmOverloads
        fun createIntent(
            timelineItems: List<TimelineItem>?,
            currentIndex: Int,
            detailTitle: String?,
            parentStreamSource: ParentStreamSource? = null
        ): Intent {
            val intent = Intent(Edmodo.instance, TimelineDetailActivity::class.java)
            // The list travels through CacheHelper rather than as a plain extra, so onCreate must
            // read it back under the same "timeline_item" key.
            CacheHelper.putParcelListCache(intent, intent, "timeline_item", timelineItems)
            intent.putExtra("current_index", currentIndex)
            intent.putExtra("detail_title", detailTitle)
            intent.putExtra("stream_source", parentStreamSource)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarStyle(this, resources.getColor(
            R.color.black_translucent), false)

        // A fresh launch reads the source from the intent; after recreation it comes from the
        // bundle written in onSaveInstanceState.
        mStreamSource = if (savedInstanceState == null) {
            intent.getParcelableExtra<ParentStreamSource>("stream_source")
        } else {
            savedInstanceState.getParcelable<ParentStreamSource>("stream_source")
        }


        // get data
        val timelineItems: List<TimelineItem> =
            CacheHelper.getParcelListCache(intent, "timeline_item") ?: emptyList()
        // Falls back to the first page when the extra is missing.
        val currentIndex = intent.getIntExtra("current_index", 0)

        // setup close box
        binding.imageViewClose.setOnClickListener { finish() }

        // Setup Title
        binding.textViewDetailTitle.text = intent.getStringExtra("detail_title")

        // setup viewpager
        binding.pagerContainer.let { pager ->
            val viewPager = pager.viewPager

            // be sure the entire width fits on device
            val screenWidth = UiUtil.getScreenWidth(this)
            val sideMargin =
                UiUtil.convertDpToPx(this, 2 * EDGE_WIDTH)
            // For example, a 1080 px screen at density 3 gives 48 dp = 144 px of inset, so the
            // pager is 936 px wide.
            val width = screenWidth - sideMargin

            viewPager?.layoutParams?.let { it.width = width }
            viewPager?.offscreenPageLimit = 2
            val adapter = getAdapter(timelineItems)
            viewPager?.adapter = adapter

            if (viewPager != null) {
                // zoomOutMargin is how many pixels a page loses when scaled to MIN_SCALE. The page
                // margin is half of EDGE_WIDTH in pixels minus that loss, so it can go negative
                // when the shrink exceeds the edge width.
                val zoomOutMargin = width * (1 - ZoomOutPageTransformer.MIN_SCALE)
                val radioedWidth = UiUtil.convertDpToPx(this, EDGE_WIDTH) - zoomOutMargin
                viewPager.pageMargin = (radioedWidth / 2).toInt()
            }

            // let neighbouring pages draw outside the pager bounds
            viewPager?.clipChildren = false

            // set current item
            viewPager?.currentItem = currentIndex

            // set animation
            if (savedInstanceState == null) {
                // On first creation the transformer can be set directly, before any layout pass.
                viewPager?.setPageTransformer(true, ZoomOutPageTransformer())
            } else if (viewPager != null) {
                // After recreation the transformer is posted to run after layout. A zero-distance
                // fake drag then makes it apply to pages that are already laid out.
                viewPager.post {
                    viewPager.setPageTransformer(true, ZoomOutPageTransformer())
                    // Trigger layout changes.
                    try {
                        if (viewPager.beginFakeDrag()) {
                            viewPager.fakeDragBy(0f)
                            viewPager.endFakeDrag()
                        }
                    } catch (npe: Exception) {
                        // A failed refresh is only logged; the pager still works, but without the
                        // transform applied until the next scroll.
                        LogUtil.e(npe) { "Fake drag to refresh the page transformer failed." }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the source so onCreate can restore it after recreation.
        outState.putParcelable("stream_source", mStreamSource)
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Same saving as the single-bundle overload, for the persistable variant.
        outState.putParcelable("stream_source", mStreamSource)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun finish() {
        if (mTaskEdited) {
            // Result code 1805 is set only when a task was edited; otherwise the result is left as
            // is.
            setResult(Code.TIMELINE_TASK_UPDATE)
        }
        super.finish()
    }

    override fun createBinding(): ActivityTimelineDetailStudentBinding {
        return ActivityTimelineDetailStudentBinding.inflate(layoutInflater)
    }
    private fun getAdapter(timelineItems: List<TimelineItem>?): PagerAdapter {
        // Null entries are dropped before the list reaches the adapter.
        return TimelineDetailPagerAdapter(supportFragmentManager, timelineItems?.filterNotNull())
    }

    override fun onTaskEdited() {
        // Set by a task fragment's callback and checked in finish.
        mTaskEdited = true
    }

    override fun getSelectedStreamSource(): ParentStreamSource? {
        // Returns whatever onCreate restored, which may be null.
        return mStreamSource
    }
}
