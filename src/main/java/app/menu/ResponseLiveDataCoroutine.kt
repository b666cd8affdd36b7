/*
 * Emits the health sync fetch result into the given LiveData scope, suspending until it is
 * fetched.
 */
package app.menu

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal class ResponseLiveDataCoroutine(private val viewModel: MenuViewModel) { suspend fun run(scope: LiveDataScope<Response<Any>>) { scope.emit(viewModel.healthSync.fetch()) } }
