/*
 * Turns a nullable list of containers into stream sources: each container's type string selects
 * its relationship or parent association, and nulls and other types are dropped. Only sources
 * whose stream source type is group or relationship are kept. The second overload also flags each
 * relationship for announcements using the child enterprise features.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.recipients.User

fun List<ParentStreamSourceContainer?>?.toSourceList():
        List<ParentStreamSource>? {
    return this?.mapNotNull {
        when (it?.type) {
            "relationship" -> it.relationship
            "parent_association" -> it.parentAssociation
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}

/**
 * @param childEnterPriseFeatures needed to set the [Relationship.streamAnnouncementEnable]
 */
fun List<ParentStreamSourceContainer?>?.toSourceList(
    childEnterPriseFeatures: List<User.ChildEnterPriseFeature?>?
): List<ParentStreamSource>? {
    return this?.mapNotNull {
        when (it?.type) {
            "relationship" -> {
                // The flag is set in place and is true only when some feature shares the student's
                // enterpriseAccountId and has announcement true; a null feature list gives false.
                it.relationship?.also { relationship ->
                    relationship.streamAnnouncementEnable =
                        (childEnterPriseFeatures ?: emptyList()).any { feature ->
                            relationship.student?.enterpriseAccountId == feature?.enterpriseAccountId
                                    && feature?.features?.announcement == true
                        }
                }
            }
            "parent_association" -> it.parentAssociation
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}
