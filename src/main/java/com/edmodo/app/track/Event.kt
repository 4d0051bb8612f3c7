/*
 * Marks a parameter that holds a tracking event name, the visual element an event is about (for
 * example "tab_button" or "navbar").
 */
package com.edmodo.app.track

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Event
