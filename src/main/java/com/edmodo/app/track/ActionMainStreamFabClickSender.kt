/*
 * Sender type of the main stream's floating button click; nothing sends it with properties of its
 * own.
 */
package com.edmodo.app.track

interface ActionMainStreamFabClickSender : ITrackingData
