/*
 * Implemented by the parts of a stream row (header, body, media, attachments, footer) so that a
 * holder can reach the root view of each part, for example to restyle or hide it. Java, so Kotlin
 * callers may read it as the rootView property and implementors may return View or View?.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

public interface OnGetViewHolderRootView {
    View getRootView();
}
