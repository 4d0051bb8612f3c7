/*
 * Lists the GIFs of one category, a page at a time.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface MultimediaItemsService {

    @GET(url = "/multimedia_items")
    fun getMultiMediaPage(
        @Query page: Int,
        @Query categoryId: Long,
        @Query perPage: Int = 30
    ): PageResult<MultiMedia>
}
