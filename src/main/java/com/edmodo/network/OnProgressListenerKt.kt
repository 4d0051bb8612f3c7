/*
 * Adapts a (length, total) lambda into an OnProgressListener that forwards each onProgress call to
 * it unchanged; JvmName fixes the Java class name.
 */
@file:JvmName("OnProgressListenerKt")

package com.edmodo.network

/**
 * Simple wrapper
 */
fun ((Long, Long) -> Unit).toOnProgressListener() : OnProgressListener {
    return object : OnProgressListener {
        override fun onProgress(length: Long, total: Long) {
            this@toOnProgressListener(length, total)
        }
    }
}
