/*
 * Exposes one INetworkStateManager through a read-only property.
 */
package com.edmodo.app.util.network

interface INetworkStateManagerProvider {

    val networkStateManager: INetworkStateManager

}
