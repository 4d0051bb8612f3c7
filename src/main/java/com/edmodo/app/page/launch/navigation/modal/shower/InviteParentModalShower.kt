/*
 * Decides whether to open the parent-invite screen for a student user, as one modal source for
 * ModalController. prepare checks role, education level, COPPA coverage and a stored back-off
 * schedule, and starts a background relationship fetch only when a prompt is due. isReadyShow
 * waits for that fetch, restarting it first if needRefresh is set, and reports ready only when no
 * parent account was found and the "has_modal_show" mark is absent. show then opens the invite
 * activity and reports completion, so prepare must run before isReadyShow for it to ever return
 * true.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import kotlin.math.pow

class InviteParentModalShower : IModalShower {

    override var isShowing: Boolean = false
    /**
     * Written only by the relationship fetch; stays false when no fetch ran, so isReadyShow then
     * answers false.
     */
    private var isNotRelateParent: Boolean = false
    private var relationshipDeferred: Deferred<Unit>? = null
    var needRefresh: Boolean = false

    companion object {
        private const val KEY_HIGHER_EDUCATION = "higher_education"
    }


    override suspend fun prepare() {
        withIO {
            if (!AppSession.isStudent()) return@withIO
            if (AppSession.currentUserStartLevel == KEY_HIGHER_EDUCATION) return@withIO
            if (!UserPermissionUtil.isCoveredByCOPPA()) return@withIO

            val currentTime = System.currentTimeMillis()
            val promptCount = getUserPromptCount()
            // Wait one week after the first prompt, doubling the interval with each further prompt.
            val nextPromptTime =
                if (promptCount > 0) {
                    // With a stored count of 1 the wait is 7 days after the last prompt, 2 gives
                    // 14 days and 3 gives 28 days.
                    getUserLastPromptedTime() + (7 * 24 * 60 * 60 * 1000 * 2.0.pow(
                        promptCount - 1.0
                    )).toLong()
                } else {
                    // No earlier prompt, so a prompt is due at once.
                    currentTime
                }
            if (currentTime >= nextPromptTime) {
                relationshipDeferred = getRelationships()
            }
        }
    }

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            // A pending fetch is cancelled and started again only when needRefresh is set.
            if (relationshipDeferred != null && needRefresh) {
                needRefresh = false
                relationshipDeferred?.cancel()
                relationshipDeferred = getRelationships()
            }
            relationshipDeferred?.await()
            // Clearing the fetch means later calls reuse the last result without fetching again.
            relationshipDeferred = null
            isNotRelateParent && !ModalController.isMark("has_modal_show")
        }
    }

    override suspend fun show() {
        // With no activity on the stack, the method returns without calling onModalDone.
        val activity = ActivityStackUtil.firstOrNull { true } ?: return
        activity.startActivity(
            InviteParentActivity.createIntent(
                "existing_user_timer"
            )
        )
        ModalController.onModalDone(this)
    }

    private suspend fun getRelationships(): Deferred<Unit> {
        return asyncIO {
            try {
                val familyRelationshipResponse =
                    OneAPI.getService().getRelationshipsPage(AppSession.currentUserId)
                // User type 3 is a parent account.
                val isRelated = familyRelationshipResponse?.data?.any {
                    it?.familyMember?.userType == 3
                } ?: false
                isNotRelateParent = !isRelated
            } catch (e: Exception) {
                // On failure isNotRelateParent keeps its previous value.
                LogUtil.e(e)
            }
        }
    }

    private fun getUserPromptCount(): Int =
        SharedPref.get(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT)

    private fun getUserLastPromptedTime(): Long =
        SharedPref.get(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME)
}
