/*
 * Told of upload or download progress: bytes done so far and the total length (-1 when unknown).
 */
package com.edmodo.network

interface OnProgressListener {
    fun onProgress(length: Long, total: Long)
}
