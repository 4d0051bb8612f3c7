/*
 * The recipients body field of a post, assignment, quiz or event: the chosen recipients grouped by
 * kind, each as {"id": ...}. Groups chosen as "parents of the group" go under parent_groups;
 * communities (school, district ...) keep their string ids. Empty kinds are left out.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.recipients.AllConnections
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User

class RecipientParams(
    val users: List<IdParam>? = null,
    val groups: List<IdParam>? = null,
    val parentGroups: List<IdParam>? = null,
    val communities: List<IdParam>? = null,
    val topics: List<IdParam>? = null,
    val allConnections: List<IdParam>? = null
) {
    class IdParam(val id: Any)

    companion object {
        @JvmStatic
        fun create(recipients: List<BaseRecipient?>?): RecipientParams {
            val list = recipients.orEmpty().filterNotNull()
            fun ids(ids: List<Any?>) = ids.filterNotNull().map { IdParam(it) }.ifEmpty { null }
            val groups = list.filterIsInstance<Group>()
            return RecipientParams(
                users = ids(list.filterIsInstance<User>().map { it.id }),
                groups = ids(groups.filter { it.type != "parent_group" }.map { it.id }),
                parentGroups = ids(groups.filter { it.type == "parent_group" }.map { it.id }),
                communities = ids(list.filterIsInstance<Community>().map { it.id }),
                topics = ids(list.filterIsInstance<Topic>().map { it.id }),
                allConnections = ids(list.filterIsInstance<AllConnections>().map { it.id })
            )
        }
    }
}
