/*
 * Activity without its own layout that logs its class name and sets that name as the content
 * description of the root content view once creation finishes.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.edmodo.library.core.LogUtil

abstract class BaseNoViewActivity : FragmentActivity() {

    /**
     * Looked up lazily, so it is first read in onPostCreate, after onCreate.
     */
    private val rootView: ViewGroup by lazy { findViewById(android.R.id.content) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        LogUtil.d { "opening ${this@BaseNoViewActivity::class.java.simpleName}" }
        rootView.contentDescription = this@BaseNoViewActivity::class.java.simpleName
    }
}
