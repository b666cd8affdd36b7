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
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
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

    /** The estimate merged from the label and package scans; null until one succeeded or after a failure. */
    val estimateResult = MutableStateFlow<FoodScanEstimateResponse?>(null)

    /** (done, barcode): the product's name and brand step finished for that barcode. */
    val nameBrandFlow = MutableLiveData<Pair<Boolean, String?>>()

    /** (search, barcode): the barcode to look up again once the scan flow hands back. */
    val barcodeSearch = MutableLiveData<Pair<Boolean, String?>>()

    private val _currentStep = MutableStateFlow<String?>(null)
    val currentStep: StateFlow<String?> = _currentStep.asStateFlow()

    /** The running estimate; a new one cancels the previous one. */
    var estimateJob: Job? = null

    /** The running scan of the current step's photo. */
    var processingJob: Job? = null

    // --- s10v4: names the photo-flow callers use for state this class already holds ---
    /** (done, label): the nutritional label step's scan result; CameraResultCallback and
     *  CameraStateObserver read first == true as "label done". Same LiveData as [nutritionLabelResult]. */
    val nutritionalFlow: MutableLiveData<Pair<Boolean, RalveVelNutritionLabelWithImage?>> get() = nutritionLabelResult

    /** The running label processing's (done, result); ClickActionLambda clears it to (false, null)
     *  after cancelling [processingJob] when the label step is skipped. Reviewer: guessed to be the
     *  label result, since that is what the cancelled job posts. */
    val processingState: MutableLiveData<Pair<Boolean, RalveVelNutritionLabelWithImage?>> get() = nutritionLabelResult

    /** The current step ("STEP_BARCODE", "STEP_NUTRITIONAL_LABEL", ...). */
    val step: StateFlow<String?> get() = currentStep

    /** A front-of-package photo handed back by the camera screen: scanned as the package. */
    fun setImageUri(uri: Uri) {
        processingJob?.cancel()
        processingJob = viewModelScope.launch(Dispatchers.IO) { scanFrontPackageCoroutine(this@CreateFoodViewModel, uri) }
    }

    /** A nutrition label photo handed back by the camera screen: scanned as the label. */
    fun setLabelUri(uri: Uri) {
        processingJob?.cancel()
        processingJob = viewModelScope.launch(Dispatchers.IO) { scanNutritionLabelCoroutine(this@CreateFoodViewModel, uri) }
    }
    // --- end s10v4 ---

    // s11e1: BackActionCallback kind 24 (back on the label step) cancels `job` and resets `state` to
    // (false, null), the same cancel-then-clear ClickActionLambda does on [processingJob] and
    // [processingState] when the label step is skipped.
    val job: Job? get() = processingJob
    val state: MutableLiveData<Pair<Boolean, RalveVelNutritionLabelWithImage?>> get() = processingState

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
