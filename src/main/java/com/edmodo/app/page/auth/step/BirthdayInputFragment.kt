/*
 * Collects a user's birthday during sign-up and saves it to their profile. Students pick a full
 * date in a picker activity launched for a result, and other users pick only a year from a dialog.
 * Both paths store the chosen Date in birthday and show it in etBirthday. A UserRegValidator tied
 * to that field decides whether Done is enabled and whether a save may go ahead. Done sends the
 * date through ProfilesService inside withIO and tells the host activity on success, and the date
 * and validator state survive recreation through the saved-state bundle.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.profile.settings.BirthdayPickerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BirthYearRangeHelper
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.toDateString
import com.edmodo.library.core.kotlin.withIO

import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.fragment_birthday_input.view.*

import java.util.Calendar
import java.util.Date

class BirthdayInputFragment : BaseFragment(), UserRegValidator.OnFieldChangedWatcher {

    /**
     * This is the value actually sent on Done, whatever etBirthday shows. It is restored in
     * onCreate, set by either picker, and stays null until one is used.
     */
    private var birthday: Date? = null

    private var callback: BirthdayInputListener? = null

    private lateinit var validator: UserRegValidator

    private val birthYearRangeHelper: BirthYearRangeHelper by lazy {
        BirthYearRangeHelper()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement BirthdayInputListener, this stays null and the success
        // notice is skipped.
        this.callback = context as? BirthdayInputListener
    }

    override fun getLayoutId() = R.layout.fragment_birthday_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in onSaveInstanceState. A missing or non-Date value
        // leaves birthday null.
        this.birthday = savedInstanceState?.getSerializable("date_of_birth") as? Date
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchUI {
            // The validator is created inside a coroutine, so it is lateinit. onSaveInstanceState
            // has to check isInitialized in case saving happens before this block runs. Only the
            // birthday field is given to it; every other field slot is null.
            validator = UserRegValidator(
                fragment, null, null, null, null, null, null, null, null,
                getView()!!.etBirthday
            ).apply {
                onFieldChangedWatcher = fragment as UserRegValidator.OnFieldChangedWatcher
                // Validator state is restored from the same bundle that onSaveInstanceState fills.
                onRestoreInstanceState(savedInstanceState)
            }

            // The student flag is read inside withIO and is used both for the labels below and for
            // which picker the click opens.
            val isStudent = withIO {
                AppSession.isStudent()
            }
            if (isStudent) {
                getView()!!.tvTitle.setText(R.string.add_your_birthday)
                getView()!!.tvSubtitle.setText(R.string.fill_birthday_tips_for_student)
                getView()!!.tvBirthdayTitle.setText(R.string.date_of_birth)
                getView()!!.etBirthday.setHint(R.string.date_of_birth)
            } else {
                getView()!!.tvTitle.setText(R.string.provider_birth_year)
                getView()!!.tvSubtitle.setText(R.string.fill_birthday_tips_for_others)
                getView()!!.tvBirthdayTitle.setText(R.string.birth_year)
                getView()!!.etBirthday.setHint(R.string.year)
            }

            // Students pick a full date, everyone else only a birth year
            getView()!!.etBirthday.setOnClickListener(2000) {
                if (isStudent) {
                    // Request code 205 must match the branch in onActivityResult, or the picked
                    // date is never applied.
                    ActivityUtil.startActivityForResult(
                        fragment,
                        BirthdayPickerActivity.createIntent(birthday),
                        Code.PROFILE_SELECT_BIRTHDAY
                    )
                } else {
                    runOnActivity { activity ->
                        birthYearRangeHelper.showBirthYearChoiceDialog(activity) {
                            // The dialog result replaces the stored date, and the field then shows
                            // only its year.
                            birthday = it
                            setBirthdayField(birthday)
                        }
                    }
                }
            }
            // This sets the starting state. After that, onBirthdayChanged re-checks the field on
            // each change.
            getView()!!.btnDone.isEnabled = validator.areFieldsFilled()
            getView()!!.btnDone.setOnClickListener(2000) {
                modifiedUserBirthday(birthday)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("date_of_birth", birthday)
        // Saving can happen before the launchUI block has built the validator.
        if (::validator.isInitialized) {
            validator.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.PROFILE_SELECT_BIRTHDAY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        // The date is replaced only on RESULT_OK with a "date" extra, so a
                        // cancelled picker keeps the previous value.
                        if (it.hasExtra("date")) {
                            birthday = it.getSerializableExtra("date") as? Date
                            setBirthdayField(birthday)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The title is empty. This call is used to set the toolbar logo and turn on up navigation.
     */
    override fun getTitle(): String {
        val baseActivity = activity as? BaseActivity<*>
        baseActivity?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        baseActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return ""
    }

    private fun setBirthdayField(birthday: Date?) {
        fragment.launchUI {
            val isStudent = withIO {
                AppSession.isStudent()
            }
            // Students see DateUtil.getDueDateString of the full date. Others see just the year,
            // so a Date in 1985 becomes "1985", and null becomes an empty string.
            view!!.etBirthday?.let {
                val nextDueDate =
                    if (isStudent) {
                        DateUtil.getDueDateString(birthday)
                    } else {
                        if (birthday != null) {
                            Calendar.getInstance().run {
                                time = birthday
                                get(Calendar.YEAR).toString()
                            }
                        } else {
                            ""
                        }
                    }
                it.setText(nextDueDate)
            }
        }
    }

    private fun modifiedUserBirthday(birthday: Date?) {
        // Nothing happens unless the validator passes and a date has been chosen. A typed field
        // with a null birthday is never sent.
        val isFieldsValid = validator.areFieldsValid()
        if (isFieldsValid && birthday != null) {
            doModifiedUserBirthday(birthday)
        }
    }

    private fun doModifiedUserBirthday(birthday: Date) {
        launchUI {
            try {
                // The progress indicator runs for the length of the request and is turned off on
                // both the success and NetworkError paths. Only NetworkError is caught here.
                view!!.btnDone?.showProgressIndicator(true)
                withIO {
                    OneAPI.getService<ProfilesService>().updateProfile(
                        birthday = birthday.toDateString()
                    )
                }
                view!!.btnDone?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.save_success)
                // The host decides what follows a successful save.
                callback?.onBirthdayUpdatedSuccessfully()
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to update birthday." }
                view!!.btnDone?.showProgressIndicator(false)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    /**
     * The text argument is ignored. The button state is always re-derived from the validator.
     */
    override fun onBirthdayChanged(text: CharSequence?) {
        view!!.btnDone?.isEnabled = validator.areFieldsFilled()
    }

    interface BirthdayInputListener {
        fun onBirthdayUpdatedSuccessfully()
    }

    companion object {
        /**
         * This gives the fragment an empty arguments bundle; it takes no parameters.
         */
        @JvmStatic
        fun newInstance() = BirthdayInputFragment().apply {
            arguments = Bundle()
        }
    }
}
