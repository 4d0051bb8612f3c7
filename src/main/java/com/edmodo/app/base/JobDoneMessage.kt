/*
 * Builds log text naming the page whose loading job has finished.
 */
package com.edmodo.app.base

private fun jobDoneMessage(page: Int) = "job done for page $page"
