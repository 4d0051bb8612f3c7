/*
 * Lists the GIF categories of the composer's GIF picker.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET

interface MultimediaItemCategoriesService {

    @get:GET(url = "/multimedia_item_categories")
    val multiMediaCategory: PageResult<MultiMediaCategory>
}
