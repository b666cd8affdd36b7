/*
 * Reacts to three inputs, chosen by opcode: a picked Date, a Boolean toggle and a picked Uri. Each
 * reads the current ImportDataUiState from the shared MutableState. It then hands the work to the
 * ImportDataViewModel as a coroutine on Dispatchers.IO in viewModelScope, which is cancelled when
 * the view model is cleared. invoke itself returns Unit without waiting.
 */
package app.ui.compose

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.importdata.CopyUriToCacheFile
import app.importdata.ImportDataViewModel
import app.importdata.SetImportEndDate
import app.importdata.SetImportFlagOne
import app.importdata.SetImportStartDate
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState
import java.util.Date
import app.weight.data.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportDataCallback(val opcode: Int,val uiState1: MutableState<*>, val viewModel1: ImportDataViewModel) : Function1<Any?, Any?> {

    constructor( uiState: MutableState<*>, viewModel:ImportDataViewModel)
    :this(0,uiState, viewModel)

    override fun invoke(o: Any?): Any? {
        return when (opcode){
            0 ->{
                val date = o as Date
                val calendarVisibleType = (uiState1.value as ImportDataUiState).uiData?.calendarVisibleType
                // launch returns at once, so importCsv below runs without waiting for the date
                // setter to finish; a calendarVisibleType other than these two launches nothing.
                if(calendarVisibleType=="startDate"){
                    DateUtils.toLocalDate(date).also {
                        viewModel1.viewModelScope.launch(Dispatchers.IO, block = SetImportEndDate(viewModel1, it, null))
                    }
                }else if(calendarVisibleType=="endDate"){
                    DateUtils.toLocalDate(date).also {
                        viewModel1.viewModelScope.launch(Dispatchers.IO, block = SetImportStartDate(viewModel1, it, null))
                    }
                }
                viewModel1.importCsv(null)
                Unit
            }
            1 -> {
                val canImportBodyMeasures = o as Boolean
                val defaultPadding = DefaultPadding
                (uiState1.value as ImportDataUiState).uiData?.let {
                    // The new flag is the negation of the flag stored in uiData, not the Boolean
                    // argument; a null uiData launches nothing.
                    viewModel1.viewModelScope.launch(Dispatchers.IO, block = SetImportFlagOne(viewModel1, !it.canImportBodyMeasures, null))
                }
                Unit
            }
            else -> {
                val uri = o as Uri
                (uiState1.value as ImportDataUiState).uiData?.selectedApp?.let {
                    viewModel1.viewModelScope.launch(Dispatchers.IO, block = CopyUriToCacheFile(uri, viewModel1, it, null))
                }
                Unit
            }

        }

    }

}
