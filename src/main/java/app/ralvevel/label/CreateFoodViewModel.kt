package app.ralvevel.label

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.food.scan.MergeScanResultsUseCase
import app.food.scan.ScanFrontPackageUseCase
import app.food.scan.ScanNutritionLabelUseCase
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The create-food-with-photo flow: the current step, the barcode read, the scans of the nutrition
 * label and the front of the package (uploaded and read through [MealRepository]) and the estimate job.
 */
@HiltViewModel
class CreateFoodViewModel @Inject constructor(
    val analytics: LogEventTracker,
    mealRepository: MealRepository,
) : ViewModel() {
    val scanFrontPackageUseCase = ScanFrontPackageUseCase(mealRepository)
    val scanNutritionLabelUseCase = ScanNutritionLabelUseCase(mealRepository)
    val estimateFoodUseCase = MergeScanResultsUseCase(mealRepository)

    /** Barcodes read by the camera, latest one replayed to new collectors. */
    val barcodeFlow = MutableSharedFlow<String>(replay = 1)

    /** (done, result): done false means the scan was cancelled. */
    val frontPackageResult = MutableLiveData<Pair<Boolean, RalveVelFrontPackageWithImage?>>()
    val nutritionLabelResult = MutableLiveData<Pair<Boolean, RalveVelNutritionLabelWithImage?>>()

    private val _currentStep = MutableStateFlow<String?>(null)
    val currentStep: StateFlow<String?> = _currentStep.asStateFlow()

    /** The running estimate; a new one cancels the previous one. */
    var estimateJob: Job? = null

    /** The running scan of the current step's photo. */
    var processingJob: Job? = null

    fun setStep(step: String) {
        _currentStep.value = step
    }

    /** Scans [uri] as the nutrition label on that step, else as the front of the package. */
    fun onImageSelected(uri: Uri) {
        processingJob?.cancel()
        processingJob = viewModelScope.launch(Dispatchers.IO) {
            if (_currentStep.value == "STEP_NUTRITIONAL_LABEL") scanNutritionLabelCoroutine(this@CreateFoodViewModel, uri)
            else scanFrontPackageCoroutine(this@CreateFoodViewModel, uri)
        }
    }

    fun cancelEstimation() {
        estimateJob?.cancel()
        estimateJob = null
    }
}
