/*
 * Collects a new school's street address, city, state or province and zip or postal code, and
 * hands them to the host activity. The host is captured as a listener in onAttach. The Next button
 * first checks that all four fields hold text. It then reads them again from the view and passes
 * them to the listener; otherwise a short toast asks the user to fill them in. No field text is
 * kept in the fragment, since every step looks the views up again.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil

/**
 * A simple [Fragment] subclass.
 * Use the [AddSchoolAddressFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddSchoolAddressFragment : BaseFragment() {

    /**
     * Set only when the attaching context implements the listener. While it is null, pressing Next
     * with complete fields does nothing.
     */
    private var mCallback: AddSchoolAddressFragmentListener? = null

    override fun getLayoutId(): Int =
        R.layout.add_school_address_fragment

    /**
     * Implemented by the host activity. After the completeness check, all four values it receives
     * are non-empty strings.
     */
    interface AddSchoolAddressFragmentListener {
        /**
         * This method is called when the next button on the address page is clicked.
         */
        fun onAddAddressNextButtonClick(
                address: String?,
                city: String?,
                state: String?,
                zipCode: String?,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context without the interface is logged rather than thrown, so the fragment still
        // attaches and shows, just without anyone to notify.
        if (context is AddSchoolAddressFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                    ClassCastException(
                            "$context must implement the AddSchoolAddressFragmentListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addressEditText: EditText? = requireView().findViewById(R.id.edittextAddress)
        // Focus starts on the street address, the first field of the form.
        addressEditText?.requestFocus()

        val nextButton: Button? = requireView().findViewById(R.id.buttonNext)
        nextButton?.setOnClickListener {
            if (areAllFieldsComplete()) {
                goToConfirmPage()
            } else {
                ToastUtil.showShort(R.string.fill_in_all_fields)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when this page returns to the front.
        activity?.setTitle(R.string.add_school_title)
    }

    /**
     * check if all fields on address page are complete.
     */
    private fun areAllFieldsComplete(): Boolean {
        // Fields are checked in screen order, stopping at the first empty one. A view missing from
        // the layout counts as empty. Whitespace-only text is not empty here, so "  " passes.
        val addressEditText: EditText? = requireView().findViewById(R.id.edittextAddress)
        if (addressEditText?.text.isNullOrEmpty()) {
            return false
        }

        val cityEditText: EditText? = requireView().findViewById(R.id.edittextCity)
        if (cityEditText?.text.isNullOrEmpty()) {
            return false
        }

        val stateOrProvinceEditText: EditText? =
                requireView().findViewById(R.id.edittextStateOrProvince)
        if (stateOrProvinceEditText?.text.isNullOrEmpty()) {
            return false
        }

        val zipOrPostalCodeEditText: EditText? =
                requireView().findViewById(R.id.edittextZipOrPostalCode)
        return !zipOrPostalCodeEditText?.text.isNullOrEmpty()
    }

    private fun goToConfirmPage() {
        val addressEditText: EditText? = requireView().findViewById(R.id.edittextAddress)
        // All four values are read at click time, after areAllFieldsComplete has passed.
        val address = addressEditText?.text?.toString()

        val locationEditText: EditText? = requireView().findViewById(R.id.edittextCity)
        val city = locationEditText?.text?.toString()

        val stateOrProvinceEditText: EditText? =
                requireView().findViewById(R.id.edittextStateOrProvince)
        val state = stateOrProvinceEditText?.text?.toString()

        val zipOrPostalCodeEditText: EditText? =
                requireView().findViewById(R.id.edittextZipOrPostalCode)
        val zip = zipOrPostalCodeEditText?.text?.toString()

        // With no listener the values are simply dropped.
        if (mCallback == null) return

        mCallback!!.onAddAddressNextButtonClick(address, city, state, zip)
    }

    companion object {

        /**
         * Creates an instance of [AddSchoolAddressFragment].
         *
         */
        @JvmStatic
        fun newInstance(): AddSchoolAddressFragment {
            return AddSchoolAddressFragment()
        }
    }
}
