/*
 * Behaves exactly like OneApiHandler but uses the WaterBoy server path from current settings.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSettings
import com.edmodo.network.ServiceHandler

object WaterBoyHandler : ServiceHandler by OneApiHandler {
    override fun getBaseUrl(): String = AppSettings.current.waterboyServerPath
}
