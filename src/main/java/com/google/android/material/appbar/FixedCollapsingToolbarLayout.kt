/*
 * The collapsing toolbar of the enterprise group screen (activity_enterprise_group_detail): the
 * app's own CollapsingToolbarLayout, in Material's appbar package where that layout and its view
 * binding name it.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet

class FixedCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr)
