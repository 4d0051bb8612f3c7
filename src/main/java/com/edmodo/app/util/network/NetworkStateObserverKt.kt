@file:JvmName("NetworkStateObserverKt")

package com.edmodo.app.util.network

/**
 * No available network
 */
const val NETWORK_STATE_NONE = -1

/**
 * Any available network
 */
const val NETWORK_STATE_AVAILABLE = 0

/**
 * Mobile network
 */
const val NETWORK_STATE_MOBILE = 1

/**
 * VPN network
 */
const val NETWORK_STATE_VPN = 2

/**
 * WIFI network
 */
const val NETWORK_STATE_WIFI = 3
