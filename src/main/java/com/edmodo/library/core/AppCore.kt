/*
 * Holds the Application globally. init must run before instance is read, or the access throws.
 */
package com.edmodo.library.core

import android.app.Application

object AppCore {
    lateinit var instance: Application
        private set

    fun init(application: Application) {
        instance = application
    }
}
