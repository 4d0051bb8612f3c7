/*
 * Supplies the description text for a policy by its name and passes policy file downloads on to
 * AttachmentsUtil.
 */
package com.edmodo.app.page.auth.policy

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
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
}
