/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout publisher_details_fragment: the
 * views that PublisherDetailsFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("PublisherDetailsFragmentViews")

package kotlinx.android.synthetic.main.publisher_details_fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Declared as LinearLayout, so click handling goes through View.setOnClickListener; the view under
 * this id must be a LinearLayout or the read throws ClassCastException.
 */
val Fragment.followPageButton: LinearLayout
    get() = requireView().findViewById(R.id.followPageButton)

val Fragment.imageviewFollowButton: ImageView
    get() = requireView().findViewById(R.id.imageviewFollowButton)

val Fragment.imageviewHeader: ImageView
    get() = requireView().findViewById(R.id.imageviewHeader)

val Fragment.imageviewLogo: ImageView
    get() = requireView().findViewById(R.id.imageviewLogo)

val Fragment.sharePageButton: LinearLayout
    get() = requireView().findViewById(R.id.sharePageButton)

/**
 * tabLayout and viewPager share names with accessors in other packages; the import picks the one
 * used, though all of them resolve R.id.tabLayout and R.id.viewPager in whatever view they search.
 */
val Fragment.tabLayout: TabLayout
    get() = requireView().findViewById(R.id.tabLayout)

/**
 * Each read calls requireView, so it throws IllegalStateException outside the lifetime of the
 * fragment's view.
 */
val Fragment.textviewFollow: TextView
    get() = requireView().findViewById(R.id.textviewFollow)

val Fragment.textviewFollowers: TextView
    get() = requireView().findViewById(R.id.textviewFollowers)

val Fragment.textviewName: TextView
    get() = requireView().findViewById(R.id.textviewName)

val Fragment.viewPager: FlexibleSwipeableViewPager
    get() = requireView().findViewById(R.id.viewPager)
