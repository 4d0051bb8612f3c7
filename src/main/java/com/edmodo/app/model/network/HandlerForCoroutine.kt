package com.edmodo.app.model.network

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that shows every uncaught coroutine exception it receives as a toast
 * through NetworkErrorHandler.
 */
class HandlerForCoroutine : CoroutineExceptionHandler {

  override val key: CoroutineContext.Key<*>
    get() = CoroutineExceptionHandler

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    NetworkErrorHandler.showToast(exception)
  }
}
