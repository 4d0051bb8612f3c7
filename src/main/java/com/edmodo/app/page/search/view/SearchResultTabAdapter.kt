/*
 * Base class for the search result tab pagers, passing the fragment manager and behavior flag to
 * FragmentPagerAdapter.
 */
package com.edmodo.app.page.search.view

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.edmodo.app.page.search.fragment.IFragmentControl

abstract class SearchResultTabAdapter(fm: FragmentManager, behavior: Int, control: IFragmentControl?) :
    FragmentPagerAdapter(fm, behavior)
