/*
 * Suspends while fetching this message again by its id and returns the service's result.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI

suspend fun Message.fetchMessageById(): Message {
    return OneAPI.getService().getMessageById(id)
}
