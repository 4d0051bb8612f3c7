/*
 * Passes every TextWatcher callback unchanged to an optional wrapped watcher. Subclasses override
 * only the callbacks they extend and call super so the rest of the chain still runs.
 */
package com.edmodo.app.widget.base

import android.text.Editable
import android.text.TextWatcher

/**
 * A simple abstract class to simply delegate to another TextWatcher instance.
 *
 * Use a TextWatcherWrapper when you need to "add a functionality on top of another
 * TextWatcher
 *
 * You can have something like:
 *
 *   view.addTextChangedListener(FirstWrapper(SecondWrapper(AnotherWrapper(RealWatcher))))
 */
abstract class TextWatcherWrapper @JvmOverloads constructor(protected val base: TextWatcher? = null) : TextWatcher {
    /**
     * With no base watcher, which is the default, each callback does nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        base?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        base?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        base?.afterTextChanged(s)
    }
}
