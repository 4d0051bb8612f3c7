/*
 * Both methods have empty defaults, so implementers override only what they need.
 */
package com.edmodo.app.page.profile

/**
 * Interface used for pushing block event to attached activity.
 */
interface BlockListenerInterface {

    fun setBlockListener(listener: BlockListenerInterface) {}

    fun onBlockChanged(isBlocked: Boolean) {}
}
