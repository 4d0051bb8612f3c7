/*
 * Base dialog fragment whose showOnResume overloads defer showing until the host activity or
 * fragment is resumed, using LifecycleUtil.runOnResume and then the activity's or the fragment's
 * child fragment manager. The caller's stack trace is captured when showing is requested, then
 * attached to any failure logged when the deferred show runs. show is final and gated by the
 * overridable shouldShow. The fragment's simple class name is the tag both when showing and in
 * findLastShow.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.ExceptionLogUtil

import kotlin.ReplaceWith

/**
 * Base dialog fragment that is shown once its host is resumed.
 */
abstract class ShowOnResumeDialogFragment : DialogFragment() {

    /** Gets the layout id from which to inflate a view.  */
    @LayoutRes
    protected open val layoutId = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A layoutId of 0 means no layout was given, so the view comes from the superclass
        // instead.
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Triggers the dialog to show now if resumed, or after on resume. Used to
     * prevent "Can not perform this action after onSaveInstanceState".
     */
    // record stack trace elements here so we don't have just the stack trace on resume,
    // but also the one which really called it
    open fun showOnResume(activity: FragmentActivity?) {
        if (activity != null) {
            // The trace is captured now because the callback may run later on a different stack,
            // which would hide who asked for the dialog.
            val stackTraceElements = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(activity) { showAndCatch(activity.supportFragmentManager, stackTraceElements) }
        }
    }

    /**
     * Triggers the dialog to show now if resumed, or after on resume. Used to
     * prevent "Can not perform this action after onSaveInstanceState".
     */
    // record stack trace elements here so we don't have just the stack trace on resume,
    // but also the one which really called it
    open fun showOnResume(fragment: Fragment?) {
        if (fragment != null) {
            val stackTraceElements = Thread.currentThread().stackTrace
            // Dialogs shown this way live in the fragment's child manager, not the activity's.
            LifecycleUtil.runOnResume(fragment) { showAndCatch(fragment.childFragmentManager, stackTraceElements) }
        }
    }

    private fun showAndCatch(fm: FragmentManager?, stackTraceElements: Array<StackTraceElement>) {
        val tag = javaClass.getSimpleName()
        try {
            if (fm != null) {
                show(fm, tag)
            }
        } catch (ex: Exception) {
            val showFailedException = IllegalStateException("Showing $tag failed!", ex)
            showFailedException.setStackTrace(stackTraceElements)
            ExceptionLogUtil.log(showFailedException)
        }
    }

    /** Determines if a fragment should show its associated view and calls super if so.  */
    @Deprecated("Use showOnResume!",
            ReplaceWith("showOnResume()")
    )
    /**
     * Calling this directly skips the wait for resume; subclasses change the gate through
     * shouldShow because this method cannot be overridden.
     */
    final override fun show(fm: FragmentManager, tag: String?) {
        if (shouldShow(fm, tag)) {
            super.show(fm, tag)
        }
    }

    /** Determines if a given fragment should show its view.  */
    protected open fun shouldShow(fm: FragmentManager?, tag: String?): Boolean {
        // By default nothing blocks showing, so repeated calls may add duplicate dialogs.
        return true
    }

    /**
     * Find the currently showing dialog in the given activity or null if no dialog
     * is currently being shown.
     */
    fun findLastShow(activity: FragmentActivity?): ShowOnResumeDialogFragment? {
        // Only the activity's supportFragmentManager is searched, so a dialog shown through the
        // fragment overload into a child manager is not found here.
        val tag = javaClass.getSimpleName()
        val fm = activity?.supportFragmentManager
        val showFragment = fm?.findFragmentByTag(tag)
        return if (showFragment is ShowOnResumeDialogFragment) {
            showFragment
        } else {
            null
        }
    }

    /**
     * The override is left empty, so no view setup happens at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
