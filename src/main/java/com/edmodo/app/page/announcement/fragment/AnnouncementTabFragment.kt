/*
 * Shows one tab per institution kind, with swiping turned off, and each tab is an
 * AnnouncementFragment that shares the same parent stream source. newInstance stores the source
 * and the preselected type as arguments, and onCreate reads them back into fields.
 * createPagerAdapter and getInitialItemIndex read those fields, so they give the intended result
 * only after onCreate has run. The page constants tie tab positions to institution types, both in
 * the adapter and in the choice of the first tab.
 */
package com.edmodo.app.page.announcement.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.page.announcement.data.AnnouncementInstitutionType
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments

class AnnouncementTabFragment : SwipeableTabsFragment<AnnouncementTabFragment.AnnouncementPagerAdapter>() {

    companion object {
        fun newInstance(
            parentStreamSource: ParentStreamSource?,
            selectInstitutionType : AnnouncementInstitutionType?
        ) = AnnouncementTabFragment().applyArguments {
            // These keys match the ones onCreate reads, and a null source or type is stored as
            // null.
            putParcelable("stream_source",parentStreamSource)
            putSerializable("institution_type",selectInstitutionType)
        }

        /**
         * Positions must stay within 0 to PAGE_COUNT - 1 and follow the same order that getItem
         * and getPageTitle use.
         */
        const val PAGE_SCHOOL = 0
        const val PAGE_DISTRICT = 1
        const val PAGE_ENTERPRISE = 2

        const val PAGE_COUNT = 3
    }

    private var parentStreamSource: ParentStreamSource? = null
    private var selectInstitutionType : AnnouncementInstitutionType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentStreamSource = arguments?.getParcelable("stream_source")
        // The safe cast gives null for a missing or mistyped argument, and getInitialItemIndex
        // sends null to the school tab.
        selectInstitutionType = arguments?.getSerializable("institution_type") as? AnnouncementInstitutionType
    }

    override fun getLayoutId() = R.layout.new_swipeable_tabs_fragment

    override fun createPagerAdapter() = AnnouncementPagerAdapter(parentStreamSource, childFragmentManager)

    /**
     * For example, DISTRICT opens position 1, while null or SCHOOL falls back to position 0.
     */
    override fun getInitialItemIndex(): Int {
        return when (selectInstitutionType) {
            AnnouncementInstitutionType.DISTRICT -> PAGE_DISTRICT
            AnnouncementInstitutionType.ENTERPRISE -> PAGE_ENTERPRISE
            else -> PAGE_SCHOOL
        }
    }

    override val isSwipeEnabled: Boolean get() = false

    /**
     * Creates a new AnnouncementFragment for each position, and any position other than 0 or 1
     * becomes the enterprise tab. Titles follow the same mapping but use school as the fallback.
     */
    class AnnouncementPagerAdapter(
        private val parentStreamSource: ParentStreamSource?,
        fragmentManager: FragmentManager
    ) : RegisteredFragmentPagerAdapter(fragmentManager, 1) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_SCHOOL -> AnnouncementFragment.newInstance(
                    AnnouncementInstitutionType.SCHOOL,
                    parentStreamSource
                )

                PAGE_DISTRICT -> AnnouncementFragment.newInstance(
                    AnnouncementInstitutionType.DISTRICT,
                    parentStreamSource
                )

                else -> AnnouncementFragment.newInstance(
                    AnnouncementInstitutionType.ENTERPRISE,
                    parentStreamSource
                )
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_DISTRICT -> Edmodo.getStringById(R.string.district)

                PAGE_ENTERPRISE -> Edmodo.getStringById(R.string.enterprise)

                else -> Edmodo.getStringById(R.string.school)
            }
        }

        /**
         * This must equal the number of page constants so that every tab gets both a fragment and
         * a title.
         */
        override fun getCount() = PAGE_COUNT
    }
}
