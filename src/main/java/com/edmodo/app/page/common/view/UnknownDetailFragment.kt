/*
 * Fragment that shows only the fixed fragment_unknown_detail layout; newInstance takes no
 * arguments and sets no state.
 */
package com.edmodo.app.page.common.view

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment

class UnknownDetailFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): UnknownDetailFragment {
            return UnknownDetailFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unknown_detail
    }
}
