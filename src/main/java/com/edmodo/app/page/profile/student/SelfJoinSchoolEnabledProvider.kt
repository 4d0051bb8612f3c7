/*
 * A singleton function object that asks ABTestUtils afresh on every call, so the result is never
 * cached here.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.ab.ABTestUtils

object SelfJoinSchoolEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return ABTestUtils.isSelfJoinSchoolEnable()
    }
}
