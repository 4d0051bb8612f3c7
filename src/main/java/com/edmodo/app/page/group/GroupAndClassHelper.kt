/*
 * Classifies groups into main-type strings and turns those strings into intents that create or
 * open a class or group. The obtainMainType overloads check a Group, GroupMembership or
 * EnterpriseGroup in a fixed order: first the small-group flag, then groupUserTypeInt (0 for a
 * class, 1 for a group), then whether any group listing exists. The dispatch functions switch on
 * the resulting string. Creation intents go to CreateGroupActivity or
 * CreateEnterpriseGroupActivity, detail intents to GroupDetailActivity or
 * EnterpriseGroupDetailActivity, and any unrecognised string falls back to the class or plain
 * detail path.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.Intent
import com.edmodo.app.model.datastructure.groups.GroupListing
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.enterprise.CreateEnterpriseGroupActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity
import com.edmodo.app.util.isEnterpriseUser

/**
 * Main-type keys that the obtainMainType functions return and the dispatch functions match on;
 * MAIN_TYPE_GROUP_ALL is produced only by obtainMainTypeWhenCreation.
 */
const val MAIN_TYPE_CLASS = "main_type_class"
const val MAIN_TYPE_SMALL_GROUP = "main_type_small_group"
const val MAIN_TYPE_ENTERPRISE_GROUP = "main_type_enterprise_group"
const val MAIN_TYPE_PRIVATE_GROUP = "main_type_private_group"
const val MAIN_TYPE_GROUP_ALL = "main_type_group_all"

/**
 * The user type passed on is 1 for every group kind and 0 for classes. MAIN_TYPE_SMALL_GROUP and
 * any unlisted string reach the fallback at the end, so they build a class-creation intent.
 */
fun dispatchGroupClassCreateIntent(context: Context?, mainType: String,
                              creatingFirstGroup: Boolean, trackAnalytics: Boolean): Intent {
    when(mainType) {
        MAIN_TYPE_GROUP_ALL -> {
            // The screen is chosen at call time: enterprise users get the enterprise creation
            // screen and everyone else gets the regular one.
            return if (isEnterpriseUser()) {
                createNewGroupIntent(context, 1,
                        creatingFirstGroup, trackAnalytics)
            } else {
                createOldGroupIntent(context, 1,
                        creatingFirstGroup, trackAnalytics)
            }
        }
        MAIN_TYPE_PRIVATE_GROUP -> {
            return createOldGroupIntent(context, 1,
                    creatingFirstGroup, trackAnalytics)
        }
        MAIN_TYPE_CLASS -> {
            return createOldGroupIntent(context, 0,
                    creatingFirstGroup, trackAnalytics)
        }
        MAIN_TYPE_ENTERPRISE_GROUP -> {
            return createNewGroupIntent(context, 1,
                    creatingFirstGroup, trackAnalytics)
        }
    }
    return createOldGroupIntent(context, 0,
            creatingFirstGroup, trackAnalytics)
}

/**
 * Maps a user type back to a creation main type: 1 gives MAIN_TYPE_GROUP_ALL or
 * MAIN_TYPE_PRIVATE_GROUP depending on isEnterpriseUser, and any other value, such as 0 or 2,
 * gives MAIN_TYPE_CLASS. Passing the result to dispatchGroupClassCreateIntent yields the same user
 * type again.
 */
fun obtainMainTypeWhenCreation(groupUserType: Int): String {
    return if (groupUserType == 1) {
        if (isEnterpriseUser()) {
            MAIN_TYPE_GROUP_ALL
        } else {
            MAIN_TYPE_PRIVATE_GROUP
        }
    } else {
        MAIN_TYPE_CLASS
    }
}

private fun createOldGroupIntent(context: Context?, groupUserType: Int,
                                 creatingFirstGroup: Boolean, trackAnalytics: Boolean): Intent {
    return CreateGroupActivity.createIntent(groupUserType, creatingFirstGroup, trackAnalytics)
}

private fun createNewGroupIntent(context: Context?, groupUserType: Int,
                                 creatingFirstGroup: Boolean, trackAnalytics: Boolean): Intent {
    // The three values travel as extras under fixed string keys, whereas the regular screen's
    // intent comes from CreateGroupActivity.createIntent, which is given no context.
    return Intent(context, CreateEnterpriseGroupActivity::class.java).apply {
        putExtra("group_user_type", groupUserType)
        putExtra("creating_first_group", creatingFirstGroup)
        putExtra("track_analytics", trackAnalytics)
    }
}

@JvmOverloads
fun dispatchGroupClassDetailIntent(context: Context?, mainType: String, groupId: Long,
                                   groupMembership: GroupMembership? = null,
                                   enterpriseGroup: EnterpriseGroup? = null,
                                   isEnterpriseGroupCreated: Boolean = false,
                                   targetGroupDetailTab: Int = -1): Intent {
    when(mainType) {
        MAIN_TYPE_PRIVATE_GROUP, MAIN_TYPE_CLASS,
        MAIN_TYPE_SMALL_GROUP -> {
            return if (groupMembership != null) {
                if (targetGroupDetailTab >= 0) {
                    GroupDetailActivity.createIntent(groupMembership, targetGroupDetailTab)
                } else {
                    GroupDetailActivity.createIntent(groupMembership)
                }
            } else {
                GroupDetailActivity.createIntent(groupId)
            }
        }
        MAIN_TYPE_ENTERPRISE_GROUP -> {
            // A full EnterpriseGroup takes priority, and in that case the tab and membership are
            // not forwarded.
            return if (enterpriseGroup != null) {
                EnterpriseGroupDetailActivity.createIntent(enterpriseGroup, isEnterpriseGroupCreated)
            } else {
                // Without an EnterpriseGroup, the id is used and the tab is forwarded only when it
                // is non-negative; for example, tab 2 takes the first call and -1 takes the
                // second.
                if (targetGroupDetailTab >= 0) {
                    EnterpriseGroupDetailActivity.createIntent(groupId, isEnterpriseGroupCreated,
                            targetGroupDetailTab, groupMembership)
                } else {
                    EnterpriseGroupDetailActivity.createIntent(groupId, isEnterpriseGroupCreated,
                            groupMembership = groupMembership)
                }
            }
        }
    }
    // Any other string, including MAIN_TYPE_GROUP_ALL, opens the regular detail screen by id
    // alone, dropping the membership and the tab.
    return GroupDetailActivity.createIntent(groupId)
}

/**
 * The small-group flag is checked before the user type. A null membership is classed as
 * MAIN_TYPE_CLASS because obtainGroupClassType returns 0 for it.
 */
fun obtainMainType(groupMembership: GroupMembership?): String {
    if (isSmallGroup(groupMembership)) {
        return MAIN_TYPE_SMALL_GROUP
    } else {
        val groupClassType = obtainGroupClassType(groupMembership)
        when (groupClassType) {
            0 -> {
                return MAIN_TYPE_CLASS
            }
            1 -> {
                return obtainGroupMainType(groupMembership?.group)
            }
            else -> {
                return MAIN_TYPE_CLASS
            }
        }
    }
}

fun obtainMainType(group: Group?): String {
    if (isSmallGroup(group)) {
        return MAIN_TYPE_SMALL_GROUP
    } else {
        val groupClassType = obtainGroupClassType(group)
        when (groupClassType) {
            0 -> {
                return MAIN_TYPE_CLASS
            }
            1 -> {
                return obtainGroupMainType(group)
            }
            else -> {
                return MAIN_TYPE_CLASS
            }
        }
    }
}

/**
 * No user-type check is made here; an EnterpriseGroup is classified only by its small-group flag
 * and its listing list.
 */
fun obtainMainType(group: EnterpriseGroup?): String {
    if (isSmallGroup(group)) {
        return MAIN_TYPE_SMALL_GROUP
    } else {
        return obtainGroupMainType(group)
    }
}

fun obtainGroupClassType(groupMembership: GroupMembership?): Int {
    return obtainGroupClassType(groupMembership?.group)
}

/**
 * A null group or a null groupUserTypeInt reads as 0, the value that isClass tests for.
 */
fun obtainGroupClassType(group: Group?): Int {
    return group?.groupUserTypeInt ?: 0
}

fun isGroup(groupMembership: GroupMembership?): Boolean {
    return isGroup(groupMembership?.group)
}

fun isSmallGroup(groupMembership: GroupMembership?): Boolean {
    return groupMembership?.isSmallGroup ?: false
}

fun isClass(groupMembership: GroupMembership?): Boolean {
    return isClass(groupMembership?.group)
}

/**
 * Both null-safe comparisons are false for a null group, so a null group is neither a group nor a
 * class.
 */
fun isGroup(group: Group?): Boolean {
    return group?.groupUserTypeInt == 1
}

/**
 * The check group?.isSmallGroup == false excludes small groups and also groups whose flag is null.
 */
fun isPrivateGroup(group: Group?): Boolean {
    return isGroup(group) && !isEnterpriseGroup(group) && group?.isSmallGroup == false
}

fun isClass(group: Group?): Boolean {
    return group?.groupUserTypeInt == 0
}

fun isSmallGroup(group: Group?): Boolean {
    return group?.isSmallGroup ?: false
}

fun isSmallGroup(group: EnterpriseGroup?): Boolean {
    return group?.isSmallGroup ?: false
}

/**
 * A group counts as enterprise when its listing list has at least one element; a null or empty
 * list does not.
 */
fun isEnterpriseGroup(group: Group?): Boolean {
    return group?.groupListing?.firstOrNull() != null
}

fun isEnterpriseGroup(groupListing: List<GroupListing>?): Boolean {
    return groupListing?.firstOrNull() != null
}

/**
 * Only the first listing decides the level. A missing group, an empty list or a null listingType
 * all give "private_type".
 */
fun obtainGroupLevel(group: Group?): String {
    return group?.groupListing?.firstOrNull()?.listingType ?: "private_type"
}

fun obtainGroupLevel(groupListing: GroupListing?): String {
    return groupListing?.listingType ?: "private_type"
}

/**
 * Unlike obtainGroupLevel there is no default here: only an explicit "public_type" returns true.
 */
fun isPublicGroupLevel(groupListing: GroupListing?): Boolean {
    return groupListing?.listingType == "public_type"
}

fun isPublicGroupLevel(group: Group?): Boolean {
    return group?.groupListing?.firstOrNull()?.listingType == "public_type"
}

/**
 * Checks run in this order: small group, then enterprise by listings; everything else, including a
 * null group, counts as private.
 */
private fun obtainGroupMainType(group: Group?): String {
    return when {
        group?.isSmallGroup ?: false -> {
            MAIN_TYPE_SMALL_GROUP
        }
        isEnterpriseGroup(group) -> {
            MAIN_TYPE_ENTERPRISE_GROUP
        }
        else -> {
            MAIN_TYPE_PRIVATE_GROUP
        }
    }
}

/**
 * Same order as the Group version, but reads the EnterpriseGroup's own listing list.
 */
private fun obtainGroupMainType(group: EnterpriseGroup?): String {
    return when {
        group?.isSmallGroup ?: false -> {
            MAIN_TYPE_SMALL_GROUP
        }
        isEnterpriseGroup(group?.groupListing) -> {
            MAIN_TYPE_ENTERPRISE_GROUP
        }
        else -> {
            MAIN_TYPE_PRIVATE_GROUP
        }
    }
}

/**
 * Receiver forms of the functions above, for callers that write group.obtainMainType() or
 * group.isEnterpriseGroup.
 */
@JvmName("obtainMainTypeOf")
fun GroupMembership?.obtainMainType(): String = obtainMainType(this)

@JvmName("obtainMainTypeOf")
fun Group?.obtainMainType(): String = obtainMainType(this)

@JvmName("isEnterpriseGroupOf")
fun Group?.isEnterpriseGroup(): Boolean = isEnterpriseGroup(this)

@get:JvmName("isEnterpriseGroupProp")
val Group?.isEnterpriseGroup: Boolean get() = isEnterpriseGroup(this)

@get:JvmName("isPrivateGroupProp")
val Group?.isPrivateGroup: Boolean get() = isPrivateGroup(this)

@JvmName("isPublicGroupLevelOf")
fun Group?.isPublicGroupLevel(): Boolean = isPublicGroupLevel(this)

@get:JvmName("isClassProp")
val Group?.isClass: Boolean get() = isClass(this)

@get:JvmName("isGroupProp")
val Group?.isGroup: Boolean get() = isGroup(this)
