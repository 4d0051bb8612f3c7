/*
 * State-saving counterpart of the lazy fragment pager adapter, exposing the base getRegisteredItem
 * lookup by page position as a nullable Fragment accessor.
 */
package com.edmodo.app.widget.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.library.ui.lazyviewpager.LazyFragmentStatePagerAdapter

abstract class RegisteredFragmentStatePagerAdapter : LazyFragmentStatePagerAdapter {
    constructor(fm: FragmentManager) : super(fm)
    constructor(fm: FragmentManager, behavior: Int) : super(fm, behavior)

    fun getRegisteredFragment(position: Int): Fragment? {
        return getRegisteredItem(position)
    }
}
