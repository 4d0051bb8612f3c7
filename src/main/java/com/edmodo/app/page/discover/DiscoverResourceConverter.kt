/*
 * Flattens discover payloads, which are grouped by publisher, into flat lists of
 * DiscoverSingleResource rows, one row for each app or game, so both can use the same
 * single-resource model. Each public converter first drops resources whose userId is not in the
 * given publisher set. It then expands the apps or games list of each remaining resource, and the
 * private extension helpers map the publisher into a ResourceCreator and the item into a Content.
 * The two converters differ only in which list they read and the type string they stamp, and no
 * state is kept between calls.
 */
package com.edmodo.app.page.discover

import com.edmodo.app.model.datastructure.discover.DiscoverApp
import com.edmodo.app.model.datastructure.discover.DiscoverGame
import com.edmodo.app.model.datastructure.discover.DiscoverResource
import com.edmodo.app.model.datastructure.discover.DiscoverResource.Publisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource.ResourceCreator
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.kotlin.toArrayList

object DiscoverResourceConverter {
    fun appsConverter(
        discoverResources: List<DiscoverResource>?,
        publisherUserIds: Set<Long>,
    ): ArrayList<DiscoverSingleResource>? {
        // A null or empty input returns null, but a non-empty input whose resources are all
        // filtered out returns an empty list, so callers must handle both outcomes.
        if (discoverResources.isNullOrEmpty()) {
            return null
        }

        // Only resources whose userId is in publisherUserIds survive; for example, userIds 5, 7
        // and 9 with the set {7} keep only the resource of user 7. Duplicate resources are not
        // merged, so each one yields its own rows.
        val validDiscoverResources =
            discoverResources.filter { publisherUserIds.contains(it.userId) }
        val singleResources =
            validDiscoverResources.flatMap { discoverResource ->
                discoverResource.apps.orEmpty().filterNotNull().map { app ->
                    DiscoverSingleResource(
                        app.resourceId,
                        null,
                        0L,
                        "app",
                        null,
                        null,
                        false,
                        discoverResource.publisher.toCreator(),
                        app.toContent(),
                        discoverResource.publisher.isFollowing(),
                        0,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                    )
                }
            }

        return singleResources.toArrayList()
    }

    fun gamesConverter(
        discoverResources: List<DiscoverResource>?,
        publisherUserIds: Set<Long>,
    ): ArrayList<DiscoverSingleResource>? {
        if (discoverResources.isNullOrEmpty()) {
            return null
        }

        val validDiscoverResources =
            discoverResources.filter { publisherUserIds.contains(it.userId) }
        val singleResources =
            validDiscoverResources.flatMap { discoverResource ->
                discoverResource.games.orEmpty().filterNotNull().map { game ->
                    DiscoverSingleResource(
                        game.resourceId,
                        null,
                        0L,
                        "game",
                        null,
                        null,
                        false,
                        discoverResource.publisher.toCreator(),
                        game.toContent(),
                        discoverResource.publisher.isFollowing(),
                        0,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                    )
                }
            }

        return singleResources.toArrayList()
    }

    /**
     * Builds a creator from a user's id, names and small and large avatars; the follower count is
     * fixed at 0L, and a null user gives a null creator.
     */
    private fun User?.toCreator(): ResourceCreator? =
        this?.let {
            ResourceCreator(
                it.id,
                null,
                it.firstName,
                it.lastName,
                it.username,
                null,
                it.avatars?.let { avatars ->
                    ResourceCreator.Avatars(
                        avatars.small,
                        avatars.large,
                    )
                },
                0L,
            )
        }

    /**
     * Uses the publisher's userId and followersCount, with its avatar URL fields; a null publisher
     * gives a null creator, so rows can lack a creator.
     */
    private fun Publisher?.toCreator(): ResourceCreator? =
        this?.let {
            ResourceCreator(
                it.userId,
                null,
                it.firstName,
                it.lastName,
                it.username,
                null,
                it.avatars?.let { avatars ->
                    ResourceCreator.Avatars(
                        avatars.smallAvatarUrl,
                        avatars.largeAvatarUrl,
                    )
                },
                it.followersCount,
            )
        }

    /**
     * A missing publisher counts as not followed.
     */
    private fun Publisher?.isFollowing(): Boolean = this?.isFollowing ?: false

    /**
     * Copies only id, title, description, url and thumbnailUrl from the app, and a null app yields
     * null content.
     */
    private fun DiscoverApp?.toContent(): DiscoverSingleResource.Content? =
        this?.let {
            DiscoverSingleResource.Content(
                it.id,
                it.title,
                it.description,
                null,
                it.url,
                null,
                null,
                null,
                false,
                null,
                null,
                it.thumbnailUrl,
            )
        }

    /**
     * Same shape as the app mapping, so app and game rows carry identical content fields.
     */
    private fun DiscoverGame?.toContent(): DiscoverSingleResource.Content? =
        this?.let {
            DiscoverSingleResource.Content(
                it.id,
                it.title,
                it.description,
                null,
                it.url,
                null,
                null,
                null,
                false,
                null,
                null,
                it.thumbnailUrl,
            )
        }
}
