/*
 * Looks up place names (city, region, country) that match what the user typed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.RegionalLocations
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface RegionalLocationsService {

    @GET(url = "/regional_locations")
    fun getRegionalLocations(@Query keyword: String): RegionalLocations
}
