package fasting

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date

/** The picker's answer (ARGS_CALLBACK_PICKER) as a Date, null when absent (BundleArgs.getPickerCallbackArgs). */
fun Bundle.getPickerCallbackArgs(): Date? = BundleArgs.getPickerCallbackArgs(this) as Date?

/** The picker's id (ARGS_ID: 0 start, 1 end), null when absent (BundleArgs.getIdArgs). */
fun Bundle.getIdArgs(): Int? = BundleArgs.getIdArgs(this) as Int?

/**
 * liveData block of the manual fast entry: saves [fast] and emits it as the Success the edit sheet
 * hands back under ARGS_CALLBACK_INSERT (SwitchObserver 15), or the save's Error.
 */
fun fastingBlock(viewModel: FastingViewModel, fast: Fast): suspend LiveDataScope<Response<Fast>>.() -> Unit = {
    when (val response = viewModel.saveFast(fast)) {
        is Response.Success -> emit(Response.Success(fast))
        is Response.Error -> emit(response)
    }
}
