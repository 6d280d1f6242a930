/*
 * Provides one process-wide coroutine scope that runs work on the IO dispatcher under a supervisor
 * job. A failing child cancels neither its siblings nor the scope, and uncaught exceptions are
 * only logged.
 */
package app.prefs

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 全局作用域
 */
val appScope: CoroutineScope
    get() = scope

/**
 * Must stay above scope: top-level properties initialize in file order, and scope reads this
 * value.
 */
private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)

/**
 * 全局IO
 */
private val scope: CoroutineScope = CoroutineScope(
    CoroutineName("Scope-IO") +
            SupervisorJob() +
            Dispatchers.IO +
            exceptionHandler
)

/**
 * 全局异常
 */
private class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Logs the message and stack trace only; nothing is rethrown or cancelled here.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("mainApplicationScope:\n${exception.message}", exception)
    }
}
