/*
 * Decides whether to block a signed-in user who is neither in the "enable-non-org" experiment nor
 * an organization user, and if so shows a restriction dialog on the login screen. prepare() starts
 * a background IO job whose requests are made only for their side effects, and may renew the
 * token. isReadyShow() waits once for that job, then reads the local experiment and org-user
 * state. show() builds the dialog, and its verified callback reports completion to
 * ModalController. prepare() must run before isReadyShow() for the wait to happen; otherwise
 * isReadyShow() just reads the current state.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.activity.InternalLoginActivity
import com.edmodo.app.model.hasSchoolPending
import com.edmodo.app.model.isOrgUser
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AbTestsService
import com.edmodo.app.model.network.service.oneapi.OauthService
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.pref.NEED_REFRESH_TOKEN
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.common.OrgRestrictDialog
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

class OrgRestrictModalShower : IModalShower {

    /**
     * Job started by prepare(); it is null before prepare() and again after isReadyShow() has
     * waited on it.
     */
    private var campaignDeferred: Deferred<Unit>? = null

    // 标记是否正在显示弹窗
    override var isShowing: Boolean = false

    // 属于机构用户的验证弹窗
    private var mOrgRestrictDialog: OrgRestrictDialog? = null

    override suspend fun prepare() {
        // Any response is discarded; only a NetworkError changes local state, storing the
        // experiment as disabled so the non-experiment branch below runs.
        campaignDeferred = asyncIO {
            try {
                // 其实不关心接口返回什么，只关心接口请求是否成功
                withIO {
                    OneAPI.getService<AbTestsService>().getAbTestByKey("enable-non-org")
                }
            } catch (e: NetworkError) {
                // 请求失败，本地记为未开启试验
                withIO {
                    ABTestUtils.saveAbTestState("enable-non-org", "disabled")
                }
            }

            // 本地是否开启试验
            if (ABTestUtils.isEnableNonOrg()) {
                // 开启试验则尝试刷新token，完毕

                refreshToken()
            } else {
                // 没开启试验，何必脱裤子放屁？确认下有没有用户权限吧
                try {
                    // A failure here is only logged, so isOrgUser() below sees whatever state was
                    // already stored.
                    withIO {
                        OneAPI.getService<ProfilesService>().getMe()
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e)
                }

                // 经过获取用户信息后，本地肯定更新了，再次判断是否机构用户
                    if (isOrgUser()) {
                        // 是机构用户，会有刷新token
                        refreshToken()
                    } else {
                        // 不是机构用户，获取学校信息，确认是否处在验证流程中
                        try {
                            withIO {
                                OneAPI.getService<UsersService>().getUserSchoolInfo()
                            }
                        } catch (e: NetworkError) {
                            LogUtil.e(e)
                        }
                    }
            }
        }
    }

    /**
     * Renews only when NEED_REFRESH_TOKEN is set, which show() does. OneApiTokenRefreshed is
     * posted only if the renew call returns without throwing.
     */
    private suspend fun refreshToken() {
        if (SharedPref.get(NEED_REFRESH_TOKEN)) {
            try {
                withIO {
                    OneAPI.getService<OauthService>().renewOneApiToken()
                    EventBusUtil.post(SubscribeEvent.OneApiTokenRefreshed())
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }
        }
    }

    /**
     * Clearing the job after awaiting it means later calls skip the wait. For example, experiment
     * disabled after a failed request and not an org user gives true.
     */
    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            campaignDeferred?.await()
            campaignDeferred = null
            
            !(ABTestUtils.isEnableNonOrg() || isOrgUser())
        }
    }

    /**
     * 弹窗仅存在于登录页，且只有当前Activity是InternalLoginActivity才显示
     */
    override suspend fun show() {
        // Takes the first entry ActivityStackUtil yields; the dialog shows only if that entry is
        // the internal login activity.
        val activity = ActivityStackUtil.firstOrNull { true }
        // 是否已经在登录页，只有这个时候才显示
        if (activity !is InternalLoginActivity) {
            return
        }

        // Dismisses any earlier dialog so two never stack.
        this.mOrgRestrictDialog?.dismissAllowingStateLoss()
        this.mOrgRestrictDialog = null

        // Parents, or users with a pending school, get the "pending" variant; everyone else gets
        // "not_request".
        this.mOrgRestrictDialog = if (AppSession.isParent() || hasSchoolPending()) {
            // 正常老师或家长带着系统消息还在待机构验证
            OrgRestrictDialog.newInstance("pending")
        } else {
            OrgRestrictDialog.newInstance("not_request")
        }

        // 注册弹窗的退出点击事件，一定是要退出
        this.mOrgRestrictDialog?.listener = object : OrgRestrictDialog.LogoutListener {
            override fun logout() {
                activity.logout()
            }
        }

        // 注册弹窗验证通过事件，提示完毕
        this.mOrgRestrictDialog?.verifiedListener = object : OrgRestrictDialog.OnVerifiedListener {
            override fun onVerified() {
                showDone()
            }
        }

        // Reset only by showDone(); the logout path leaves it true.
        this.isShowing = true
        // 确保Activity处在Resumed状态
        mOrgRestrictDialog?.showOnResume(activity)
        // Forces a token renewal on the next refreshToken() call.
        SharedPref.set(NEED_REFRESH_TOKEN, true)
    }

    /**
     * Runs only from the dialog's verified callback. It clears state before notifying
     * ModalController so the next modal sees this one as closed.
     */
    private fun showDone() {
        this.isShowing = false
        this.mOrgRestrictDialog = null

        ModalController.onModalDone(this)
    }
}
