/*
 * Runs work at a safe point of a lifecycle: runOnResume runs a block now when the owner is
 * resumed, else at its next resume (never once it is destroyed). commitTransactionSafely commits
 * a fragment transaction on the activity's or fragment's manager at once when the state is not
 * saved yet, else after the next resume, so no "Can not perform this action after
 * onSaveInstanceState" is thrown.
 */
package com.edmodo.app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object LifecycleUtil {

    /**
     * Adds the steps of one transaction; the transaction is created and committed by LifecycleUtil.
     */
    fun interface TransactionBuilder {
        fun createTransaction(transaction: FragmentTransaction): FragmentTransaction
    }

    @JvmStatic
    fun runOnResume(owner: LifecycleOwner?, callback: () -> Unit) {
        val lifecycle = owner?.lifecycle ?: return
        when {
            lifecycle.currentState == Lifecycle.State.DESTROYED -> return
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> callback()
            else -> lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    callback()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    @JvmStatic
    fun commitTransactionSafely(activity: FragmentActivity?, builder: TransactionBuilder) {
        activity ?: return
        commitSafely(activity, { activity.supportFragmentManager }, builder)
    }

    /**
     * Works on the fragment's child fragments.
     */
    @JvmStatic
    fun commitTransactionSafely(fragment: Fragment?, builder: TransactionBuilder) {
        fragment ?: return
        commitSafely(fragment, { fragment.childFragmentManager }, builder)
    }

    private fun commitSafely(owner: LifecycleOwner, manager: () -> FragmentManager, builder: TransactionBuilder) {
        val state = owner.lifecycle.currentState
        if (state == Lifecycle.State.DESTROYED) {
            return
        }
        // Before onCreate a fragment has no child manager yet.
        if (state.isAtLeast(Lifecycle.State.CREATED)) {
            val fragmentManager = manager()
            if (!fragmentManager.isStateSaved) {
                builder.createTransaction(fragmentManager.beginTransaction()).commit()
                return
            }
        }
        runOnResume(owner) { commitSafely(owner, manager, builder) }
    }
}
