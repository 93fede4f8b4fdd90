/*
 * Runs a suspend backend call in viewModelScope and passes the outcome to main-thread callbacks.
 * Both public launchers delegate to request and differ only in how a returned result is judged.
 * Clearing the ViewModel cancels any pending calls.
 */
package com.sw.basiclib.base.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * block runs on IO; success/failed/finally run on the main thread. Success needs resultCode 200
 * and a body; otherwise failed gets resultMsg (or the exception's message).
 */
open class BaseViewModel : ViewModel() {

    /**
     * For example, resultCode 200 with a null resultBody goes to failed with resultMsg, or with an
     * empty string when resultMsg is null.
     */
    fun <T> launchOnlyResultBody(
        block: suspend CoroutineScope.() -> BodyResult<T>,
        success: (T) -> Unit,
        failed: (String) -> Unit,
        finally: () -> Unit,
        isShowLoading: Boolean
    ) = request(block, { r -> r.resultBody.let { if (r.resultCode == 200 && it != null) success(it) else failed(r.resultMsg ?: "") } }, failed, finally)

    fun launchNoResultBody(
        block: suspend CoroutineScope.() -> NoBodyResult,
        success: () -> Unit,
        failed: (String) -> Unit,
        finally: () -> Unit,
        isShowLoading: Boolean
    ) = request(block, { r -> if (r.resultCode == 200) success() else failed(r.resultMsg ?: "") }, failed, finally)

    private fun <R> request(block: suspend CoroutineScope.() -> R, done: (R) -> Unit, failed: (String) -> Unit, finally: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // done runs on Main after the IO block returns, so an exception thrown inside
                // success is also caught below and reported through failed.
                done(withContext(Dispatchers.IO) { block() })
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported as a failure; finally still runs.
                throw e
            } catch (e: Exception) {
                failed(e.message ?: e.toString())
            } finally {
                finally()
            }
        }
    }
}
