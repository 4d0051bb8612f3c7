/*
 * The history of a school turning down a user's requests to join it; the app makes no calls to it
 * yet.
 */
package com.edmodo.app.model.network.service.oneapi

interface SchoolRejectJoinRequestHistoriesService
