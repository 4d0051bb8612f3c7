/*
 * Stand-in for the Matomo analytics SDK (not served here): one instance per process, holding the
 * application context the trackers are built for.
 */
package org.matomo.sdk

import android.content.Context

class Matomo private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: Matomo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Matomo =
            instance ?: Matomo(context.applicationContext ?: context).also { instance = it }
    }
}
