/*
 * Keeps the content frame filled with either the enterprise tabs or the regular tabs, whichever
 * matches isEnterpriseUser when the check runs. checkGroupsFragment runs once the view exists and
 * again each time a UserSchoolChange event arrives on the EventBus. When that event comes while
 * the fragment is not resumed, the isSchoolChange flag holds the check until the next onResume.
 */
package com.edmodo.app.page.community

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.library.core.LogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * This container will determine whether the
 * EnterpriseGroupsAndPagesTabsFragment
 * or GroupsAndPagesTabsFragment will be shown.
 * If it switches between enterprise/ not at
 * the run time, it will do the switching for the user.
 */
class GroupsAndPagesContainerFragment : BaseFragment() {

    /**
     * Set when a school change arrives while the fragment is not resumed, and cleared in onResume
     * before the held check runs. Several changes while paused lead to a single check.
     */
    private var isSchoolChange = false

    override fun getLayoutId(): Int {
        return R.layout.single_content_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkGroupsFragment()
        // Registered after the first check and unregistered in onDestroyView, so events only
        // arrive while the view exists.
        EventBusUtil.register(this)
    }

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isSchoolChange) {
            isSchoolChange = false
            checkGroupsFragment()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange?) {
        LogUtil.d { "school change isEnterpriseUser: ${isEnterpriseUser()}" }
        if (isResumed) {
            checkGroupsFragment()
        } else {
            isSchoolChange = true
        }
    }

    /**
     * Replaces the fragment only when the current one has the wrong type, so repeated checks leave
     * the existing tabs and their state alone.
     */
    private fun checkGroupsFragment() {
        val currentFragment = FragmentExtension.findFragmentById<Fragment>(this, R.id.contentFrame)
        if (isEnterpriseUser()) {
            if (currentFragment !is EnterpriseGroupsAndPagesTabsFragment) {
                val enterpriseGroupsAndPagesTabsFragment = EnterpriseGroupsAndPagesTabsFragment()
                FragmentExtension.replaceFragment(this, R.id.contentFrame, enterpriseGroupsAndPagesTabsFragment)
            }
        } else {
            if (currentFragment !is GroupsAndPagesTabsFragment) {
                val groupsAndPagesTabsFragment = GroupsAndPagesTabsFragment()
                FragmentExtension.replaceFragment(this, R.id.contentFrame, groupsAndPagesTabsFragment)
            }
        }
    }

}
