/*
 * Shows the current user's time zone and lets the user replace it with one picked from a list
 * loaded from the server. refreshData fetches the zones sorted by name. The first click on the
 * zone text turns them into a cached list of names, marks the one now shown, and opens a
 * single-choice picker. The pick comes back through onItemSelected, which stores its index and
 * sends the matching zone id to the server. On success the shown text changes to the chosen name;
 * selectedIndex works only because the name list and the zone list share one order.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentEditTimeZoneBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.IanaTimeZone
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.page.group.SimpleSelectFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.core.kotlin.withIO

/**
 * Edit time zone page
 */
class EditTimeZoneFragment : BaseFragment2<FragmentEditTimeZoneBinding>(), SimpleSelectFragment.SimpleSelectListener{
    /**
     * Filled by refreshData in ascending name order; null until a load succeeds.
     */
    var ianaTimeZoneList: List<IanaTimeZone?>? = null
    private var timeZoneStrList: ArrayList<String>? = null
    /**
     * Index into both ianaTimeZoneList and timeZoneStrList; -1 means none, and getOrNull then
     * gives null instead of throwing.
     */
    var selectedIndex: Int = -1

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEditTimeZoneBinding {
        return FragmentEditTimeZoneBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTimeZone.text = AppSession.getCurrentUserTimeZone()
        binding.tvTimeZone.setOnClickListener(2000) {
            // Names are built once and reused. While the zones are still null this stays null, no
            // picker opens, and a later click tries again.
            if (timeZoneStrList == null) {
                // A null zone becomes an empty name, so each position still matches
                // ianaTimeZoneList.
                timeZoneStrList = ianaTimeZoneList?.mapIndexed { index, item ->
                    val name = item?.name ?: ""
                    // Preselect the zone currently shown
                    if (name == binding.tvTimeZone.text) {
                        selectedIndex = index
                    }
                    name
                }?.toArrayList()
            }
            timeZoneStrList?.let {
                SimpleSelectFragment.newInstance(
                    this@EditTimeZoneFragment,
                    getString(R.string.select_a_timezone),
                    it,
                    it.getOrNull(selectedIndex),
                    null,
                    true
                )
                    .showOnResume(this@EditTimeZoneFragment)
            }
        }
        needToRefresh = true
    }
    override fun refreshData() {
        showLoadingView()
        launchUI {
            try {
                val data = withIO {
                    // sortedBy places zones with a null name first.
                    OneAPI.getService().getTimeZones().sortedBy {
                        it?.name
                    }
                }
                ianaTimeZoneList = data
                showNormalView()
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    private fun sendUpdateRequest() {
        launchUI {
            try {
                showWaitIndicator()
                withIO {
                    (OneAPI.getService() as UsersService).updateUserInfo(
                        timeZoneId = ianaTimeZoneList?.getOrNull(
                            selectedIndex
                        )?.id
                    )
                }
                ToastUtil.showShort(R.string.save_success)
                // Shows the name at the index whose id was just sent; for example, index 3 sends
                // the fourth zone's id and shows the fourth name.
                binding.tvTimeZone.text = timeZoneStrList?.getOrNull(selectedIndex)
            } finally {
                // Runs on success or on a thrown error, so the wait indicator is always hidden.
                hideWaitIndicator()
            }
        }
    }

    override fun onItemSelected(itemName: String, position: Int, key: String?) {
        // position indexes the name list given to the picker, which lines up with
        // ianaTimeZoneList.
        selectedIndex = position
        sendUpdateRequest()
    }

    companion object {
        fun newInstance(): EditTimeZoneFragment {
            return EditTimeZoneFragment()
        }
    }
}
