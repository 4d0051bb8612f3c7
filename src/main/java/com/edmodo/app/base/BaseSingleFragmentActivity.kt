/*
 * Base activity whose binding is fixed to the single-fragment layout, inflated with the activity's
 * own layout inflater.
 */
package com.edmodo.app.base

import com.edmodo.androidlibrary.databinding.SingleFragmentActivityBinding

abstract class BaseSingleFragmentActivity : BaseActivity<SingleFragmentActivityBinding>() {

    final override fun createBinding(): SingleFragmentActivityBinding {
        return SingleFragmentActivityBinding.inflate(layoutInflater)
    }

}
