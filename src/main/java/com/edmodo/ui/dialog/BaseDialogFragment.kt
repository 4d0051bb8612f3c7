/*
 * Base for this module's dialog fragments. A subclass either names a layout, which onCreateView
 * inflates, or leaves the layout id at zero so DialogFragment builds the view itself. When the
 * dialog starts, onStart sets its window to the screen width minus a fixed margin. Every show call
 * goes through the shouldShow hook first.
 */
package com.edmodo.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.ui.R
import com.edmodo.ui.utils.getDimensionPixelSize
import com.edmodo.ui.utils.getScreenDimension

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Zero means no layout. Subclasses that build their content in onCreateDialog keep this
     * default.
     */
    @LayoutRes
    protected open fun getLayoutId(): Int {
        return 0
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return when (val resId = getLayoutId()) {
            0 -> super.onCreateView(inflater, container, savedInstanceState)
            else -> inflater.inflate(resId, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        // When the fragment has no context, the window keeps its default size.
        val ctx = context ?: return
        val screenWidth = getScreenDimension(activity as Activity).x
        // For example, a 1080 px screen with a spacing that resolves to 80 px gives a 1000 px wide
        // window, and its height follows the content.
        val desiredWidth = screenWidth - ctx.getDimensionPixelSize(R.dimen.edm_guide_spacing_40)
        dialog?.window?.setLayout(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * If this returns false, show does not add the fragment.
     */
    protected open fun shouldShow(manager: FragmentManager, tag: String?): Boolean {
        return true
    }

    /**
     * Looks for a fragment tagged with this class's simple name, so it only finds dialogs that
     * were shown under that tag.
     */
    fun findLastShow(activity: FragmentActivity?): BaseDialogFragment? {
        return activity?.supportFragmentManager?.findFragmentByTag(this::class.java.simpleName) as? BaseDialogFragment
    }

    @Deprecated("Use showOnResume!", ReplaceWith("showOnResume()"))
    final override fun show(manager: FragmentManager, tag: String?) {
        if (shouldShow(manager, tag)) super.show(manager, tag)
    }

}
