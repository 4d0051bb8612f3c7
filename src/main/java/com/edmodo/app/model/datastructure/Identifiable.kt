/*
 * Helpers that compare objects by class and then by id, and read a Long id with a zero fallback.
 */
package com.edmodo.app.model.datastructure

/**
 * Check if two objects are equal by their type and id
 */
fun equalsByTypeAndId(obj1: Any?, obj2: Any?): Boolean {
    // Two nulls pass this check and fall through to plain equality, which returns true.
    if (obj1?.javaClass != obj2?.javaClass) {
        return false
    }

    return when {
        obj1 is LongIdentifiable && obj2 is LongIdentifiable ->
            obj1.id == obj2.id

        obj1 is StringIdentifiable && obj2 is StringIdentifiable ->
            obj1.id == obj2.id

        else -> obj1 == obj2
    }
}

/**
 * The infix and extension form of the same check: a equalsByTypeAndId b.
 */
@JvmName("equalsByTypeAndIdInfix")
infix fun Any?.equalsByTypeAndId(other: Any?): Boolean = equalsByTypeAndId(this, other)

val Any?.longIdOrZero: Long
    @JvmName("longIdOrZeroOf") get() = (this as? LongIdentifiable)?.id ?: 0

/** The getter-name form some callers import: x.getLongIdOrZero(). */
fun Any?.getLongIdOrZero(): Long = longIdOrZero
