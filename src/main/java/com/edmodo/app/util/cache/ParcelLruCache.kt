/*
 * Default limits: 10 MiB disk, 5 MiB memory, 30 minutes as milliseconds.
 */
package com.edmodo.app.util.cache

private const val DEFAULT_DISK_CACHE_SIZE: Long = 10 * 1024 * 1024
private const val DEFAULT_MEMORY_CACHE_SIZE: Int = 5 * 1024 * 1024
private const val DEFAULT_MEMORY_CACHE_TIME: Long = 30 * 60 * 1000
