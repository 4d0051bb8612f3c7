/*
 * Clicks on the parent banners of a stream: inviting another parent (the stream's invite header)
 * and connecting another student (the connect-student row). Screens without an invite header
 * keep the empty default.
 */
package com.edmodo.app.page.stream

interface ParentStreamBannerClickListener {
    fun onInviteClicked() {}

    fun onConnectStudentClicked()
}
