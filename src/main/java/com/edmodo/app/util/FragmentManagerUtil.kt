/*
 * Adds a fragment to an activity's or a parent fragment's manager only when nothing is already
 * found at the target container id or tag, so repeated calls don't add duplicates. The fragment
 * comes from a factory that runs only when the add will happen, and the add itself is wrapped in a
 * TransactionBuilder handed to LifecycleUtil.commitTransactionSafely.
 */
package com.edmodo.app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

object FragmentManagerUtil {

    @JvmStatic
    fun add(
        containerFragment: Fragment,
        containerViewId: Int,
        lazyFragment: () -> Fragment
    ) {
        val manager = containerFragment.childFragmentManager

        // The check looks at whatever fragment currently sits in containerViewId, of any type, so
        // an unrelated fragment there also blocks the add.
        if (manager.findFragmentById(containerViewId) == null) {
            // Built here rather than inside the builder, so the builder only captures one ready
            // instance.
            val instance = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, instance)
                }
            })
        }
    }

    @JvmStatic
    fun add(
        containerActivity: FragmentActivity,
        containerViewId: Int,
        lazyFragment: () -> Fragment
    ) {
        val manager = containerActivity.supportFragmentManager

        if (manager.findFragmentById(containerViewId) == null) {
            val instance = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, instance)
                }
            })
        }
    }

    /**
     * Tag overloads add a fragment with no container view and check by tag instead; any fragment
     * already holding the tag blocks the add.
     */
    @JvmStatic
    fun add(
        containerFragment: Fragment,
        lazyFragment: () -> Fragment,
        tag: String
    ) {
        val manager = containerFragment.childFragmentManager

        if (manager.findFragmentByTag(tag) == null) {
            val instance = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(instance, tag)
                }
            })
        }
    }

    @JvmStatic
    fun add(
        containerActivity: FragmentActivity,
        lazyFragment: () -> Fragment,
        tag: String
    ) {
        val manager = containerActivity.supportFragmentManager

        if (manager.findFragmentByTag(tag) == null) {
            val instance = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(instance, tag)
                }
            })
        }
    }
}
