/*
 * Lets a teacher choose between an administrator and a regular teacher role, then fetches the
 * policies for that role and country and hands them to the host. The country id comes in through
 * the arguments and is written back into the saved state so it survives recreation. Tapping either
 * row calls selectRole, which updates mIsAdmin and the check icons. On Next, the current role and
 * country are sent in a background request, and the result goes to the host's listener.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.TeacherRoleSelectFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class TeacherRoleSelectFragment : BaseFragment2<TeacherRoleSelectFragmentBinding>() {
    /**
     * Starts as true, so the admin row is checked on first display. It is not saved in the
     * instance state, so it returns to true after recreation.
     */
    private var mIsAdmin = true
    private var mCallback: TeacherRoleSelectFragmentListener? = null
    private var mCountryId: String? = null

    interface TeacherRoleSelectFragmentListener {
        fun onRoleSelected(isAdmin: Boolean, policies: List<PolicyData>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, this stays null, and Next still fetches
        // policies but nothing receives them.
        mCallback = context as? TeacherRoleSelectFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before the arguments. Both use the same key, so a restored fragment
        // keeps the country it had before.
        val bundle = savedInstanceState ?: arguments
        // Get country
        if (bundle != null) {
            mCountryId = bundle.getString(ARGUMENT_COUNTRY_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mCountryId?.also {
            outState.putString(ARGUMENT_COUNTRY_ID, it)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TeacherRoleSelectFragmentBinding {
        return TeacherRoleSelectFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonNext.setOnClickListener(2000L) {
            launchUI {
                // With no country id, no request is made.
                val countryId = mCountryId ?: return@launchUI
                showWaitIndicator(false)
                try {
                    // The request runs on the IO dispatcher. The country is uppercased, so "us"
                    // becomes "US".
                    val policies = withIO {
                        OneAPI.service.findPolicies(countryId.uppercase(), getUserString())
                    }
                    mCallback?.onRoleSelected(mIsAdmin, policies)
                } catch (e: NetworkError) {
                    NetworkErrorHandler.showToast(e)
                } finally {
                    hideWaitIndicator()
                }
            }
        }

        binding.layoutAdmin.setOnClickListener {
            selectRole(true)
        }

        binding.layoutNormalTeacher.setOnClickListener {
            selectRole(false)
        }

        selectRole(mIsAdmin)
    }

    /**
     * Turns the role flag into the string the policy request expects.
     */
    internal fun getUserString(): String {
        return if (mIsAdmin) "administrator" else "teacher"
    }

    private fun selectRole(isAdmin: Boolean) {
        mIsAdmin = isAdmin
        if (isAdmin) {
            binding.ivCheckAdmin.setImageResource(R.drawable.edm_ic_checked)
            binding.ivCheckNormalTeacher.setImageResource(R.drawable.edm_ic_unchecked)
        } else {
            binding.ivCheckAdmin.setImageResource(R.drawable.edm_ic_unchecked)
            binding.ivCheckNormalTeacher.setImageResource(R.drawable.edm_ic_checked)
        }
    }

    companion object {
        private const val ARGUMENT_COUNTRY_ID = "country_id"

        /**
         * A null countryId puts nothing in the arguments, so mCountryId stays null and Next does
         * nothing.
         */
        fun newInstance(countryId: String?): TeacherRoleSelectFragment {
            return TeacherRoleSelectFragment().applyArguments {
                countryId?.also {
                    putString(ARGUMENT_COUNTRY_ID, it)
                }
            }
        }
    }
}
