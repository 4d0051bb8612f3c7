/*
 * Reads one school district.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.District
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

interface DistrictsService {

    /**
     * The district id fills the {districtId} path segment, and the answer is read as one District.
     */
    @GET(url = "/districts/{districtId}")
    fun getDistrictById(@Path districtId: Long): District
}
