/*
 * Loads the menus through the billing helper's source and emits the result into a LiveData
 * builder. On success it emits the response data; on error it prints the failure and emits false.
 */
package app.menu

import androidx.lifecycle.LiveDataScope

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

import java.util.ArrayList

internal suspend fun LiveDataScope<Any?>.fetchLiveDataCoroutine(
    viewModel: MenuViewModel,
    menus: ArrayList<Menu>,
    loadingDialog: String,
    now: Int,
    pathName: Boolean
) {
    when (val response = viewModel.billingHelper.source.load(menus, loadingDialog, now, pathName)) {
        is Response.Error -> {
            println(response.failure)
            emit(false)
        }

        is Response.Success<*> -> emit(response.data)
    }
}
