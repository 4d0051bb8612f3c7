/*
 * Hides a top view, by default the logo, while the soft keyboard is up, and shows it again when
 * the keyboard goes away. onViewCreated finds and stores the view once. onResume registers show
 * and hide callbacks that switch it between GONE and VISIBLE, and onPause unregisters them, so the
 * view only reacts while the fragment is resumed.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.util.KeyboardStateObserver

abstract class NewEditTextFragment : BaseFragment() {

    private var topView: View? = null

    /**
     * Built from the hosting activity on first access. That is the first onResume that found a top
     * view, or otherwise onPause.
     */
    private val keyboardStateObserver: KeyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if the layout lacks this id, in which case onResume registers nothing.
        topView = view.findViewById(getTopViewId())
        val listener = View.OnFocusChangeListener { _, _ -> }
        for (text in getFocusChangedEditTexts()) {
            // Null entries in the subclass's list are skipped.
            text?.onFocusChangeListener = listener
        }
    }

    override fun onResume() {
        super.onResume()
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

    protected abstract fun getFocusChangedEditTexts(): List<EditText?>

    protected open fun getTopViewId(): Int = R.id.imageviewLogo
}
