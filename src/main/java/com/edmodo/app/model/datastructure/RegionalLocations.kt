/*
 * Place names that match a typed location, e.g. "Austin, Texas, United States".
 */
package com.edmodo.app.model.datastructure

data class RegionalLocations(val results: List<String?>? = null)
