/*
 * Supplies the description text for a policy by its name, passes policy file downloads on to
 * AttachmentsUtil, and reports the onboarding consents before asking for the next step.
 */
package com.edmodo.app.page.auth.policy

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.PolicyService
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.launch.navigation.tour.ActionHelper
import com.edmodo.app.util.AttachmentsUtil

class PolicyHelper {

    fun getDesc(name: String?): String {
        // Only "school_admin_policy" gets the admin description. Any other name, including null,
        // gets the generic agree text.
        return if (name == "school_admin_policy") {
            ActionHelper.getString(R.string.admin_policy_desc)
        }
        else {
            ActionHelper.getString(R.string.agree_policy)
        }
    }

    fun downloadResource(activity: BaseActivity<*>, url: String) {
        AttachmentsUtil.downloadPublicFile(activity, url)
    }

    /**
     * Sends the consents (policy id to agree time) to the server, then returns the onboarding step
     * that follows the policy step. Network errors reach the caller.
     */
    suspend fun buildNextStep(policiesConsents: Map<Int, String>): String {
        OneAPI.getService<PolicyService>().reportUserPolicyConsents(policiesConsents)
        return UserRegStepHelper.getNextOnboardingStep("consent_policies")
    }
}
