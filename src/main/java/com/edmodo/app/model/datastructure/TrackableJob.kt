/*
 * A job the server started for a request (e.g. resizing a new group image); the app only waits for
 * the request that starts it.
 */
package com.edmodo.app.model.datastructure

class TrackableJob
