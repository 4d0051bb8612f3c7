/*
 * Declares the school calls: lookups by user, code or id, a search through the shared new_search
 * endpoint with type fixed to school, and creation of a school.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface SchoolsService {

    /**
     * user_id is nullable. The result is a plain list rather than a page.
     */
    @GET(url = "/schools")
    fun getSchoolListByUserId(
            @Query("user_id") userId: Long?
    ): List<School>

    /**
     * The result is nullable, so an unknown code must be handled as null by the caller.
     */
    @GET(url = "/schools/find_by_code/{code}")
    @Guest
    fun getSchoolByCode(
            @Path("code") code: String
    ): School?

    @GET(url = "/schools/{schoolId}")
    fun getSchoolById(
        @Path("schoolId") schoolId: Long
    ): School?

    @GET(url = "/new_search")
    fun getSchoolPage(
            @Query("q") query: String?,
            @Query("type") type: String = "school"
    ): PageResult<School>

    /**
     * Every field is a required String, including the country id and both grade levels.
     */
    @POST(url = "/schools")
    fun createSchool(
            @BodyField("name") name: String?,
            @BodyField("address") address: String?,
            @BodyField("city") city: String?,
            @BodyField("state") state: String?,
            @BodyField("zipcode") zipCode: String?,
            @BodyField("country_id") countryId: String?,
            @BodyField("start_level") startLevel: String?,
            @BodyField("end_level") endLevel: String?
    ): School
}
