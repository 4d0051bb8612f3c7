/*
 * Gives RecyclerView lists the gray_horizontal_divider drawable, or one chosen by resource id, in
 * place of the platform's default divider. Both constructors let the parent build the standard
 * decoration first and only then swap its drawable. When the context is null or the resource
 * cannot be loaded, the parent's default divider stays.
 */
package com.edmodo.app.widget.adapter.itemdecoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.edmodo.androidlibrary.R

/**
 * This is an edited version of [androidx.recyclerview.widget.DividerItemDecoration]
 * with our drawable resourcechanged to be the gray_horizontal_divider.
 */
class EdmodoDividerItemDecoration : DividerItemDecoration {
    constructor(context: Context?, orientation: Int) : super(context, orientation) {

        context?.let {
            val drawable = ContextCompat.getDrawable(it, R.drawable.gray_horizontal_divider)
            drawable?.let { divider ->
                this.setDrawable(divider)
            }
        }
    }

    constructor(context: Context?, orientation: Int, dividerDrawable: Int) : super(context, orientation) {
        context?.let {
            val drawable = ContextCompat.getDrawable(
                    it,
                    if (dividerDrawable != 0) dividerDrawable else R.drawable.gray_horizontal_divider
            )
            drawable?.let { divider ->
                this.setDrawable(divider)
            }
        }
    }
}
