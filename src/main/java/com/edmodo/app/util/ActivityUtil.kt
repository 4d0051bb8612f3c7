/*
 * Starts activities from a context, an activity or a fragment, with or without a request code.
 * A missing intent or a fragment that is not attached starts nothing. Without a context the app
 * context starts the intent in a new task. getActivity finds the FragmentActivity behind a
 * (wrapped) context, and onActivityNotFoundException tells the user that nothing can open it.
 */
package com.edmodo.app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ToastUtil

object ActivityUtil {

    @JvmStatic
    fun startActivity(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val starter = context ?: AppCore.getInstance()
        // Only an activity can start another one in its own task.
        if (getActivity(starter) == null && starter !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        starter.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Fragment?, intent: Intent?) {
        if (context == null || intent == null || !context.isAdded) {
            return
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity?, intent: Intent?, requestCode: Int) {
        if (activity == null || intent == null) {
            return
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun startActivityForResult(fragment: Fragment?, intent: Intent?, requestCode: Int) {
        if (fragment == null || intent == null || !fragment.isAdded) {
            return
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * The FragmentActivity the context is or wraps (views and dialogs hold wrapped contexts);
     * null for the application context.
     */
    @JvmStatic
    fun getActivity(context: Context?): FragmentActivity? {
        var current = context
        while (current != null) {
            if (current is FragmentActivity) {
                return current
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic
    fun onActivityNotFoundException() {
        ToastUtil.showShort(R.string.error_general)
    }
}
