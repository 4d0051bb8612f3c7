/*
 * Shows who a post can be shared with and returns the picked option as this fragment's result.
 * onCreate recovers the current ShareType from saved state, or from the arguments if there is
 * none. onViewCreated builds the rows with createPublicOptions and an inline listener that records
 * a click and answers isSelect by comparing share types, so the highlight always follows
 * mSelectShareType. onSaveInstanceState writes under the same "share_type" key that newInstance
 * uses, so both paths restore the same way.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class PublishRecipientsFragment : BaseFragment() {
    private var mAdapter: PublishRecipientsAdapter? = null
    /**
     * This is the single source of truth for which row is highlighted; the adapter only asks for
     * it through isSelect.
     */
    private var mSelectShareType: ShareType? = null
    override fun getLayoutId(): Int =
        R.layout.fragment_recipients_rang

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvContent)?.run {
            layoutManager = LinearLayoutManager(this@PublishRecipientsFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.rvContent)?.addItemDecoration(EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        mAdapter = PublishRecipientsAdapter(object : PublishRecipientsAdapter.PublishRecipientsListener {
            override fun onItemClick(selectOption: PopupOption?) {
                if (selectOption == null) {
                    return
                }
                mSelectShareType = selectOption.shareType
                // Every row is rebound because both the old and the new selection must redraw.
                mAdapter?.notifyDataSetChanged()
                // The result is set again on each click with RESULT_OK and the chosen option under
                // "recipients_option". Closing the fragment is not done here.
                FragmentExtension.setResult(this@PublishRecipientsFragment, Activity.RESULT_OK, Intent().apply {
                    putExtra("recipients_option", selectOption)
                })
            }

            override fun isSelect(selectOption: PopupOption?): Boolean =
                mSelectShareType == selectOption?.shareType

        })
        requireView().findViewById<RecyclerView>(R.id.rvContent)?.run {
            adapter = mAdapter
        }
        // If the fragment has no activity at this point, the list is empty.
        mAdapter?.setList(createPublicOptions(activity).toMutableList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a choice made before the fragment was recreated
        // survives.
        var arguments = savedInstanceState
        if (arguments == null) {
            arguments = getArguments()
        }
        if (arguments != null) {
            // The safe cast gives null when the key is missing or holds another type, which leaves
            // no row selected.
            mSelectShareType = arguments.getSerializable("share_type") as? ShareType
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("share_type", mSelectShareType)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(selectShareType: ShareType?): PublishRecipientsFragment =
            PublishRecipientsFragment().applyArguments {
                putSerializable("share_type", selectShareType)
            }

        @JvmStatic
        fun createPublicOptions(context: Context?): List<PopupOption> {
            // A null context returns an empty list, since every label needs a string resource.
            val context = context ?: return emptyList()

            return mutableListOf<PopupOption>().apply {
                // Rows always appear in this order: all of Edmodo, then school, then connections,
                // then district. The school and district rows are added only when their conditions
                // hold.
                add(PopupOption(ShareType.PUBLIC_ALL_EDMODO, context.getString(R.string.any_teachers_on_edmodo),
                    R.drawable.ic_globe_small_black))

                // Add the school name as an option
                if (hasJoinedNormalSchool()) {
                    val schoolName = AppSession.currentUserSchoolName
                    // If the school name is empty, the label becomes the "any teachers at" string
                    // followed by the "my school" string.
                    val option = context.getString(R.string.any_teachers_at) +
                            schoolName.orEmpty().ifEmpty { context.getString(R.string.my_school) }
                    add(PopupOption(ShareType.SCHOOL, 5, option, null,
                        R.drawable.ic_school_small_black, 0))
                }

                add(
                    PopupOption(
                        ShareType.CONNECTIONS,
                        context.getString(R.string.your_connections),
                        R.drawable.ic_network_small_black
                    )
                )

                // This is a case-sensitive substring check, so any admin institution value
                // containing "district" adds the row.
                if (AppSession.getCurrentUserAdminInstitution().contains("district")) {
                    // The label is built the same way as the school one, falling back to the "my
                    // district" string when the district name is empty.
                    AppSession.currentUserDistrictName
                        .let {
                            context.getString(R.string.any_teachers_at) + it.orEmpty()
                                .ifEmpty { context.getString(R.string.my_district) }
                        }
                        .let { option ->
                            add(
                                PopupOption(
                                    ShareType.DISTRICT, 2, option, null,
                                    R.drawable.ic_district_small_black, 0
                                )
                            )
                        }
                }
            }
        }
    }
}
