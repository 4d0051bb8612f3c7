/*
 * Shows the current user's birthday and lets them change it, in one of two modes chosen by the
 * user type read from AppSession. User type 2 sees the full date and picks a new one in
 * BirthdayPickerActivity, whose result returns through onActivityResult. Any other user type sees
 * only the year and picks it from a BirthYearRangeHelper dialog. Both paths skip dates on the same
 * day as the current one; otherwise they update birthday, birthdayDate and the text view, then
 * call updateUserInfo to save the change. onCreate must load the stored birthday before
 * onViewCreated and the click handlers read it.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BirthYearRangeHelper
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.toDateString

import com.edmodo.library.util.constant.Code
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditBirthdayFragment : BaseFragment() {

    private var birthdayTitle: String? = null
    /**
     * Kept in the "yyyy-MM-dd" form, and always reassigned together with birthdayDate so the two
     * describe the same day.
     */
    var birthday: String? = null
    var birthdayDate: Date? = null

    /**
     * Assigned in onViewCreated; onActivityResult writes to it, so a result is only handled after
     * the view exists.
     */
    lateinit var birthdayView: TextView

    private var mUserType: Int = 0

    private val birthdayTitleViewId = R.id.tvBirthdayTitle
    private val birthdayViewId = R.id.tvBirthday

    private val birthYearRangeHelper by lazy { BirthYearRangeHelper() }

    override fun getLayoutId(): Int = R.layout.fragment_edit_birthday

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mUserType = AppSession.getCurrentUserType()
        // Type 2 gets the full-date title, and every other type gets the birth-year title; the
        // same check picks the display and the picker below.
        birthdayTitle = if (mUserType == 2) {
            getString(R.string.settings_birthday)
        } else {
            getString(R.string.settings_birth_year)
        }

        birthday = AppSession.getCurrentUserBirthday()
        // A stored value such as "2001-04-09" becomes the Date of that day.
        birthdayDate = DateUtil.getDateFromString(birthday, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val birthdayTitleView = view.findViewById<TextView>(birthdayTitleViewId)
        birthdayView = view.findViewById<TextView>(birthdayViewId)

        birthdayView.isLongClickable = false

        birthdayTitleView.text = birthdayTitle

        if (mUserType == 2) {
            birthdayView.text = birthday
        } else {
            // Only the year part of "yyyy-MM-dd" is shown.
            val birthYear = birthday?.split("-")?.get(0)
            birthYearRangeHelper.initialSelectedYear = birthYear
            birthdayView.text = birthYear
        }

        birthdayView.setOnClickListener(AntiShakeClickListener(2000L) {
            if (mUserType == 2) {
                val intent = BirthdayPickerActivity.createIntent(birthdayDate)
                // Request code 205 is the value onActivityResult checks for.
                ActivityUtil.startActivityForResult(this, intent, Code.PROFILE_SELECT_BIRTHDAY)
            } else {
                runOnActivity {
                    birthYearRangeHelper.showBirthYearChoiceDialog(it) {
                        // Picking a date on the same day as the current one changes nothing and
                        // sends no request.
                        if (!DateUtil.isSameDay(birthdayDate, it)) {
                            birthdayDate = it
                            birthday = DateUtil.getDueDateString(birthdayDate)
                            // The view shows only the text before the first "-" of the rebuilt
                            // string.
                            val year = birthday?.split("-")?.get(0)
                            birthdayView.text = year
                            updateUserInfo(birthdayDate)
                        }
                    }
                }
            }
        })
    }

    fun updateUserInfo(birthday: Date?) {
        // A null date sends nothing and shows no indicator.
        if (birthday == null) return

        launchUI {
            showWaitIndicator(false)
            try {
                // The network call runs on the IO dispatcher, while the indicator calls around it
                // run on the UI side.
                withIO { (OneAPI.getService() as ProfilesService).updateProfile(birthday = birthday.toDateString()) }
            } catch (e: NetworkError) {
                // Only NetworkError is caught. The fields and view already hold the new date, and
                // this block does not reset them.
                LogUtil.e { "Failed to update birthday." }
                NetworkErrorHandler.showToast(e)
            }

            // Reached after success or after a caught NetworkError, so the indicator is hidden in
            // both cases.
            hideWaitIndicator()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Code.PROFILE_SELECT_BIRTHDAY) {
            // All three conditions must hold; a cancelled picker or a missing "date" extra leaves
            // the birthday unchanged.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("date")) {
                // The safe cast yields null when the extra is not a Date.
                val date = data.getSerializableExtra("date") as? Date
                if (!DateUtil.isSameDay(date, birthdayDate)) {
                    birthdayDate = date
                    birthday = DateUtil.getDueDateString(birthdayDate)
                    birthdayView.text = birthday

                    updateUserInfo(birthdayDate)
                }
            }
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Makes newInstance callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance() = EditBirthdayFragment()
    }
}
