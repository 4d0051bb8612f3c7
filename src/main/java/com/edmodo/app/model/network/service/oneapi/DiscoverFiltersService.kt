/*
 * Reads the subjects and grades Discover can be filtered by.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverFilter
import com.edmodo.network.http.GET

interface DiscoverFiltersService {

    @GET(url = "/discover_filters")
    fun getDiscoverFilter(): DiscoverFilter
}
