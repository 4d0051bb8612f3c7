/*
 * A TextWatcher whose three callbacks do nothing by default, so implementors override only the
 * ones they need. Written in Java so that implementors may declare the text parameters nullable
 * or not.
 */
package com.edmodo.app.widget.base;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextWatcherAdapter extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
