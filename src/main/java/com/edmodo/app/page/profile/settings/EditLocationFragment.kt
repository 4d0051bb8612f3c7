/*
 * Shows the user's saved location, lets them pick a new one in ManualLocationActivity, and saves
 * it through the user-locations service. The location TextView is the state the methods share.
 * onActivityResult writes the picked name into it, and setLocationText enables Save only when that
 * name differs from AppSession.currentUserLocation. sendUpdateRequest reads the name back, sends
 * it, then stores it in AppSession and disables Save again. Request code 1 links the launch in the
 * click listener to the check in onActivityResult.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UserLocationsService
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class EditLocationFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_edit_location

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLocationText(AppSession.currentUserLocation)
        requireView().findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            ActivityUtil.startActivityForResult(this, ManualLocationActivity.createIntent(), 1)
        }
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            sendUpdateRequest()
        }
    }

    private fun setLocationText(location: String?) {
        requireView().findViewById<TextView>(R.id.tvLocation).text = location
        // The first call passes the session value itself, so Save starts disabled until a
        // different location is picked.
        requireView().findViewById<Button>(R.id.btnSave).isEnabled =
            location != AppSession.currentUserLocation
    }

    private fun sendUpdateRequest() {
        val currentLocation = AppSession.currentUserLocation
        val newLocation = requireView().findViewById<TextView>(R.id.tvLocation).text as String?
        if (newLocation != null && newLocation != currentLocation) {
            // The text has the form "<region>, <country code>"
            val commaIndex = newLocation.indexOf(',')
            // The text is split at its first comma, so "Austin, US" sends region "Austin" and
            // countryId "US"; only the first two characters after trimming are kept.
            val locationName = newLocation.substring(0, commaIndex)
            val stateCode = newLocation.substring(commaIndex + 1).trim().take(2)

            launchUI {
                try {
                    showWaitIndicator()
                    // AppSession and the button change only if the IO call returns without
                    // throwing; the finally block hides the indicator either way.
                    withIO {
                        (OneAPI.getService() as UserLocationsService).updateUserLocation(
                            region = locationName,
                            countryId = stateCode
                        )
                    }
                    AppSession.currentUserLocation = newLocation
                    requireView().findViewById<Button>(R.id.btnSave).isEnabled = false
                    ToastUtil.showShort(R.string.save_success)
                }
                finally {
                    hideWaitIndicator()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker leaves the displayed text and the Save state as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setLocationText(data?.getStringExtra("location_name"))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditLocationFragment {
            return EditLocationFragment()
        }
    }
}
