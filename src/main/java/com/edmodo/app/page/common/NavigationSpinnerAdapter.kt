/*
 * A base ArrayAdapter for a spinner list that also gives EdmSpinner its display text through
 * getSpinnerText. Subclasses supply that text, and both constructors store a starting selected
 * position.
 */
package com.edmodo.app.page.common

import android.content.Context
import android.widget.ArrayAdapter
import com.edmodo.ui.spinner.EdmSpinner

/**
 * For the spinner of showing the list's sort types
 */
abstract class NavigationSpinnerAdapter<T>

/**
 * @see ArrayAdapter
 */
: ArrayAdapter<T>, EdmSpinner.OnGetSpinnerText {

    /**
     * Defaults to 0 and is overwritten by either constructor; this class only holds it.
     */
    var selectedItemPosition = 0

    constructor(context: Context, spinnerLayoutId: Int, plannerListTypes: Array<T>, selectedItemPosition: Int)
            : super(context, spinnerLayoutId, plannerListTypes) {
        this.selectedItemPosition = selectedItemPosition
    }

    /**
     * textViewId names the TextView inside the layout that ArrayAdapter fills with each item.
     */
    constructor(context: Context, spinnerLayoutId: Int, textViewId: Int, plannerListTypes: Array<T>, selectedItemPosition: Int)
            : super(context, spinnerLayoutId, textViewId, plannerListTypes) {
        this.selectedItemPosition = selectedItemPosition
    }

    /**
     * Get text for displaying in spinner.
     *
     * @param position The position of current selected item.
     *
     * @return The text.
     */
    abstract override fun getSpinnerText(position: Int): String?

}
