/*
 * Runs one of two background jobs chosen by kind. Each job takes its inputs from the untyped
 * constructor arguments by cast, so callers must pass them in the positions and types that branch
 * expects, or run throws ClassCastException. Kind 0 downloads a JSON object, stores the value
 * found under kid in a shared reference, and then signals a condition so a thread blocked on the
 * same lock can read it. Kind 1 blocks until a task completes and passes its result to the worker
 * object. Any other kind is rejected with IllegalArgumentException.
 */
package app.background

import am.a_2
import android.content.Context
import android.util.Log
import app.menu.compose.BarEntry2
import app.grouping.BarGrouping
import app.sheets.BaseBottomSheetFragment
import app.sheets.LazyValue
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Runs one of three background jobs, selected by [kind], on the captured arguments.
 */
class BackgroundWorker(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val condition = arg5 as java.util.concurrent.locks.Condition
                val url = arg1 as URL
                val keyReference = arg2 as Ref.ObjectRef<String>
                val kid = arg3 as String
                val lock = arg4 as java.util.concurrent.locks.ReentrantLock
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    val typesStarted = urlConnection.inputStream
                    val readerSdk = InputStreamReader(typesStarted, a_2.a)
                    val rawResponse = BufferedReader(readerSdk, 8192).readText()
                    urlConnection.inputStream.close()
                    val json = JSONObject(rawResponse)
                    // The stored value is whatever the response maps kid to, and a key absent from
                    // the object does not throw here.
                    val kidExtensionToUse = json.optString(kid)
                    keyReference.element = kidExtensionToUse
                } catch (e: Exception) {
                    // Any failure, from connecting to parsing, is only logged and leaves
                    // keyReference unchanged, so the waiting thread reads whatever value it held
                    // before.
                    Log.d(ComposeHelpers::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    urlConnection.disconnect()
                    // Wake up the thread waiting for the key
                    lock.lock()
                    try {
                        // The signal sits in finally so the waiting thread wakes even when the
                        // download fails, and the lock is taken first because Condition.signal
                        // requires the caller to hold it.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            1 -> {
                val taskCompletionSource = arg2 as TaskCompletionSource<BarEntry2>
                val context = arg3 as Context
                val barEntry = arg4 as BaseBottomSheetFragment
                val indicatorRadius = arg5 as BarGrouping
                val worker = arg1 as LazyValue

                try {
                    // Tasks.await blocks this thread until the task finishes, so this branch must
                    // run off the main thread.
                    val taskResult = Tasks.await(taskCompletionSource.task)
                    worker.onTaskResult(context, taskResult, barEntry, indicatorRadius)
                } catch (e: InterruptedException) {
                    // Interruption and task failure are rethrown unchecked because run cannot
                    // declare checked exceptions.
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }

            // The former else branch (kinds other than 0 and 1) is compose-foundation code: see
            // BackgroundWorkerPending.kt.
            else -> throw IllegalArgumentException("BackgroundWorker: kind $kind is in BackgroundWorkerPending.kt")
        }
    }
}
