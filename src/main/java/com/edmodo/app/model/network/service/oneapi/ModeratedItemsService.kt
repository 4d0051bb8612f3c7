package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * This API is for grabbing all moderated items for a group.
 * It will return moderated messages, replies and sub-replies.
 */
interface ModeratedItemsService {

    /**
     * @param page [Int] Use for paging.
     * @param groupId [Long] Group id of user is requesting.
     * @param perPage [Int] Number of items per page. Default is 20.
     * @param maxId [Long] Optional max id of the requested items.
     * @return [PageResult] A page containing list of moderated posts
     */
    @GET(url = "/moderated_items?item_types=message,reply,sub_reply")
    fun getModeratedItems(
        @Query page: Int? = null,
        @Query groupId: Long,
        @Query maxId: Long? = null,
        @Query perPage: Int = 20): PageResult<ModeratedPosts>
}
