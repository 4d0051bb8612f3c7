/*
 * Wraps another request body to report upload progress. writeTo sends the delegate's bytes through
 * a counting sink, and each chunk makes a listener call with the running byte count and the
 * delegate's total length.
 */
package com.edmodo.network.internal

import com.edmodo.network.OnProgressListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

internal class ProgressRequestBody(
    private val delegate: RequestBody,
    val callback: OnProgressListener
) : RequestBody() {
    private var currentLength = 0L

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        currentLength = 0L
        // Fires one callback before any bytes are written, so the listener gets its first report
        // before the upload starts.
        callback.onProgress(currentLength, contentLength)

        val forwardingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                currentLength += byteCount
                callback.onProgress(currentLength, contentLength)
                super.write(source, byteCount)
            }
        }

        val buffer = forwardingSink.buffer()

        delegate.writeTo(buffer)
        // Flushing pushes the last buffered bytes through the counting sink, so the final callback
        // reaches the full length.
        buffer.flush()
    }

    override fun isDuplex(): Boolean = delegate.isDuplex()

    override fun isOneShot(): Boolean = delegate.isOneShot()
}
