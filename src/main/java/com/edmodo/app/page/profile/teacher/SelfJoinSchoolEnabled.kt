/*
 * Delegates the self-join-school check to the A/B test utility.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.ab.ABTestUtils

fun selfJoinSchoolEnabled(): Boolean = ABTestUtils.isSelfJoinSchoolEnable()
