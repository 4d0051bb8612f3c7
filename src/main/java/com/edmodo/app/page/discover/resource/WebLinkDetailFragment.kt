/*
 * Shows the detail page for a web-link resource and hands off to a web view activity that opens
 * the resource. When the action button is tapped, it packs the loaded resource, the deep link and
 * a list of menu codes into an intent. The codes are worked out at tap time from the current saved
 * and flagged state. A resource-saved event updates the loaded resource, so later taps no longer
 * offer save.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.discover2.detail.resource.WebLinkDetailAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebLinkDetailFragment : BaseResourceDetailFragment<ResourceData.Simple, WebLinkDetailAdapter>() {

    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun getTitle(): String = getString(R.string.resource_details)

    /**
     * Teachers get codes 1 and 3 and everyone else only 1; this fixed list is separate from the
     * state-dependent list built by obtainActionTypes.
     */
    override fun getActionTypeList(): List<Int> =
        if (AppSession.isTeacher()) listOf(1, 3) else listOf(1)

    override suspend fun getInitData(): ResourceData.Simple {
        return ResourceData.Simple(getSingleResource())
    }

    override fun createAdapter() = WebLinkDetailAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btnContentAction).setText(R.string.view_resource)
        // The listener reads initData at tap time, so a tap before the data has loaded finds a
        // null resource and does nothing.
        requireView().findViewById<Button>(R.id.btnContentAction).setOnClickListener {
            val data = initData
            val resource = data?.discoverResource
            if (resource != null) {
                ActivityUtil.startActivity(activity, WebLinkResourceViewActivity.createIntent(resource.title, resource.url, resource, mDeepLinkUrl,
                    obtainActionTypes()))
            }
        }
    }

    // Menu codes: 1 = save for later, 3 = share, 4 = report.
    private fun obtainActionTypes(): ArrayList<Int> {
        val types = arrayListOf<Int>()
        // Comparing with "!= true" treats missing data and a null or false flag all as unsaved, so
        // save is offered in those cases.
        if (initData?.discoverResource?.savedToLibrary != true) {
            types.add(1)
        }
        if (AppSession.isTeacher()) {
            types.add(3)
        }
        // Report is offered only when flaggingStatus is null or empty. For example, a saved
        // resource, a teacher and an empty status give [3, 4].
        if (initData?.discoverResource?.flaggingStatus.isNullOrEmpty()) {
            types.add(4)
        }
        return types
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceSaved(saved: SubscribeEvent.ResourceSaved) {
        val resource = initData?.discoverResource
        // Matching by id ignores saves of other resources.
        if (resource != null && saved.resourceId == resource.id) {
            mSavedToLibrary = true
            // Writing the flag into the loaded resource makes the next obtainActionTypes call
            // leave out code 1.
            initData?.discoverResource?.savedToLibrary = mSavedToLibrary
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?, savedToLibrary: Boolean = false): WebLinkDetailFragment {
            return WebLinkDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
                putBoolean("saved_to_library", savedToLibrary)
            }
        }
    }

}
