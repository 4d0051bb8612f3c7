/*
 * Header row for search results with a switch that limits results to the user's organization, a
 * link that opens the discover FAQ page in a web view, and a label showing the enterprise account
 * name in bold. All of its wiring happens once, in the constructor.
 */
package com.edmodo.app.page.search.view

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.CompoundButton

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchHeaderOrgSwitchBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString

class SearchResultOrgSwitchViewHolder(
    private val binding: SearchHeaderOrgSwitchBinding,
    onlyShowOrgResource: Boolean,
    listener: CompoundButton.OnCheckedChangeListener?
) : BaseViewHolder(binding) {
    init {
        // The initial state is applied before the listener is attached, so it does not fire the
        // listener; reversing the order would report a change the user never made.
        binding.scOnlyShowOrgResource.isChecked = onlyShowOrgResource
        binding.scOnlyShowOrgResource.setOnCheckedChangeListener(listener)

        // The URL is read from the current settings when the link is tapped, and each tap starts a
        // new web view screen.
        binding.tvLearnMore.setOnClickListener {
            ActivityUtil.startActivity(
                context,
                EdmodoWebViewActivity.createIntent(AppSettings.current.discoverOverviewAnFAQsUrl)
            )
        }

        setOnlyShowOrgResourceText()
    }

    override fun getBinding(): SearchHeaderOrgSwitchBinding {
        return binding
    }

    private fun setOnlyShowOrgResourceText() {
        val name = AppSession.getEnterpriseAccountName().orEmpty()
        val content = getString(R.string.only_show_org_resources, name)
        val spanStr = SpannableString(content)

        // set name bold.
        val nameStart = content.indexOf(name)
        val nameEnd = nameStart + name.length
        spanStr.setSpan(StyleSpan(Typeface.BOLD), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvOnlyShowOrgResource.text = spanStr
    }
}
