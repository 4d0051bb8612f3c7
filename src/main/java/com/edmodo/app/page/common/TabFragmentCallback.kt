package com.edmodo.app.page.common

/**
 * Callback for an item that has tabs.
 */
interface TabFragmentCallback {

    /**
     * Scroll the list to top.
     */
    fun scrollToTop()
}
