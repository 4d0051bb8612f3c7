// Stand-in for androidx.viewbinding.ViewBinding (not served by Maven here): the interface every generated binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: typed references to the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout (or the parent a merge layout was inflated into). */
    @NonNull
    View getRoot();
}
