/*
 * Filters a list of discover home sections into a new list, keeping their original order and
 * leaving the input list unchanged.
 */
package com.edmodo.app.page.discover2.detail.collection

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource

object CollectionDataHelper {

    /*
    Keeps only the resource sections that have a title key and contain at least one
    video, file, app, game, quiz or web link resource.
     */
    fun removeUnknownData(discoverHomes: List<DiscoverHome>): List<DiscoverHome> {
        val supportedList: MutableList<DiscoverHome> = mutableListOf()
        discoverHomes.forEach { discoverHome ->
            if (discoverHome.titleTranslationKey == null) {
                // This is some unknown components
                return@forEach
            }
            // Sections that are not a DiscoverHomeResource are dropped even when they have a title
            // key, and so is a resource section whose component1() list is null.
            if (discoverHome is DiscoverHomeResource) {
                discoverHome.component1()?.let { resources ->
                    for (singleResource in resources) {
                        // Null entries fail every check and are skipped; for example, a list
                        // holding [null, a quiz] keeps its section because of the quiz.
                        if (singleResource?.isVideo() == true || singleResource?.isFile == true || singleResource?.isApp() == true
                            || singleResource?.isGame() == true || singleResource?.isQuiz() == true || singleResource?.isWebLink == true
                        ) {
                            supportedList.add(discoverHome)
                            // Stops at the first supported resource, so each section is added at
                            // most once.
                            break
                        }
                    }
                }
            }
        }
        return supportedList
    }
}
