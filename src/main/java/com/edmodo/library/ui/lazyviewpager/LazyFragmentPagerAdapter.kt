/*
 * FragmentPagerAdapter that loads its pages lazily (only the current page is made user-visible, or
 * with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumed) and remembers the fragment it created for
 * each position, so callers can reach a live page through getRegisteredItem. A position for which
 * isLazyByPosition is false loads at once: its page is made visible (or resumed) as soon as it is
 * created, not only when it becomes the current page.
 */
package com.edmodo.library.ui.lazyviewpager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle

abstract class LazyFragmentPagerAdapter @JvmOverloads constructor(
    private val fm: FragmentManager,
    private val behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT
) : FragmentPagerAdapter(fm, behavior) {

    private val registeredItems = SparseArray<Fragment>()

    /** Pages created in this update that load at once; resumed once the update is committed. */
    private val eagerFragments = mutableListOf<Fragment>()

    /**
     * Whether the page at position waits to become the current page before it loads.
     */
    open fun isLazyByPosition(position: Int): Boolean = true

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredItems.put(position, fragment)
        if (!isLazyByPosition(position)) {
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                eagerFragments.add(fragment)
            } else {
                @Suppress("DEPRECATION")
                fragment.userVisibleHint = true
            }
        }
        return fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (eagerFragments.isNotEmpty()) {
            val transaction = fm.beginTransaction()
            eagerFragments.filter { it.isAdded }.forEach { transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED) }
            eagerFragments.clear()
            transaction.commitNowAllowingStateLoss()
        }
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
