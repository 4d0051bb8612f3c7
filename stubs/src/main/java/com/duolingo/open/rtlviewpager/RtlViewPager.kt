/*
 * Stand-in for the RTL-aware ViewPager library (not served here): a plain ViewPager, so pages keep
 * their left-to-right order in right-to-left layouts too.
 */
package com.duolingo.open.rtlviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class RtlViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
