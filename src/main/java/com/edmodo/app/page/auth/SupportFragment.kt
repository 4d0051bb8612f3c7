/*
 * Builds a support screen of clickable rows. One helper fills each row with a bold name and an
 * optional value, and routes its clicks back to this fragment. The help center and about rows are
 * filled synchronously. The MOE support and privacy rows are filled inside a UI coroutine, because
 * showing the MOE row depends on a session check run off the main thread. Clicks are matched by
 * view id and open a web view activity with a title and URL chosen for that row.
 */
package com.edmodo.app.page.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class SupportFragment : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance() = SupportFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_support
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchUI {
            // Everything after the withIO call in this block waits for the background check, so
            // these rows may be filled after the help center and about rows.
            requireView().findViewById<View>(R.id.moeSupport).run {
                initializeItem(
                        this,
                        getString(R.string.get_moe_support),
                        ""
                )
                // Only users belonging to a MOE account see the MOE support item
                visibility = if (withIO { Session.isCurrentUserBelongsToMoeUser })
                    View.VISIBLE else View.GONE
                // The features text is shown whatever the MOE check returns.
                requireView().findViewById<TextView>(R.id.features)?.visibility = View.VISIBLE
            }

            requireView().findViewById<View>(R.id.privacyPolicy)?.visibility = View.VISIBLE
            // This row is filled only after the MOE lookup resumes the coroutine.
            requireView().findViewById<View>(R.id.privacyPolicy).run {
                initializeItem(this, getString(R.string.privacy_policy), "")
            }
        }

        requireView().findViewById<View>(R.id.helpCenter).run {
            initializeItem(this, getString(R.string.go_to_help_center), "")
        }
        requireView().findViewById<View>(R.id.about).run {
            // Both name and value are non-empty here, so the about row always shows two lines.
            initializeItem(this,
                    getString(R.string.about_version, VersionUtil.versionName),
                    getString(R.string.about_company, DateUtil.currentYear.toString())
            )
        }

        requireView().findViewById<View>(R.id.about).setBackgroundColor(ContextCompat.getColor(view.context, R.color.background_gray))
    }

    /**
     * An empty string hides its TextView with GONE, so rows passed "" show only their name. Every
     * row set up here gets this fragment as its click listener.
     */
    private fun initializeItem(view: View, name: String, value: String) {
        view.findViewById<TextView>(R.id.tvName).apply {
            text = name
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            paint.isFakeBoldText = true
        }
        view.findViewById<TextView>(R.id.tvValue).apply {
            text = value
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            paint.isFakeBoldText = true
        }

        view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        runOnActivity {
            // Ids without a branch do nothing, including the about row, which still gets a
            // listener.
            when(v?.id) {
                R.id.moeSupport -> {
                    // The same number goes to getUrl and getTitle, so the page and its title
                    // match.
                    val url = PrivacyPolicyHelper.getUrl(4)
                    val title = PrivacyPolicyHelper.getTitle(it, 4)
                    ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(
                            title,
                            url,
                            null
                    ))
                }
                R.id.helpCenter -> {
                    // The help center takes its URL from AppSettings and a fixed string title
                    // instead of PrivacyPolicyHelper.
                    ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(
                            getString(R.string.help),
                            AppSettings.current.helpCenterPath,
                            null
                    ))
                }
                R.id.privacyPolicy -> {
                    val url = PrivacyPolicyHelper.getUrl(1)
                    val title = PrivacyPolicyHelper.getTitle(requireContext(), 1)
                    ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(
                            title,
                            url,
                            null
                    ))
                }
            }
        }
    }
}
