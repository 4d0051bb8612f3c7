/*
 * FragmentPagerAdapter that loads its pages lazily (only the current page is made user-visible, or
 * with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumed) and remembers the fragment it created for
 * each position, so callers can reach a live page through getRegisteredItem.
 */
package com.edmodo.library.ui.lazyviewpager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class LazyFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT
) : FragmentPagerAdapter(fm, behavior) {

    private val registeredItems = SparseArray<Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredItems.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredItems.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * The fragment shown at position, or null while the pager holds no page there.
     */
    fun getRegisteredItem(position: Int): Fragment? = registeredItems.get(position)
}
