/*
 * Immutable settings for one discover resource: resource and publisher ids, an optional deep-link
 * path, a category translation key with fallback text, product group, event key, a deep-link share
 * flag and env.
 */
package com.edmodo.app.model.datastructure.discover

data class DiscoverResourceConfig(val resourceId: Long, val publisherId: Long,
                                  val deepLinkPath: String?,
                                  val androidCategoryTranslationKey: String?,
                                  val categoryFallbackString: String?,
                                  @get:JvmName("productGroupProp") val productGroup: String?,
                                  val eventKey: String?,
                                         val enableDeepLinkShare: Boolean,
                                         val env: String?) {
    fun getProductGroup() = productGroup

}
