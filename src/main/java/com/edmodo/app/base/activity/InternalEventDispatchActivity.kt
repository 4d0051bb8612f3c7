/*
 * Hands key presses to the fragments shown in this activity before the activity handles them.
 * Every added, visible fragment of the activity that implements OnKeyDownListener is asked, the
 * most recently added first; the first one that returns true consumes the key. Fragments pass keys
 * on to their own children themselves.
 */
package com.edmodo.app.base.activity

import android.view.KeyEvent
import com.edmodo.app.base.OnKeyDownListener

abstract class InternalEventDispatchActivity : InternalCheckSessionActivity() {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        for (fragment in supportFragmentManager.fragments.asReversed()) {
            if (fragment.isAdded && !fragment.isHidden && fragment is OnKeyDownListener &&
                fragment.onKeyDown(keyCode, event)
            ) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
