/*
 * The data of a quiz resource's detail page: the Discover resource and the quiz content it points
 * to, either of which may be missing. It is the page's init data and the quiz header row's item.
 */
package com.edmodo.app.page.discover.resource

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuizDetailData(
    override val discoverResource: DiscoverSingleResource?,
    val quizContent: QuizContent?
) : ResourceData
