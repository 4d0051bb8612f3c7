/*
 * Does the same keyboard-driven hiding of a top view for fragments whose layout comes from a
 * ViewBinding type through BaseFragment2. The stored top view links the steps: onViewCreated sets
 * it, onResume attaches keyboard callbacks to it, and onPause detaches them.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.util.KeyboardStateObserver

abstract class NewEditTextFragment2<Binding: ViewBinding> : BaseFragment2<Binding>() {

    private var topView: View? = null

    /**
     * Created lazily from the activity, at the latest by the first onPause call.
     */
    private val keyboardStateObserver: KeyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null if the id is absent, so no keyboard callbacks are registered.
        topView = view.findViewById(getTopViewId())
        val listener = View.OnFocusChangeListener { _, _ -> }
        for (text in getFocusChangedEditTexts()) {
            text?.onFocusChangeListener = listener
        }
    }

    override fun onResume() {
        super.onResume()
        // Hiding uses GONE rather than INVISIBLE, so the layout reclaims the view's space while
        // the keyboard is open.
        topView?.let {
            keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(object : KeyboardStateObserver.OnKeyboardShowListener {
                override fun onKeyboardShow() {
                    it.visibility = View.GONE
                }

            }, object : KeyboardStateObserver.OnKeyboardHideListener {
                override fun onKeyboardHide() {
                    it.visibility = View.VISIBLE
                }

            })
        }
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    /**
     * Accepts any View, not only EditText, and null entries are skipped.
     */
    protected abstract fun getFocusChangedEditTexts(): List<View?>

    protected open fun getTopViewId(): Int = R.id.imageviewLogo
}
