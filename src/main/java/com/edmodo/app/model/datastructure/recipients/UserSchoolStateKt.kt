/*
 * Stores a nullable UserSchoolState in SharedPref under fixed keys. The public extension writes
 * the confirmed school, its district and its enterprise account through three private helpers. It
 * then writes the pending school, district and account to a parallel set of keys, and finally
 * nextAction. Every key is written on each call: a null receiver or a null nested object sets IDs
 * to 0L and strings to null, so nothing from an earlier state is left behind.
 */
package com.edmodo.app.model.datastructure.recipients

import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.pref.*

/**
 * 更新用户关联的学校和机构信息
 */
fun UserSchoolState?.updateUserSchoolState() {
    updateCurrentUserSchool(this?.belongsTo)
    // The district and the enterprise account are taken from belongsTo, so the three helpers
    // always describe the same confirmed school.
    updateCurrentUserDistrict(this?.belongsTo?.district)
    updateCurrentUserEnterprise(this?.belongsTo?.enterpriseAccount)

    // The pending entries are kept apart from the confirmed ones, and an ID of 0L here means there
    // is no pending item.
    SharedPref.set(CURRENT_USER_PENDING_SCHOOL_ID, this?.pending?.id ?: 0L)
    SharedPref.set(CURRENT_USER_PENDING_SCHOOL_NAME, this?.pending?.name)
    SharedPref.set(CURRENT_USER_PENDING_DISTRICT_ID, this?.pending?.district?.id ?: 0L)
    SharedPref.set(CURRENT_USER_PENDING_DISTRICT_NAME, this?.pending?.district?.name)
    SharedPref.set(CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_ID, this?.pending?.enterpriseAccount?.id ?: 0L)
    SharedPref.set(CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_NAME, this?.pending?.enterpriseAccount?.name)
    SharedPref.set(CURRENT_USER_PENDING_ENTERPRISE_ACCOUNT_CODE, this?.pending?.enterpriseAccount?.code)

    SharedPref.set(CURRENT_USER_SCHOOL_NEXT_ACTION, this?.nextAction)
}

/*
 * 更新当前用户关联的学校信息
 */
private fun updateCurrentUserSchool(school: UserSchool?) {
    SharedPref.set(CURRENT_USER_SCHOOL_ID, school?.id ?: 0L)
    SharedPref.set(CURRENT_USER_SCHOOL_NAME, school?.name)
    SharedPref.set(CURRENT_USER_SCHOOL_CITY, school?.city)
    SharedPref.set(CURRENT_USER_SCHOOL_STATE, school?.state)
    // The school avatar URL is always cleared, whatever the school. The cast gives the null a
    // String? type for the set call.
    SharedPref.set(CURRENT_USER_SCHOOL_AVATAR_URL, null as String?)
    SharedPref.set(CURRENT_USER_SCHOOL_BELONG_COUNTRY_ID, school?.countryId)
}

/*
 * 更新当前用户关联的机构信息
 */
private fun updateCurrentUserDistrict(district: District?) {
    SharedPref.set(CURRENT_USER_DISTRICT_ID, district?.id ?: 0L)
    SharedPref.set(CURRENT_USER_DISTRICT_NAME, district?.name)
    SharedPref.set(CURRENT_USER_DISTRICT_AVATAR_URL, district?.largeAvatar)
    SharedPref.set(CURRENT_USER_DISTRICT_CITY, district?.city)
    SharedPref.set(CURRENT_USER_DISTRICT_STATE, district?.state)
}

/**
 * 更新当前用户关联的组织信息
 */
private fun updateCurrentUserEnterprise(enterpriseAccount: User.EnterpriseAccount?) {
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_ID, enterpriseAccount?.id ?: 0L)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME, enterpriseAccount?.name)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE, enterpriseAccount?.code)
}
