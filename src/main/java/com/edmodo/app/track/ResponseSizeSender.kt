/*
 * Sender type of its events; nothing sends them with properties of their own.
 */
package com.edmodo.app.track

interface ResponseSizeSender : ITrackingData
