/*
 * Each constant holds the string that getItemTypes returns.
 */
package com.edmodo.app.model.datastructure.stream

/**********
 * Specify a few item sort filters here for easier usage.
 */
enum class SortFilter (@get:JvmName("itemTypesProp") val itemTypes: String) {
    LATEST_POSTS("latest_posts"),
    LATEST_ACTIVITY("latest_activity");

    fun getItemTypes(): String {
        return itemTypes
    }
}
