/*
 * Pairs a search page with the string resource used as its title.
 */
package com.edmodo.app.page.search.data

import androidx.annotation.StringRes

data class SearchPageTitle(val page: SearchPages, @StringRes val title: Int)
