/*
 * Lifecycle observer that calls cancelAndRemoveScope for its owner once that owner is destroyed.
 */
package com.edmodo.library.core.kotlin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal data class LifeObserver(val owner: LifecycleOwner) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelAndRemoveScope(owner)
    }

}
