/*
 * Lets the signed-in user edit first name, last name and, for teachers only, a title, and then
 * saves them through the users service. onViewCreated fills the fields from AppSession. Every text
 * change or spinner selection then reruns onAllFieldChanged, which enables Save only when both
 * names are non-blank and something differs from the session values. On click, sendUpdateRequest
 * reads the fields and maps the spinner position to a title constant, and updateUserInfo sends the
 * request and turns known server errors into toasts. Spinner positions 0 to 4 must keep the same
 * order in getTitleValue, getTranslationalTitleValue and the spinner's entries.
 */
package com.edmodo.app.page.profile.settings

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_edit_full_name.*

class EditFullNameFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_edit_full_name

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Show title for teacher only.
        if (AppSession.isTeacher) {
            tvTitle.visibility = View.VISIBLE
            rlTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
            rlTitle.visibility = View.GONE
        }

        //Init default value.
        setDefaultTitleValue(AppSession.getCurrentUserTitle())
        etFirstName.setText(AppSession.getCurrentUserFirstName())
        etLastName.setText(AppSession.getCurrentUserLastName())
        // Save starts disabled. The text watchers are attached only below, so the setText calls
        // above do not trigger a re-check.
        btnSave.isEnabled = false

        // onItemSelected restyles the chosen view to normal gray text, the same styling
        // setDefaultTitleValue applies, before re-checking Save.
        tvTitleValue.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                onAllFieldChanged()
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(Edmodo.getColorById(R.color.gray9))
                (view as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                onAllFieldChanged()
            }
        }
        etFirstName.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onAllFieldChanged()
            }
        })
        etLastName.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onAllFieldChanged()
            }
        })
        btnSave.setOnClickListener {
            sendUpdateRequest()
        }
    }

    private fun sendUpdateRequest() {
        // Empty names end the click silently. Blank-only names never get here, because
        // onAllFieldChanged keeps Save disabled for them.
        if (etFirstName.text.isNullOrEmpty()) return
        if (etLastName.text.isNullOrEmpty()) return

        // Null when the spinner has no position in 0..4, and it is passed on as null.
        val title = getTitleValue()
        val firstName = etFirstName?.text.toString()
        val lastName = etLastName?.text.toString()

        updateUserInfo(title, firstName, lastName)
    }

    private fun updateUserInfo(title: String?, firstName: String?, lastName: String?) {
        showWaitIndicator()

        // The service call runs inside withIO, while the indicator, the button and the toasts are
        // handled in the launchUI block.
        launchUI {
            try {
                val user = withIO {
                    OneAPI.getService<UsersService>()
                        .updateUserInfo(userTitle = title, firstName = firstName, lastName = lastName)
                }
                // The name-change event is posted only when the service returned a user, but Save
                // is disabled and the indicator hidden either way.
                if (user != null) {
                    //Notify listeners that the user's name has changed.
                    EventBusUtil.post(SubscribeEvent.UserNameChange())
                }
                btnSave.isEnabled = false
                hideWaitIndicator()
            } catch (e: NetworkError) {
                hideWaitIndicator()
                LogUtil.e { "Failed to update user info." }
                // Server messages are matched by exact text in the list, checked in order: first
                // name, last name, then not-allowed. The first match picks the toast, and anything
                // else falls back to the generic handler.
                val errors = NetworkErrorUtil.getErrors(e)
                if (errors != null && errors.contains("First name is too long")) {
                    ToastUtil.showShort(R.string.first_name_is_too_long)
                } else if (errors != null && errors.contains("Last name is too long")) {
                    ToastUtil.showShort(R.string.last_name_is_too_long)
                } else if (errors != null && errors.contains("[Updating profile is not allowed, please contact the administrator if you have any questions.]")) {
                    ToastUtil.showShort(R.string.update_profile_not_allowed_tip)
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    // Blank checks run first and force false, and then the first difference found sets true.
    // Example: both names unchanged, spinner at 2 gives the localized Ms. label, session title
    // displays as Mr., so Save is enabled. Position 0 gives "", which matches only a session title
    // whose display form is "".
    private fun onAllFieldChanged() {
        var flag = false
        if (etFirstName.text.isNullOrBlank()) {
            flag = false
        } else if (etLastName.text.isNullOrBlank()) {
            flag = false
        } else if (etFirstName.text.toString() != AppSession.getCurrentUserFirstName()) {
            flag = true
        } else if (etLastName.text.toString() != AppSession.getCurrentUserLastName()) {
            flag = true
        } else if (getTranslationalTitleValue(tvTitleValue?.selectedItemPosition)
                != UserTitleUtil.toDisplay(AppSession.getCurrentUserTitle())) {
            flag = true
        }
        btnSave.isEnabled = flag
    }

    // Returns the raw values sent to the server, not the localized labels. Position 0 sends
    // "NONE".
    private fun getTitleValue(): String? {
        return when (tvTitleValue?.selectedItemPosition) {
            0 -> {
                TITLE_NONE
            }
            1 -> {
                TITLE_MR
            }
            2 -> {
                TITLE_MS
            }
            3 -> {
                TITLE_MRS
            }
            4 -> {
                TITLE_DR
            }
            else -> {
                null
            }
        }
    }

    // Localized labels, used both to detect a title change and to find the saved title's position.
    // Index 0, null and unknown indexes all give "".
    private fun getTranslationalTitleValue(index: Int?): String {
        return when (index) {
            1 -> {
                getString(R.string.title_mr)
            }
            2 -> {
                getString(R.string.title_ms)
            }
            3 -> {
                getString(R.string.title_mrs)
            }
            4 -> {
                getString(R.string.title_dr)
            }
            else -> {
                ""
            }
        }
    }

    private fun setDefaultTitleValue(defaultTitle: String?) {
        // With no saved title, the spinner keeps its initial position.
        if (defaultTitle.isNullOrEmpty()) return

        val size = tvTitleValue.adapter.count
        val displayFormat =UserTitleUtil.toDisplay(defaultTitle)
        // The display form is compared case-insensitively with each position's localized label,
        // and the first match is selected. Position 0 can match only an empty display string.
        for (i in 0 until size) {
            if (displayFormat.equalsIgnoreCase(getTranslationalTitleValue(i))) {
                tvTitleValue.setSelection(i, true)
                (tvTitleValue?.selectedView as? TextView)?.setTextColor(Edmodo.getColorById(R.color.gray9))
                (tvTitleValue?.selectedView as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                break
            }
        }
    }

    companion object {

        private const val TITLE_NONE = "NONE"
        private const val TITLE_MR = "Mr."
        private const val TITLE_MS = "Ms."
        private const val TITLE_MRS = "Mrs."
        private const val TITLE_DR = "Dr."

        @JvmStatic
        fun newInstance() = EditFullNameFragment()
    }
}
