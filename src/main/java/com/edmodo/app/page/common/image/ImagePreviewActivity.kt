/*
 * Shows a swipeable preview of attachments, one ImagePreviewFragment per page, through
 * ImagePreviewPagerAdapter. The list and start position travel in the launch intent via
 * CacheHelper and are written to the saved state, so a recreated activity rebuilds the same pages
 * at the last page shown. Every page change updates the title, the current attachment and
 * mSelectedPosition together. When no list is found, the single mAttachment is shown instead.
 */
package com.edmodo.app.page.common.image

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ImagePreviewActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.app.util.cache.CacheHelper

class ImagePreviewActivity : BasePreviewActivity<ImagePreviewActivityBinding>() {

    companion object {
        private const val EXTRA_ATTACHMENTS = "attachments"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_TYPE = "type"
        @JvmStatic
        fun createIntent(item: Attachable?, previewAbility: Int): Intent {
            return createIntent(listOf(item), 0, previewAbility)
        }

        @JvmStatic
        fun createIntent(items: List<Attachable?>?, position: Int, previewAbility: Int): Intent {
            val intent = Intent(Edmodo.instance, ImagePreviewActivity::class.java)
            // Null entries are dropped before caching, and a null list is passed on as null.
            CacheHelper.putParcelListCache(
                intent,
                intent,
                EXTRA_ATTACHMENTS,
                if (items != null) ArrayList(items.filterNotNull()) else null
            )
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_TYPE, previewAbility)
            return intent
        }
    }

    override fun createBinding(): ImagePreviewActivityBinding {
        return ImagePreviewActivityBinding.inflate(layoutInflater)
    }

    private var mAdapter: ImagePreviewPagerAdapter? = null
    private var mAttachments: List<Attachable>? = null
    /**
     * Index of the page on screen. It is what onSaveInstanceState stores, so it must follow every
     * page change.
     */
    private var mSelectedPosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)

        baseToolbar?.overflowIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_overflow_menu)

        mAdapter = ImagePreviewPagerAdapter(supportFragmentManager)
        // The adapter is attached before any data is added, so the later
        // notifyPreviewDataSetChanged calls are what make the pages appear.
        mAdapter?.run {
            binding.viewImagePreview.setPreviewAdapter(this)
            binding.viewImagePreview.setOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    this@ImagePreviewActivity.title = mAdapter?.getTitleForItem(position)
                    setAttachment(mAdapter?.get(position))
                    mSelectedPosition = position
                }
            })
        }

        // Saved state takes precedence over the intent, so after recreation the page last viewed
        // comes back rather than the launch position.
        if (savedInstanceState != null) {
            mAttachments =
                CacheHelper.getParcelListCache<Attachable>(savedInstanceState, EXTRA_ATTACHMENTS)
            mSelectedPosition = savedInstanceState.getInt(EXTRA_POSITION, 0)
        } else if (intent != null) {
            mAttachments = CacheHelper.getParcelListCache(intent, EXTRA_ATTACHMENTS)
            mSelectedPosition = intent.getIntExtra(EXTRA_POSITION, 0)
        }

        // With a list, the pages are filled and the view moves to the selected page. The title and
        // current attachment are set directly rather than waiting for the page listener to fire.
        mAttachments?.run {
            mAdapter?.addAll(filterNotNull())
            binding.viewImagePreview.notifyPreviewDataSetChanged()
            binding.viewImagePreview.setCurrentPreviewPosition(mSelectedPosition)
            title = mAdapter?.getTitleForItem(mSelectedPosition)
            setAttachment(mAdapter?.get(mSelectedPosition))
        } ?: run {
            // Without a list, the one mAttachment becomes the only page and supplies the title. If
            // it is null, the pager stays empty.
            if (mAttachment != null) {
                mAttachment?.run {
                    mAdapter?.add(this)
                    this@ImagePreviewActivity.title = this.title
                }
            }
            binding.viewImagePreview.notifyPreviewDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_POSITION, mSelectedPosition)
        CacheHelper.putParcelListCache(outState, this, EXTRA_ATTACHMENTS, mAttachments)
        super.onSaveInstanceState(outState)
    }

    override fun setStatusBarStyle() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.true_black)
    }
}
