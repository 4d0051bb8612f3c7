/*
 * Shows a chosen school and lets the user confirm it, sending the school's id to the profile API.
 * The school and the originating page come in through newInstance arguments. onCreate reads them
 * back, preferring saved state, and onSaveInstanceState writes them out under the same keys.
 * onViewCreated fills in the icon, name, location and an optional self-join warning, and wires the
 * confirm button to updateSchoolId. That method runs the network calls off the main thread, may
 * show a "school requested" dialog, and then notifies the host through the listener captured in
 * onAttach.
 */
package com.edmodo.app.page.community

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.isFromHomePage
import com.edmodo.app.model.isSchoolJoinedOrPending
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.updateProfileSchoolById
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.net.HttpURLConnection

/**
 * Fragment to confirm the school before updating current user's school id to API server.
 */
class ConfirmSchoolFragment : BaseFragment() {

    /**
     * When null, onViewCreated skips all school binding and updateSchoolId returns at once, so the
     * confirm button does nothing.
     */
    private var mSchool: School? = null
    /**
     * Checked with isFromHomePage, which decides whether the self-join warning appears and whether
     * a preference is set after a successful update.
     */
    private var fromPage: String? = null
    /**
     * Set only when the host context implements the listener; otherwise it stays null and
     * confirmSchoolCallback does nothing.
     */
    private var mCallback: ConfirmSchoolFragmentListener? = null

    interface ConfirmSchoolFragmentListener {
        fun onSchoolConfirmed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConfirmSchoolFragmentListener) {
            mCallback = context
        } else {
            // A host that lacks the interface is only logged, not thrown, so the fragment still
            // works but never reports confirmation.
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement the ConfirmSchoolFragmentListener"
                )
            )
        }
        // Hide keyboard
        DeviceUtil.setVirtualKeyboardAlwaysHidden(this.activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.confirm_school_fragment
    }

    override fun getTitle(): String {
        return getString(R.string.confirm_school_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the school-specific views depend on mSchool; the button wiring below runs even when
        // it is null.
        mSchool?.let {
            if (it.isEnterprise) {
                view.findViewById<ImageView>(R.id.imageviewSchool)
                    ?.setImageResource(R.drawable.ic_enterprise_icon_large)
            } else {
                view.findViewById<ImageView>(R.id.imageviewSchool)
                    ?.setImageResource(R.drawable.ic_non_enterprise_icon_large)
            }
            if (!it.name.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.textviewSchoolName)?.text = it.name
            }
            // An empty location hides the row entirely instead of leaving a blank line.
            if (it.schoolInfo.isNotEmpty()) {
                view.findViewById<TextView>(R.id.textviewLocation)?.text = it.schoolInfo
                view.findViewById<TextView>(R.id.textviewLocation)?.visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.textviewLocation)?.visibility = View.GONE
            }
            // The warning needs both conditions: the user did not arrive from the home page, and
            // the self-join A/B flag is on.
            if (!isFromHomePage(fromPage) && ABTestUtils.isSelfJoinSchoolEnable()) {
                view.findViewById<LinearLayout>(R.id.layoutWarn)?.visibility = View.VISIBLE
                val enterpriseWarnDetails =
                    getString(R.string.self_join_warn_details)
                val schoolLearnMore = getString(R.string.learn_more_lowercase)
                // The click action opens the help center page in the in-app web view, started from
                // this fragment.
                val linkedSchoolLearnMore = LinkifiedText(
                    schoolLearnMore,
                    LinkUtil.COLOR_LINK_CORE_BLUE,
                    false
                ) {
                    ActivityUtil.startActivity(
                        this@ConfirmSchoolFragment,
                        EdmodoWebViewActivity.createIntent(
                            getString(R.string.learn_more),
                            AppSettings.current.helpCenterPath,
                            null
                        )
                    )
                }
                // The full sentence ends with the same learn-more text, joined by a space, and the
                // linked span for that text is passed alongside it.
                view.findViewById<TextView>(R.id.textviewEnterpriseTips)?.text =
                    LinkUtil.linkifyString(
                        "$enterpriseWarnDetails $schoolLearnMore",
                        linkedSchoolLearnMore
                    )
                // Without LinkMovementMethod, clickable spans in a TextView would not respond to
                // taps.
                view.findViewById<TextView>(R.id.textviewEnterpriseTips)?.movementMethod =
                    LinkMovementMethod.getInstance()
                view.findViewById<TextView>(R.id.textviewEnterpriseTips)?.visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.layoutWarn)?.visibility = View.GONE
            }
        }

        view.findViewById<Button>(R.id.buttonConfirm)?.setOnClickListener { updateSchoolId() }
        // The label reads "change school" when the user already has a joined or pending school,
        // and "join school" otherwise.
        if (isSchoolJoinedOrPending()) {
            view.findViewById<Button>(R.id.buttonConfirm)?.setText(R.string.change_school_title)
        } else {
            view.findViewById<Button>(R.id.buttonConfirm)?.setText(R.string.join_school)
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden again on each resume, in addition to the always-hidden setting
        // applied in onAttach.
        DeviceUtil.hideVirtualKeyboard(this.activity, view)
    }

    private fun updateSchoolId() {
        val school = mSchool ?: return
        launchUI {
            try {
                // The indicator is shown inside the try, so the finally block hides it on success
                // and on a NetworkError alike.
                FragmentExtension.showWaitIndicator(this@ConfirmSchoolFragment, true)
                withIO {
                    OneAPI.service.updateProfileSchoolById(schoolId = school.id)
                }
                // Refreshing school info is best effort: a NetworkError here is swallowed, because
                // the update itself has already succeeded and the flow continues.
                try {
                    withIO {
                        OneAPI.service.getUserSchoolInfo(AppSession.getCurrentUserId())
                    }
                } catch (e: NetworkError) {
                    // ignore
                }
                if (isFromHomePage(fromPage)) {
                    SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, true)
                }
                // The requested dialog appears only when the A/B flag is on, the session reports a
                // pending enterprise school, and that pending id equals the school just sent. In
                // every other case the host is notified at once.
                if (ABTestUtils.isSelfJoinSchoolEnable()
                    && AppSession.isCurrentUserPendingSchoolEnterprise()
                    && school.id == AppSession.getCurrentUserPendingSchoolId()
                ) {
                    // The name falls back from the session's pending enterprise name to the
                    // school's own name, then to an empty string.
                    var schoolName = AppSession.getCurrentUserPendingEnterpriseName()
                    if (schoolName.isNullOrEmpty()) {
                        schoolName = school.name ?: ""
                    }
                    // Both buttons cancel the dialog and then notify the host. The second button
                    // first opens the help center page.
                    AlertDialogFactory.showSchoolRequestedDialog(activity, schoolName,
                        { dialog, _ ->
                            dialog?.cancel()
                            confirmSchoolCallback()
                        },
                        { dialog, _ ->
                            dialog?.cancel()
                            ActivityUtil.startActivity(
                                activity,
                                EdmodoWebViewActivity.createIntent(
                                    getString(R.string.learn_more),
                                    AppSettings.current.helpCenterPath,
                                    null
                                )
                            )
                            confirmSchoolCallback()
                        }
                    )
                } else {
                    confirmSchoolCallback()
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to update school id" }
                // Only a 403 is examined further. If its error list contains the organization
                // message, the toast says the organization forbids switching; any other error, or
                // any other status, gets the generic failure toast.
                if (e.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    val errors = NetworkErrorUtil.getErrors(e)
                    if (!errors.isNullOrEmpty() && errors.contains(
                            getString(R.string.error_confirm_school_with_org)
                        )
                    ) {
                        ToastUtil.showShort(R.string.switch_school_not_allow_by_org)
                    } else {
                        ToastUtil.showShort(R.string.error_update_school_id)
                    }
                } else {
                    ToastUtil.showShort(R.string.error_update_school_id)
                }
            } finally {
                // Dismiss progress bar
                FragmentExtension.hideWaitIndicator(this@ConfirmSchoolFragment)
            }
        }
    }

    private fun confirmSchoolCallback() {
        mCallback?.onSchoolConfirmed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // - Reconstruct from saved state or arguments -
        val bundle = savedInstanceState ?: arguments

        if (bundle != null) {
            mSchool = bundle.getParcelable("school")
            fromPage = bundle.getString("from_page")
        }
    }

    /**
     * These keys must match the ones read in onCreate and written by newInstance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("school", mSchool)
        outState.putString("from_page", fromPage)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * This is the expected way to create the fragment: it puts the school and page into the
         * arguments that onCreate reads, and either may be null.
         */
        @JvmStatic
        fun newInstance(school: School?, fromPage: String?): ConfirmSchoolFragment {
            return ConfirmSchoolFragment().applyArguments {
                putParcelable("school", school)
                putString("from_page", fromPage)
            }
        }
    }
}
