/*
 * Lets the user pick a country during sign-up and passes the choice to the hosting activity.
 * Tapping the country field opens a picker activity for a result. The returned Country is stored
 * and shown, then checked to decide whether Next is enabled and whether the Egypt notice link
 * appears. Next either reports straight to the host's Callback (new flow), or first fetches
 * policies for the country and user type on an IO thread and then reports them. The choice
 * survives recreation through the saved-instance bundle, under the same key the picker uses for
 * its result extra.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentSelectCountryBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.Util
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class SelectCountryFragment : BaseFragment2<FragmentSelectCountryBinding>() {

    /**
     * Set only when the host activity implements Callback; otherwise every report to the host is
     * skipped through the null-safe calls.
     */
    private var callback: Callback? = null
    /**
     * Read from arguments in onCreate. Values 1, 2 and 3 map to teacher, student and parent in
     * getUserString, and 3 also rules out the new flow.
     */
    private var userType = 0
    private var country: Country? = null

    /**
     * Guards setEgyptLink so the linkified text and movement method are built once per fragment
     * instance, even if Egypt is chosen repeatedly.
     */
    private var mIsLinkSet = false

    override fun getTitle(): CharSequence = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a host that does not implement Callback instead of
        // throwing.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userType = arguments.orEmpty().getInt("user_type", 0)
        // Restores a country chosen before recreation; it is null on first creation because
        // orEmpty supplies an empty bundle.
        country = savedInstanceState.orEmpty().getParcelable(KEY_COUNTRY_CODE)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectCountryBinding =
        FragmentSelectCountryBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textCountry.setOnClickListener(2000L) {
            startCountryCodePickerActivity()
        }
        setViewsRelatedToCountry(country)
        // A restored country is checked the same way as a picked one; with no country the user
        // must pick one first.
        binding.btnNext.isEnabled = country != null
        if (country != null) onCountrySelected(country)
        binding.btnNext.setOnClickListener(2000L) {
            if (isNewFlow()) {
                callback?.onCountrySelected(userType, country, null, true)
            } else {
                launchUI {
                    showWaitIndicator(false)
                    val abbreviation = country?.abbreviation ?: return@launchUI
                    try {
                        // The uppercased abbreviation and the role string are sent, so for example
                        // "th" with userType 2 becomes "TH" and "student". The callback runs back
                        // in the launching coroutine after withIO returns.
                        val policies = withIO {
                            OneAPI.service.findPolicies(
                                abbreviation.uppercase(),
                                getUserString(userType)
                            )
                        }
                        callback?.onCountrySelected(userType, country, policies, false)
                    } catch (e: NetworkError) {
                        NetworkErrorHandler.showToast(e)
                    } finally {
                        hideWaitIndicator()
                    }
                }
            }
        }

        ViewUtil.setTextViewUnderLine(binding.tvLoginNow)
        binding.layoutLogin.setOnClickListener { callback?.onLoginButtonClick() }
    }

    /**
     * For example, userType 1 with the A/B flag on and abbreviation "TH" gives true, while
     * userType 3 gives false whatever the country.
     */
    private fun isNewFlow(): Boolean {
        return userType != 3
                && ABTestUtils.isEnableNewAdminRegistrationFlow()
                && country?.abbreviation?.equalsIgnoreCase("th") == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the current choice under the key that onCreate reads back.
        outState.putParcelable(KEY_COUNTRY_CODE, country)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result is accepted only for this request code with RESULT_OK and data. Anything else,
        // including a cancel, goes to super and leaves the current country unchanged.
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val country: Country = data.getParcelableExtra(KEY_COUNTRY_CODE) ?: return
            setViewsRelatedToCountry(country)
            // Passes this.country, which setViewsRelatedToCountry has just replaced with the
            // returned value.
            onCountrySelected(this.country)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startCountryCodePickerActivity() {
        runOnActivity {
            // Uses REQUEST_CODE_COUNTRY_CODE, the code that onActivityResult checks for.
            ActivityUtil.startActivityForResult(
                getFragment(),
                CountryCodePickerActivity.createIntent(false),
                REQUEST_CODE_COUNTRY_CODE
            )
        }
    }

    private fun setEgyptLink() {
        if (!mIsLinkSet) {
            binding.tvEgyptLink.text = LinkUtil.linkifyString(
                getString(R.string.use_tawasol, EGYPT_LINK),
                LinkifiedText(
                    EGYPT_LINK,
                    LinkUtil.COLOR_LINK,
                    true,
                    true,
                    AntiShakeClickListener(2000L) {
                        // If opening the link throws, the link is copied to the clipboard instead.
                        // The confirmation toast is shown only below Android 13 (TIRAMISU).
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(EGYPT_LINK)
                            ActivityUtil.startActivity(activity, intent)
                        } catch (e: Exception) {
                            Util.copyText(activity, null, EGYPT_LINK)
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                ToastUtil.showShort(R.string.copy_link_success)
                            }
                        }
                    }
                )
            )
            // Without LinkMovementMethod, the clickable span in the TextView would not receive
            // taps.
            binding.tvEgyptLink.movementMethod = LinkMovementMethod.getInstance()
            mIsLinkSet = true
        }
    }

    /**
     * For example, "EG" shows the link and disables Next, and "FR" enables Next and hides the
     * link. A null or blank abbreviation disables Next, hides the link and shows a toast.
     */
    private fun onCountrySelected(country: Country?) {
        DeviceUtil.hideVirtualKeyboard(activity)
        val abbreviation = country?.abbreviation
        if (!abbreviation.isNullOrBlank()) {
            if (abbreviation.equalsIgnoreCase("eg")) {
                binding.tvEgyptLink.visibility = View.VISIBLE
                setEgyptLink() // Url is clickable
                binding.btnNext.isEnabled = false // Can not go to the next step
            } else {
                binding.btnNext.isEnabled = true
                binding.tvEgyptLink.visibility = View.GONE
            }
        } else {
            binding.btnNext.isEnabled = false
            binding.tvEgyptLink.visibility = View.GONE
            ToastUtil.showShort(R.string.please_select_your_region_location)
        }
    }

    /**
     * Keeps the stored country and the displayed name in step; a null country shows empty text.
     */
    private fun setViewsRelatedToCountry(country: Country?) {
        this.country = country
        binding.textCountry.setText(country?.name.orEmpty())
    }

    /**
     * Any value other than 1, 2 or 3, including the default 0, is sent as "unknown".
     */
    private fun getUserString(userType: Int): String {
        return when (userType) {
            1 -> "teacher"
            2 -> "student"
            3 -> "parent"
            else -> "unknown"
        }
    }

    companion object {

        private const val REQUEST_CODE_COUNTRY_CODE = 205

        private const val KEY_COUNTRY_CODE = "country_code"

        /**
         * Used both as the format argument of the visible text and as the target of the click.
         */
        const val EGYPT_LINK = "https://www.tawasol.madrasetna.edu.eg/"

        @JvmStatic
        fun newInstance(userType: Int): SelectCountryFragment {
            return SelectCountryFragment().apply {
                arguments = Bundle().apply {
                    putInt("user_type", userType)
                }
            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    interface Callback : GoPrivacyPolicyListener {

        /**
         * policies is null when isNewFlow is true, and holds the fetched list otherwise.
         */
        fun onCountrySelected(
            userType: Int, country: Country?, policies: List<PolicyData>?, isNewFlow: Boolean
        )

        fun onLoginButtonClick()
    }
}
