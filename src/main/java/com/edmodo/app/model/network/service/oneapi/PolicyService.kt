/*
 * Fetches legal policies and records the user's consents to them.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.PolicyData
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface PolicyService {
    @GET("/legal_policy/find_policies")
    @Guest
    fun findPolicies(
            @Query countryId: String,
            @Query userType: String
    ): List<PolicyData>

    @GET("/legal_policy/find_policies")
    fun findBulkUploadStudentPolicies(
            @Query userType: String = "student",
            @Query policyType: String = "first_login"
    ): List<PolicyData>

    /**
     * All consents go in one map keyed by Int, and the call returns nothing.
     */
    @POST("/user_policy_consents")
    fun reportUserPolicyConsents(
            @BodyField policiesConsents: Map<Int, String>
    )
}
