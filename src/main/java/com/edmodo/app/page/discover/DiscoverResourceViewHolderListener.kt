/*
 * Defines the click callbacks that Discover list view holders raise to the hosting screen for
 * resources, publishers, categories and collections. Only onItemClick, onBrandClick and
 * onMoreClick must be implemented. Every other callback has an empty default, so an implementer
 * overrides only the gestures its list shows, and the rest are ignored.
 */
package com.edmodo.app.page.discover

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverResource
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message

@Deprecated("If Discover v2 is available, this can be deleted")
interface DiscoverResourceViewHolderListener {
    fun onItemClick(resource: DiscoverSingleResource)

    fun onShareClick(attachable: Attachable?) {
        // To be overrided
    }

    fun onSaveClick(attachable: Attachable?) {
        // To be overrided
    }

    /**
     * Receives the publisher's user id, not a resource id.
     */
    fun onBrandClick(publisherUserId: Long)

    fun onMoreClick(resource: DiscoverSingleResource)

    fun onPreviewQuizClick(quizContent: QuizContent) {
        // To be overrided
    }

    fun onAppAndGameNameClick(singleResource: DiscoverSingleResource?) {
        // To be overrided
    }

    fun onShareToExternal(resource: DiscoverSingleResource?) {
        // To be overrided
    }

    fun onShareToClassAndGroup(resource: DiscoverSingleResource?) {
        // To be overrided
    }

    /**
     * Publisher and message arrive separately, and either may be null.
     */
    fun onNexxGenNewsVideoItemClick(
        publisher: DiscoverResource.Publisher?,
        message: Message?,
    ) {
        // To be overrided
    }

    fun onCategoryTitleClick(resourceHeader: DiscoverCategoryTitle?) {
        // To be overrided
    }

    fun onViewAllClick(categoryTitle: DiscoverCategoryTitle?) {
        // To be overrided
    }

    /**
     * A null collection is passed through, so implementers must check for it.
     */
    fun onViewCollectionClick(discoverCollection: DiscoverCollection?) {
        // To be overrided
    }
}
