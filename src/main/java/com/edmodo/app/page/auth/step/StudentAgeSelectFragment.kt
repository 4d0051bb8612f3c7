/*
 * Collects a student's birthday and, when Next is pressed, fetches the student policies for the
 * stored country and passes them to the host through StudentAgeSelectFragmentListener. The country
 * id comes from saved state first, falling back to the fragment arguments. Before the hand-off,
 * the "student_policy" entry is removed when the birthday is under ten years ago. The Next button
 * is enabled only once the date field reports a complete date.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.StudentAgeSelectFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.dayOfMonth
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.monthOfYear
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.year
import com.edmodo.ui.textfield.EdmDateTextField

import java.util.Calendar
import java.util.Date

class StudentAgeSelectFragment : BaseFragment2<StudentAgeSelectFragmentBinding>(),
    EdmDateTextField.EdmDateTextFieldListener {

    private var mCallback: StudentAgeSelectFragmentListener? = null

    private var mCountryId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves mCallback null, so fetched policies
        // are silently dropped.
        mCallback = context as? StudentAgeSelectFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fun init(args: Bundle?) {
            mCountryId = args?.getString(ARG_COUNTRY_ID)
        }
        // Saved state wins over arguments, and it holds the id only if mCountryId was non-null
        // when saved.
        init(savedInstanceState ?: arguments)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mCountryId?.let {
            outState.putString(ARG_COUNTRY_ID, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fun initUI() {
            binding.buttonNext.setOnClickListener(milliSeconds = 2000) {
                launchUI {
                    // With no country id the coroutine returns before the wait indicator appears,
                    // so the click does nothing visible.
                    val countryId = checkNotNull(mCountryId) { return@launchUI }
                    showWaitIndicator(false)
                    try {
                        // The result is copied into a mutable list so an entry can be removed, and
                        // a null response stays null for the callback.
                        val policies = withIO {
                            OneAPI.service.findPolicies(countryId.uppercase(), "student")
                                ?.toMutableList()
                        }.also {
                            // Only the first entry named "student_policy" is removed, and null
                            // entries are skipped by the safe call.
                            if (isNotOverTen() && it != null) {
                                it.indexOfFirst { it?.policyName == "student_policy" }
                                    .takeIf { it >= 0 }
                                    ?.let { index ->
                                        it.removeAt(index)
                                    }
                            }
                        }

                        // Reached only on success: a NetworkError shows a toast instead, and
                        // finally hides the indicator on every path.
                        mCallback?.onAgeSelected(policies)
                    } catch (e: NetworkError) {
                        NetworkErrorHandler.showToast(e)
                    } finally {
                        hideWaitIndicator()
                    }
                }
            }
            binding.textBirthday.setTextInputListener(this)
        }
        initUI()
    }

    // True while the entered birthday is less than ten full years before today.
    private fun isNotOverTen(): Boolean {
        val today = Calendar.getInstance()
        val userBirthday = Calendar.getInstance().apply {
            // With no date entered, userBirthday stays at today, so yearOffset is 0 and the result
            // is true.
            binding.textBirthday.getDate()?.let {
                time = it
            }
        }
        val yearOffset = today.year - userBirthday.year
        if (yearOffset > 10) {
            return false
        }
        // A birthday one day short of ten years gives yearOffset 10, equal months and today's day
        // one less, so no check fires and the result is true. On the exact tenth birthday the day
        // comparison returns false.
        if (yearOffset == 10) {
            if (today.monthOfYear > userBirthday.monthOfYear) {
                return false
            }

            if (userBirthday.monthOfYear == today.monthOfYear && today.dayOfMonth >= userBirthday.dayOfMonth) {
                return false
            }
        }

        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StudentAgeSelectFragmentBinding {
        return StudentAgeSelectFragmentBinding.inflate(inflater, container, false)
    }

    override fun onDateSelected(date: Date?) {
        // The passed date is ignored, and completeness is read from the field itself.
        binding.buttonNext.isEnabled = binding.textBirthday.isComplete
    }

    interface StudentAgeSelectFragmentListener {
        fun onAgeSelected(policies: List<PolicyData?>?)
    }

    companion object {
        private const val ARG_COUNTRY_ID: String = "country_id"

        /**
         * A null countryId leaves the key absent, which makes Next a no-op.
         */
        fun newInstance(countryId: String?) = StudentAgeSelectFragment().applyArguments {
            if (countryId != null) {
                putString(ARG_COUNTRY_ID, countryId)
            }
        }
    }
}
