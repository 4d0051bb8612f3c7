/*
 * Implemented by screens that know which child or class a parent has picked as the stream source
 * (NavigationTabActivity's spinner, a to-do detail opened from it); fragments read it from their
 * activity. A Java interface, so Kotlin callers may use either getSelectedStreamSource() or the
 * selectedStreamSource property.
 */
package com.edmodo.app.page.launch.navigation.spinner;

import androidx.annotation.Nullable;

import com.edmodo.app.model.datastructure.ParentStreamSource;

public interface StreamSourceSelector {
    @Nullable
    ParentStreamSource getSelectedStreamSource();
}
