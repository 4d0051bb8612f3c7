/*
 * A web view screen for a resource that rebuilds its save, share and report menu entries from a
 * list of integer codes passed in the intent. onCreate reads the codes, the resource and the deep
 * link, then registers for events, and onDestroy unregisters. Choosing save calls the library
 * service on an IO context, removes code 1 and invalidates the menu. A report-success event
 * removes code 4 in the same way. The next menu build therefore shows disabled Saved or Reported
 * entries.
 */
package com.edmodo.app.page.discover.resource

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSelectDialogFragment
import com.edmodo.app.track.TrackDiscoverResourceDetailPage
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebLinkResourceViewActivity : EdmodoWebViewActivity() {

    /**
     * Mutable code list; removing a value and invalidating the menu is how an entry switches to
     * its disabled form.
     */
    var newMenus: java.util.ArrayList<Int>? = null
    var deepLinkUrl: String? = null
    var resource: DiscoverSingleResource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            newMenus = it.getIntegerArrayListExtra("webview_menus")
            resource = it.getParcelableExtra("original_resource")
            deepLinkUrl = it.getStringExtra("deep_link_url")
        }
        // Registration is paired with the unregister in onDestroy and lets onReportSuccess receive
        // events.
        EventBusUtil.register(this)
    }

    // Menu codes: 1 = save for later, 3 = share, 4 = report.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // For parents, or when no code list was passed, the menu built by the superclass is left
        // unchanged. An empty list gives the disabled Saved and Reported entries.
        if (!AppSession.isParent() && newMenus != null) {
            // Each id is removed before it is added again, so it appears only once.
            menu?.removeItem(R.id.mnuSave)
            if (newMenus?.contains(1) == true) {
                menu?.add(0, R.id.mnuSave, 0, getString(R.string.save_for_later))
            } else {
                // A missing code 1 gives a disabled Saved entry instead of no entry. For example,
                // codes [3] give a disabled Saved, Share and a disabled Reported.
                val saveMenu = menu?.add(0, R.id.mnuSave, 0, getString(R.string.saved))
                MenuUtil.toggleMenuItemEnabled(saveMenu, false)
            }

            menu?.removeItem(R.id.mnuShare)
            // Share has no disabled fallback, so without code 3 there is no share entry.
            if (newMenus?.contains(3) == true) {
                menu?.add(0, R.id.mnuShare, 0, getString(R.string.share))
            }

            menu?.removeItem(R.id.mnuReport)
            if (newMenus?.contains(4) == true) {
                menu?.add(0, R.id.mnuReport, 0, getString(R.string.report_this_content))
            } else {
                val reportMenu = menu?.add(0, R.id.mnuReport, 0, getString(R.string.reported))
                MenuUtil.toggleMenuItemEnabled(reportMenu, false)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass handles every item first; this method then acts on the three ids and
        // reports every selection as handled.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.mnuSave -> {
                resource?.let {
                    launchUI {
                        // Only the service call runs in withIO. If it throws, the toast, menu
                        // update, tracking and event after it do not run.
                        withIO {
                            (OneAPI.service as LibraryItemsService).createLinkLibraryItem(it.createContentLink())
                        }
                        ToastUtil.showShort(R.string.save_success)

                        // Removes code 1 by value, not by index, so save becomes a disabled Saved
                        // entry.
                        newMenus?.remove(1)
                        invalidateOptionsMenu()

                        TrackDiscoverResourceDetailPage.ResourceDetailPageSave().send(it, deepLinkUrl)
                        // Lets a listening detail fragment mark the same resource as saved.
                        EventBusUtil.post(SubscribeEvent.ResourceSaved(it.id))
                    }
                }
            }
            R.id.mnuShare -> {
                MessageUtil.shareResource(resource, activity = ActivityExtension.getActivity(this) as FragmentActivity?)
            }
            R.id.mnuReport -> {
                resource?.let { FlagReasonSelectDialogFragment.newInstance(it.id, null).showOnResume(this) }
            }
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportSuccess(success: SubscribeEvent.ResourceReportSuccess) {
        // After this, the next menu build shows a disabled Reported entry.
        newMenus?.remove(4)
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createIntent(title: String?, url: String?, resource: DiscoverSingleResource?, deepLinkUrl: String?, optionMenus: ArrayList<Int>? = null,
                         embedCode: String? = null, refreshEnable: Boolean = true, additionalMenuEnable: Boolean = true): Intent {
            val intent = Intent(Edmodo.getInstance(), WebLinkResourceViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("deep_link_url", deepLinkUrl)
            // A null list stores no codes, so onCreateOptionsMenu keeps the superclass menu.
            intent.putIntegerArrayListExtra("webview_menus", optionMenus)
            // The cast selects the Parcelable overload; onCreate reads the value back with
            // getParcelableExtra under the same key.
            intent.putExtra("original_resource", resource as Parcelable?)
            intent.putExtra("embeded_code", embedCode)
            intent.putExtra("type", 0)
            intent.putExtra("refresh", refreshEnable)
            intent.putExtra("additional_webview_menu", additionalMenuEnable)
            return intent
        }
    }

}
