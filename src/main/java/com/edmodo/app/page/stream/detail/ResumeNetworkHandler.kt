/*
 * Reads the current network type from the activity and passes it to the fragment's network-state
 * handler.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.util.NetworkUtil

class ResumeNetworkHandler(private val fragment: MessageDetailFragment): (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        fragment.onNetworkStateChanged(NetworkUtil.getNetworkType(it))
    }
}
