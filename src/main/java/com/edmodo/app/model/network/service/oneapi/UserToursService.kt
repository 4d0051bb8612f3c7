/*
 * The feature tour of the signed-in user: the steps still to show, and marking one step done.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface UserToursService {

    @GET(url = "/user_tours")
    fun getUserTourSteps(@Query userId: Long): List<TourItem?>

    @PUT(url = "/user_tours/{tourId}/complete")
    fun uploadStepCompleted(@Path tourId: Long)
}
