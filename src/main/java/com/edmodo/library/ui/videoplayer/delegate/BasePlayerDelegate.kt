/*
 * Gives concrete delegates a shared base that holds the FragmentActivity passed at construction
 * and the listener set later through initialListener.
 */
package com.edmodo.library.ui.videoplayer.delegate

import androidx.fragment.app.FragmentActivity

import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

/**
 * Base player delegate holding the activity and the player listener
 *
 */
abstract class BasePlayerDelegate : IEdmPlayerDelegate {
    protected val activity: FragmentActivity

    /**
     * Stays null until initialListener is called, so subclasses must handle the unset case when
     * they dispatch events.
     */
    @get:JvmName("playerListenerValue")
    @set:JvmName("playerListenerSet")
    protected var playerListener: EdmPlayerListener? = null

    protected fun getPlayerListener(): EdmPlayerListener? = playerListener

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    override fun initialListener(playerListener: EdmPlayerListener) {
        this.playerListener = playerListener
    }
}
