/*
 * Stores a tour description under the R.id.tourDesc tag, on a tab's own view or else its custom
 * view, or on any view, doing nothing when the view is null.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.view.View
import com.edmodo.androidlibrary.R
import com.google.android.material.tabs.TabLayout

object TourTool {
    @JvmStatic
    fun applyTagDesc(tab: TabLayout.Tab, desc: String?) {
        if (tab.view != null) {
            tab.view!!.setTag(R.id.tourDesc, desc)
        } else {
            tab.customView?.setTag(R.id.tourDesc, desc)
        }
    }

    @JvmStatic
    fun applyTagDesc(view: View?, desc: String?) {
        view?.setTag(R.id.tourDesc, desc)
    }
}
