/*
 * Decides whether country-specific features are available by resolving one country code for the
 * current user. It checks it against fixed codes. getUserCountryId walks several session sources
 * in priority order, and the feature checks compare its result without regard to case.
 */
package com.edmodo.app.util

import com.edmodo.app.application.env.AppSession

/**
 * Util for control country customization data by user location.
 */
object CountryCustomization {
	enum class Feature {
		SMS;
	}

	/**
	 * SMS counts as enabled unless the resolved country is GH.
	 */
	fun isEnabled(feature: Feature): Boolean {
		return when (feature) {
			Feature.SMS -> !isGhanaCountry()
		}
	}

	/**
	 * Checks whether SMS collection is enabled for the current user's country or region.
	 */
	fun isSMSCollectEnabled(feature: Feature): Boolean {
		return when (feature) {
			// SMS collection is stricter than isEnabled: it is also off when the resolved code is
			// HK.
			Feature.SMS -> !isGhanaCountry() && !isHKRegion()
		}
	}

	/**
	 * The first non-empty value wins, in the order school, district, enterprise, user country,
	 * then location. For example, a school country of "US" with a user country of "GH" resolves to
	 * "US". Null means no source had a value.
	 */
	private fun getUserCountryId(): String? {
		val schoolCountryId = AppSession.getCurrentUserSchoolCountryId()
		if (!schoolCountryId.isNullOrEmpty()) {
			return schoolCountryId
		}

		val districtCountryId = AppSession.getCurrentUserDistrictCountryId()
		if (!districtCountryId.isNullOrEmpty()) {
			return districtCountryId
		}

		val enterpriseCountryId = AppSession.getCurrentUserEnterpriseCountryId()
		if (!enterpriseCountryId.isNullOrEmpty()) {
			return enterpriseCountryId
		}

		val userCountryId = AppSession.getCurrentUserCountryId()
		if (!userCountryId.isNullOrEmpty()) {
			return userCountryId
		}

		val location = AppSession.getCurrentUserLocation()
		if (!location.isNullOrEmpty()) return location

		return null
	}

	private fun isGhanaCountry(): Boolean {
		// A null id becomes "" and never matches, so an unresolved country keeps the feature
		// enabled; "gh" matches as well as "GH".
		return getUserCountryId().orEmpty().equals("GH", true)
	}

	private fun isHKRegion(): Boolean {
		return getUserCountryId().orEmpty().equals("HK", true)
	}
}
