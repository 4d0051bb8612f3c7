/*
 * Fetches the single feed card shown in the stream, which may be absent.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.network.OneAPI

internal suspend fun feedCardDef(): FeedCard? = OneAPI.getService().getFeedCard()
