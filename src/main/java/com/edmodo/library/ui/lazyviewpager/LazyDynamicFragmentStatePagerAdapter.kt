/*
 * State-saving fragment pager adapter whose pages can move: insertEmptyHeaderFragment shifts every
 * live page and saved state one position on when a page is added in front, and getItemPosition
 * reports the new positions, so notifyDataSetChanged keeps the pages instead of rebuilding them.
 * resetFragmentSavedState forgets a page's saved state, so it is built fresh when it comes back.
 * Like the framework's state adapter, only the current page is made user-visible (or resumed with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).
 */
package com.edmodo.library.ui.lazyviewpager

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter

abstract class LazyDynamicFragmentStatePagerAdapter @JvmOverloads constructor(
    private val fragmentManager: FragmentManager,
    private val behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT
) : PagerAdapter() {

    companion object {
        const val BEHAVIOR_SET_USER_VISIBLE_HINT = 0
        const val BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1
        private const val KEY_STATES = "states"
        private const val KEY_FRAGMENT = "f"
    }

    private val savedStates = ArrayList<Fragment.SavedState?>()
    private val fragments = ArrayList<Fragment?>()
    private var currentPrimaryItem: Fragment? = null
    private var transaction: FragmentTransaction? = null

    abstract fun getItem(position: Int): Fragment

    /**
     * A page was added in front of all others: live pages and saved states move one position on.
     */
    fun insertEmptyHeaderFragment() {
        fragments.add(0, null)
        savedStates.add(0, null)
    }

    /**
     * The page at position is built without its saved state the next time it is created.
     */
    fun resetFragmentSavedState(position: Int) {
        if (position in savedStates.indices) {
            savedStates[position] = null
        }
    }

    fun getRegisteredItem(position: Int): Fragment? = fragments.getOrNull(position)

    override fun getItemPosition(`object`: Any): Int {
        val index = fragments.indexOf(`object` as? Fragment)
        return if (index >= 0) index else POSITION_NONE
    }

    override fun startUpdate(container: ViewGroup) {
        check(container.id != View.NO_ID) { "ViewPager with adapter $this requires a view id" }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        fragments.getOrNull(position)?.let { return it }
        val fragment = getItem(position)
        savedStates.getOrNull(position)?.let { fragment.setInitialSavedState(it) }
        while (fragments.size <= position) {
            fragments.add(null)
        }
        fragment.setMenuVisibility(false)
        if (behavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Suppress("DEPRECATION")
            fragment.userVisibleHint = false
        }
        fragments[position] = fragment
        val tx = currentTransaction()
        tx.add(container.id, fragment)
        if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            tx.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // The page may have moved since it was created, so its current slot is looked up.
        val index = fragments.indexOf(fragment).takeIf { it >= 0 } ?: position
        while (savedStates.size <= index) {
            savedStates.add(null)
        }
        savedStates[index] = if (fragment.isAdded) fragmentManager.saveFragmentInstanceState(fragment) else null
        if (index < fragments.size) {
            fragments[index] = null
        }
        currentTransaction().remove(fragment)
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment == currentPrimaryItem) return
        currentPrimaryItem?.let { previous ->
            previous.setMenuVisibility(false)
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                currentTransaction().setMaxLifecycle(previous, Lifecycle.State.STARTED)
            } else {
                @Suppress("DEPRECATION")
                previous.userVisibleHint = false
            }
        }
        fragment.setMenuVisibility(true)
        if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            currentTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        } else {
            @Suppress("DEPRECATION")
            fragment.userVisibleHint = true
        }
        currentPrimaryItem = fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.let {
            it.commitNowAllowingStateLoss()
            transaction = null
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = (`object` as Fragment).view == view

    override fun saveState(): Parcelable? {
        val state = Bundle()
        if (savedStates.isNotEmpty()) {
            state.putParcelableArray(KEY_STATES, savedStates.toTypedArray())
        }
        fragments.forEachIndexed { index, fragment ->
            if (fragment != null && fragment.isAdded) {
                fragmentManager.putFragment(state, KEY_FRAGMENT + index, fragment)
            }
        }
        return state
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        val bundle = state as? Bundle ?: return
        bundle.classLoader = loader
        savedStates.clear()
        fragments.clear()
        @Suppress("DEPRECATION")
        bundle.getParcelableArray(KEY_STATES)?.forEach { savedStates.add(it as? Fragment.SavedState) }
        bundle.keySet().filter { it.startsWith(KEY_FRAGMENT) && it != KEY_STATES }.forEach { key ->
            val index = key.substring(KEY_FRAGMENT.length).toIntOrNull() ?: return@forEach
            val fragment = fragmentManager.getFragment(bundle, key) ?: return@forEach
            while (fragments.size <= index) {
                fragments.add(null)
            }
            fragment.setMenuVisibility(false)
            fragments[index] = fragment
        }
    }

    private fun currentTransaction(): FragmentTransaction =
        transaction ?: fragmentManager.beginTransaction().also { transaction = it }
}
