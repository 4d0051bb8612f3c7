/*
 * Converts one Parcelable, or a list of them, to gzip-compressed Parcel bytes and back. Writers
 * put the value into a pooled Parcel, marshall it and compress; readers decompress, unmarshall,
 * rewind and read with parcelableLoader. Bytes must go to the reader that matches their writer:
 * single-value bytes to toParcelable, list bytes to toParcelableList. Each Parcel is recycled in
 * finally, even when compression or reading throws.
 */
@file:JvmName("ParcelHelper")

package com.edmodo.app.util.cache

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Both readers use this loader to resolve Parcelable classes; it is a var, so callers can swap it
 * before reading.
 */
var parcelableLoader: ClassLoader? = ParcelLruCache::class.java.classLoader

fun Parcelable?.toByteArray() : ByteArray {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(this, 0)
        return gzip(parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

fun ByteArray.toParcelable() : Parcelable? {
    val parcel = Parcel.obtain()
    try {
        val unzippedByteArray = unGzip(this)
        parcel.unmarshall(unzippedByteArray, 0, unzippedByteArray.size)
        // unmarshall leaves the position at the end of the data, so without this rewind the read
        // would find nothing.
        parcel.setDataPosition(0)
        return parcel.readParcelable(parcelableLoader)
    } finally {
        parcel.recycle()
    }
}

fun List<Parcelable?>?.toByteArray() : ByteArray {
    val parcel = Parcel.obtain()
    try {
        // A null list writes a null array, and toParcelableList then returns null.
        parcel.writeParcelableArray(this?.toTypedArray(), 0)
        return gzip(parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

fun ByteArray.toParcelableList() : List<out Parcelable>? {
    val parcel = Parcel.obtain()
    try {
        val unzippedByteArray = unGzip(this)
        parcel.unmarshall(unzippedByteArray, 0, unzippedByteArray.size)
        parcel.setDataPosition(0)
        return parcel.readParcelableArray(parcelableLoader)?.toMutableList()
    } finally {
        parcel.recycle()
    }
}

private fun gzip(bytes : ByteArray) : ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    GZIPOutputStream(byteArrayOutputStream).use { outputStream ->
        outputStream.write(bytes)
        outputStream.close()
    }
    return byteArrayOutputStream.toByteArray()
}

private fun unGzip(gzippedBytearray: ByteArray): ByteArray {
    val output = ByteArrayOutputStream()
    GZIPInputStream(gzippedBytearray.inputStream()).use { inputStream ->
        val buffer = ByteArray(256)
        while (true) {
            // read returns -1 at end of stream; only count bytes are copied, so a short read of
            // 100 adds just 100.
            val count = inputStream.read(buffer)
            if (count < 0)
                break
            output.write(buffer, 0, count)
        }
    }
    return output.toByteArray()
}
