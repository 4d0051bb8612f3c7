/*
 * Returns whatever getInitData yields for the fragment, typed as a nullable I.
 */
package com.edmodo.app.base

private suspend fun <I, T, Adapter> BasePagedFragment<I, T, Adapter>.initDataOrNull(): I? = getInitData()
