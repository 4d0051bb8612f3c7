/*
 * Implemented by fragments that want the host activity's key presses (mostly Back) before the
 * activity handles them; InternalEventDispatchActivity hands them on.
 */
package com.edmodo.app.base

import android.view.KeyEvent

interface OnKeyDownListener {
    /**
     * @return true when the fragment consumed the key, so the activity does not handle it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
