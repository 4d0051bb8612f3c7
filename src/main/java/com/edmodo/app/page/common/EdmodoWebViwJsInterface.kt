/*
 * Lets page JavaScript close the web view by finishing the hosting activity.
 */
package com.edmodo.app.page.common

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

open class EdmodoWebViwJsInterface(protected var mContext: Context) {

    /**
     * Does nothing when the context is not a FragmentActivity.
     */
    @JavascriptInterface
    fun edmodo_mobile_close_web_view() {
        if (mContext is FragmentActivity) {
            (mContext as FragmentActivity).finish()
        }
    }

}
