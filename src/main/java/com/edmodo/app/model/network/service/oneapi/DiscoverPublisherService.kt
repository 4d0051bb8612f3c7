/*
 * Declares the discover endpoints for publisher collections, partner publishers, their resources
 * and the filter options for those resources. The paged calls each return a PageResult and default
 * to ten items per page. The filter call takes no arguments, so its options can be loaded once and
 * passed back into getDiscoverPackageResource.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.publishers.PublisherPackage
import com.edmodo.app.model.datastructure.publishers.PublisherPackageResourceFilter
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface DiscoverPublisherService {

    @GET(url = "/discover_collections")
    fun getDiscoverPublisherPackagesById(@Query publisherId: Long,
                                         @Query page: Int,
                                         @Query perPage: Int = 10
    ): PageResult<PublisherPackage>

    /**
     * isPartner defaults to true, so a caller that omits it sends isPartner=true.
     */
    @GET(url = "/publishers")
    fun getDiscoverPublishers(@Query isPartner: Boolean = true,
                              @Query page: Int,
                              @Query perPage: Int = 10
    ): PageResult<DiscoverPublisher>

    /**
     * collectionId and source are required. The nullable filter strings default to null, and
     * status defaults to the fixed value shown.
     */
    @GET(url = "/discover_resources")
    fun getDiscoverPackageResource(@Query collectionId: Long,
                                   @Query source: String,
                                   @Query title: String? = null,
                                   @Query(name = "grades") categories: String? = null,
                                   @Query subjects: String? = null,
                                   @Query(name = "language") languages: String? = null,
                                   @Query(name = "content_type") types: String? = null,
                                   @Query status: String = "PUTAWAY",
                                   @Query page: Int,
                                   @Query perPage: Int = 10
    ): PageResult<DiscoverSingleResource>

    @GET(url = "/discover_filters/list_filter_params")
    fun getDiscoverPackageResourceFilter(): PublisherPackageResourceFilter
}
