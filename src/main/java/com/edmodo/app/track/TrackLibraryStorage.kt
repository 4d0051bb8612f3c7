/*
 * Defines two library_view events about storage, a learn-more link click and a storage-limit tip
 * display, both implementing EmptySender and tagged with context library_page.
 */
package com.edmodo.app.track

open class TrackLibraryStorage(group: String, event: String, action: String, name: String):
        Track(group, event, action, name) {

    class LibraryStorageLearnMoreClick: TrackLibraryStorage("library_view",
            "learn_more_link", "click", "lib_storage_learn_more_click"), EmptySender

    class LibraryStorageLimitDisplay: TrackLibraryStorage("library_view",
            "hit_storage_limit_tip", "display", "lib_storage_limit_display"), EmptySender
    init {
        putString("context", "library_page")
    }
}
