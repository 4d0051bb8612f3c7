/*
 * Passes the incoming intent's data URI to DeepLinkUtil along with finish, so this view-less
 * activity can be closed from that handler.
 */
package com.edmodo.app.page.launch

import android.os.Bundle
import com.edmodo.app.base.BaseNoViewActivity
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.network.http.Guest

/**
 * 用于启动深度链接的Activity
 */
@Guest
class DeepLinkActivity : BaseNoViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeepLinkUtil.handleLink(this, intent?.data, ::finish)
    }
}
