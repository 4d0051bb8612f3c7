/*
 * What a class group and an enterprise group share for the open-group listing: their listings.
 */
package com.edmodo.app.model.datastructure.recipients

import com.edmodo.app.model.datastructure.groups.GroupListing

interface GenericGroup {
    val groupListing: List<GroupListing?>?
}
