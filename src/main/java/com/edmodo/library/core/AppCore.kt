/*
 * Holds the Application globally. init must run before instance is read, or the access throws.
 * Resolves string and colour resources through that Application.
 */
package com.edmodo.library.core

import android.app.Application
import androidx.core.content.ContextCompat

object AppCore {
    @get:JvmName("instanceProp")
    lateinit var instance: Application
        private set

    /**
     * Java-style access from Kotlin callers: AppCore.INSTANCE.x and AppCore.getInstance().
     */
    val INSTANCE: AppCore
        get() = this

    @JvmStatic
    fun getInstance(): Application = instance

    fun init(application: Application) {
        instance = application
    }

    @JvmStatic
    fun getStringById(resId: Int, vararg formatArgs: Any?): String {
        // Without arguments the text is taken as it is, so a literal '%' needs no escaping.
        return if (formatArgs.isEmpty()) instance.getString(resId) else instance.getString(resId, *formatArgs)
    }

    @JvmStatic
    fun getColorById(colorResId: Int): Int {
        return ContextCompat.getColor(instance, colorResId)
    }
}

/**
 * Static-call forms, getStringById(AppCore, id), used where the lookup is written as a helper call.
 */
fun getStringById(core: AppCore, resId: Int, vararg formatArgs: Any?): String = core.getStringById(resId, *formatArgs)

fun getColorById(core: AppCore, colorResId: Int): Int = core.getColorById(colorResId)
