/*
 * Lazy fragment pager adapter whose getRegisteredFragment returns, by page position, whatever the
 * base adapter's getRegisteredItem lookup holds, possibly null.
 */
package com.edmodo.app.widget.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.library.ui.lazyviewpager.LazyFragmentPagerAdapter

abstract class RegisteredFragmentPagerAdapter : LazyFragmentPagerAdapter {
    constructor(fm: FragmentManager) : super(fm)
    constructor(fm: FragmentManager, behavior: Int) : super(fm, behavior)

    fun getRegisteredFragment(position: Int): Fragment? {
        return getRegisteredItem(position)
    }
}
