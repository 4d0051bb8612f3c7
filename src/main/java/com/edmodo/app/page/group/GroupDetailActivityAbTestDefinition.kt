/*
 * Loads the string-to-string settings of one fixed A/B test key.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.network.OneAPI

private suspend fun fetchClassGroupImageAbTest(): Map<String, String> = OneAPI.getService()
        .getAbTestByKey("classgroup-image-feature")
