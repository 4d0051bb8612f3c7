/*
 * Hands key presses to the fragments shown in this activity before the activity handles them.
 * Every added, visible fragment of the activity that implements OnKeyDownListener is asked, the
 * most recently added first; the first one that returns true consumes the key. Fragments pass keys
 * on to their own children themselves. The back key goes through dispatchBackPressed, which an
 * activity can override to act when no fragment took it. The app bar's back arrow takes the same way.
 */
package com.edmodo.app.base.activity

import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import com.edmodo.app.base.OnKeyDownListener

abstract class InternalEventDispatchActivity : InternalCheckSessionActivity() {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val consumed = if (keyCode == KeyEvent.KEYCODE_BACK) {
            dispatchBackPressed(keyCode, event, supportFragmentManager)
        } else {
            dispatchToFragments(keyCode, event, supportFragmentManager)
        }
        return consumed || super.onKeyDown(keyCode, event)
    }

    /**
     * The app bar's back arrow, when neither the screen nor its fragments took it: it goes back as
     * the back key does.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (!dispatchBackPressed(KeyEvent.KEYCODE_BACK, null, supportFragmentManager)) onBackPressed()
        return true
    }

    /**
     * Offers the back key to the fragments of [fragmentManager]; true when one consumed it.
     */
    protected open fun dispatchBackPressed(keyCode: Int, event: KeyEvent?, fragmentManager: FragmentManager): Boolean =
        dispatchToFragments(keyCode, event, fragmentManager)

    private fun dispatchToFragments(keyCode: Int, event: KeyEvent?, fragmentManager: FragmentManager): Boolean {
        for (fragment in fragmentManager.fragments.asReversed()) {
            if (fragment.isAdded && !fragment.isHidden && fragment is OnKeyDownListener &&
                fragment.onKeyDown(keyCode, event)
            ) {
                return true
            }
        }
        return false
    }
}
