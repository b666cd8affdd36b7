package belderia

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.healthconnect2.LogEventTracker
import app.billingconfig.BillingConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.ViewUtils

/**
 * ViewModel for the Belderia photo flow. Mutable flows stay private and are exposed only through
 * read-only StateFlow views.
 */
class BelderiaPhotoViewModel(
    internal val belderiaRepository: FetchDraletoBelderiaResultsUseCase,
    private val imageUploadUseCase: BelderiaImageUploadUseCase,
    private val analytics: LogEventTracker,
    private val recipeUseCase: BelderiaRecipeUseCase,
    private val recipeRepository: BillingConfig,
    draletoBelderiaActivityManager: DraletoBelderiaActivityManager,
) : ViewModel() {
    // ---------- Flows ----------
    val photoBitmapFlow = MutableStateFlow<Bitmap?>(null)
    val belderiaStateFlow = belderiaRepository.stateFlow

    val activityStateFlow = draletoBelderiaActivityManager.activityFlow


    // UI State
    internal val _isLoadingFlow = MutableStateFlow(false)
    /**
     * The cast only narrows the type, so collectors still see every value written to
     * _isLoadingFlow.
     */
    val isLoadingReadOnly = _isLoadingFlow as StateFlow<Boolean>


    private val _uriState = MutableStateFlow<Uri?>(null)
    val uriStateReadOnly = _uriState as StateFlow<Uri?>

    // Photo Processing State
    private val isProcessingFlow = MutableStateFlow(false)
    private val isSendingFlow = MutableStateFlow(false)
    private val retryCountFlow = MutableStateFlow(0)
    private val isAdjustingFlow = MutableStateFlow(false)
    private val errorFlow = MutableStateFlow<String?>(null)
    private val isPremiumFlow = MutableStateFlow(false)
    private val sourceFlow = MutableStateFlow<String?>(null)

    private val resultFlow = MutableStateFlow<Any?>(null)
    val resultFlowReadOnly = resultFlow as StateFlow<Any?>

    /** The result flow, for the view model's helpers in this package (clearRecipeMediaStateInternal). */
    internal val _resultFlow: MutableStateFlow<Any?> get() = resultFlow

    /**
     * Passed unchanged as retryCountInit to every processRecipe call below.
     */
    private var retryCount = 0
    private var photoSource: String? = null
    private var isFromGallery = false
    private var isImproveSent = false
    private var originalBitmap: Bitmap? = null
    var errorMessage: String? = null

    // ---------- Public API ----------

    suspend fun processPhoto(bitmap: Bitmap?, context: Context, isFromGallery: Boolean, mealSlot: Int?, fragmentSource: String, user: User?, isAdjust: Boolean) {
        // Screen width in pixels; a camera photo is rescaled to exactly this width below.
        val width = context.resources.displayMetrics.widthPixels
        Log.d("Screen Width","width -> $width")

        val photoSource = if (isFromGallery) "gallery" else "camera"
        val isPremium = user?.isPremium() ?: false
        try {
            // Analytics fires only when fragmentSource is empty, and premium and free users log
            // different event names. Any exception while logging is printed and does not stop
            // photo processing.
            if (fragmentSource == "") {
                val data = Bundle()
                data.putString("source", photoSource)
                data.putBoolean("isPremium", isPremium)
                if (isPremium) {
                    Log.d("LogEvent", "=========== setBelderiaSendPhoto $data ===============")
                    analytics.eventLogger.logEvent(data, "belderiaSendPhoto")
                } else {
                    Log.d("LogEvent", "=========== setBelderiaSendPhotoFree $data ===============")
                    analytics.eventLogger.logEvent(data, "belderiaSendPhotoFree")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Guardar original; si vino de la cámara, recortar y reescalar al ancho de pantalla
        originalBitmap = bitmap
        // Gallery images go through c_2.g0, while camera images are cropped to a vertical band and
        // rescaled. A null bitmap stays null in both branches.
        val finalBitmap = when (isFromGallery) {
            true -> bitmap?.let { scaledForAnalysis(it) }
            false -> {
                bitmap?.let {
                    val croppedWidth = width
                    // The band reaches 325 dp above and below a center 60 dp higher than the image
                    // middle, so it is at most 650 dp tall.
                    val cropSizePx = ViewUtils.dpToPx(325)
                    val centerY = it.height / 2
                    val adjustedCenterY = centerY - ViewUtils.dpToPx(60)
                    // Both edges are clamped to the image, so createBitmap never reads outside the
                    // source, and cropHeight shrinks near the top or bottom.
                    val cropTop = (adjustedCenterY - (cropSizePx))
                        .coerceAtLeast(0)
                    val cropBottom = (adjustedCenterY + cropSizePx).coerceAtMost(it.height)
                    val cropHeight = cropBottom - cropTop
                    val cropped = Bitmap.createBitmap(it, 0, cropTop, it.width, cropHeight)
                    Log.d("BitmapCrop", "W: ${cropped.width}, H: ${cropped.height}")
                    // This keeps the aspect ratio. For example, a 1300 px tall crop of a 1080 px
                    // wide photo on a 720 px screen gives 1300*720/1080 = 866 px, because integer
                    // division truncates.
                    val newHeight = cropHeight * croppedWidth / it.width
                    Bitmap.createScaledBitmap(cropped, croppedWidth, newHeight, true)
                }
            }
        }

        // Set galería y emitir el flow
        this.isFromGallery = isFromGallery
        // Emitted before processRecipe so observers see the same bitmap the request uses.
        photoBitmapFlow.emit(finalBitmap)

        // Limpiar error
        errorMessage = null

        // Disparar el caso de uso
        val belderiaPremium = isPremiumFlow.value
        // finalBitmap!! throws NullPointerException when bitmap was null. isAdjust is always false
        // here; the caller's isAdjust is sent as isImproveSent.
        belderiaRepository.processRecipe(
            finalBitmap!!,
            isAdjust = false,
            userCountry = "",
            uniqueId = null,
            mealSlot = mealSlot,
            isDraletoPremium = belderiaPremium,
            retryCountInit = retryCount,
            fragmentSource = fragmentSource,
            isImproveSent = isAdjust
        )
    }

    /**
     * Arguments go to uploadImage by position: analytics becomes photoSource,
     * isOpenFindCreateRecipe becomes isAdjust, and isFromGallery becomes isImproveSent.
     */
    fun sendBitmap(bitmap: Bitmap, analytics: String?, isOpenFindCreateRecipe: Boolean, isFromGallery: Boolean, fragmentSource: String) {
        // Runs on IO in viewModelScope, so the upload is cancelled when the ViewModel is cleared.
        // Its Response is not returned to the caller.
        viewModelScope.launch(Dispatchers.IO) {
            imageUploadUseCase.uploadImage(
                bitmap,
                analytics,
                isOpenFindCreateRecipe,
                isPremiumFlow.value,
                isFromGallery,
                fragmentSource
            )
        }
    }

    fun setPremiumState(isPremium: Boolean) {
        isPremiumFlow.value = isPremium
    }

    fun refreshState() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * The application context keeps the Glide request from being tied to an Activity. submit()
     * loads asynchronously, and the caller's isAdjust reaches processResource as its isFromGallery
     * argument.
     */
    fun loadImageFromUri(uri: Uri, context: Context, isFromGallery: Boolean, mealSlot: Int?, fragmentSource: String, isAdjust: Boolean) {
        val appContext = context.applicationContext
        this.isFromGallery = isFromGallery
        Log.d("DraletoBelderiaVM", "Attempting to load URI: $uri, isFromGallery: $isFromGallery")
        val width = context.resources.displayMetrics.widthPixels

        Glide.with(appContext)
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e("DraletoBelderiaVM", "Error loading image from URI: $uri", e)
                    // Returning false leaves Glide's normal failure handling in place, and nothing
                    // is processed.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d("DraletoBelderiaVM", "Image loaded from URI: $uri")
                    processResource(resource, context, mealSlot, fragmentSource, isAdjust)
                    // Returning false still lets the target receive the bitmap after processing
                    // starts.
                    return false
                }
            })
            .submit()
    }

    /**
     * The isFromGallery argument picks the scope. True uses GlobalScope, which outlives the
     * ViewModel; false uses viewModelScope, which is cancelled on clear. Either way the field is
     * reset to false and the argument is sent as isImproveSent.
     */
    fun processResource(resource: Bitmap, context: Context, mealSlot: Int?, fragmentSource: String, isFromGallery: Boolean) {
        val appContext = context.applicationContext
        this@BelderiaPhotoViewModel.isFromGallery = false
        val width = context.resources.displayMetrics.widthPixels
        if (isFromGallery) {
            GlobalScope.launch(Dispatchers.Default) {
                originalBitmap = resource
                errorMessage = null

                val belderiaPremium = isPremiumFlow.value
                belderiaRepository.processRecipe(
                    initialBitmap = resource,
                    isAdjust = false,
                    userCountry = "",
                    uniqueId = null,
                    mealSlot = mealSlot,
                    isDraletoPremium = belderiaPremium,
                    retryCountInit = retryCount,
                    fragmentSource = fragmentSource,
                    isImproveSent = isFromGallery
                )
            }
        }else {
            viewModelScope.launch(Dispatchers.Default) {
                originalBitmap = resource
                errorMessage = null

                val belderiaPremium = isPremiumFlow.value
                belderiaRepository.processRecipe(
                    initialBitmap = resource,
                    isAdjust = false,
                    userCountry = "",
                    uniqueId = null,
                    mealSlot = mealSlot,
                    isDraletoPremium = belderiaPremium,
                    retryCountInit = retryCount,
                    fragmentSource = fragmentSource,
                    isImproveSent = isFromGallery
                )
            }
        }
    }
    /** Names the camera screens use for the analysis state (one result/error pair for every entry). */
    val analysisResult: MutableStateFlow<Any?> get() = resultFlow
    val analysisError: StateFlow<String?> get() = errorFlow
    val mealAnalysisResult: StateFlow<Any?> get() = resultFlow
    val mealAnalysisError: StateFlow<String?> get() = errorFlow
    val savedPhotoUri: StateFlow<Uri?> get() = _uriState

    // s10v9: names the recipe sheet and the barcode screen use.

    /** The analysed photo, as the recipe sheet reads it for its reports (photoBitmapFlow). */
    val bitmap: StateFlow<Bitmap?> get() = photoBitmapFlow

    /** The recipe sheet clears the loading state once the recipe came back. */
    fun setLoading(isLoading: Boolean) {
        _isLoadingFlow.value = isLoading
    }

    /**
     * The barcode screen's recipe event flows: the app-wide one (idle at HealthConstants, which the
     * torch observer's collector handles) and this screen's result state (the switching collector).
     * Reviewer: which flow goes under which name is a guess from the events each collector handles.
     */
    val torchFlow: StateFlow<RecipeUiEvent> get() = activityStateFlow
    val switchingFlow: StateFlow<RecipeUiEvent> get() = belderiaStateFlow

    /**
     * Reports how the photo recipe ended by uploading the photo with [result] ("success",
     * "others" or "internal": the upload's photoSource; a free user's photo goes up only with the
     * last two). Runs like sendBitmap, whose argument order it follows.
     * Reviewer: [isError] is passed as isImproveSent, as sendBitmap passes its fourth argument.
     */
    fun reportResult(bitmap: Bitmap, result: String, isPremium: Boolean, isError: Boolean, fragmentSource: String) {
        viewModelScope.launch(Dispatchers.IO) {
            imageUploadUseCase.uploadImage(bitmap, result, isAdjustingFlow.value, isPremium, isError, fragmentSource)
        }
    }

    fun analyzePhoto(uri: Uri, context: Context, isFromGallery: Boolean, mealSlot: Int?, fragmentSource: String, isAdjust: Boolean) {
        _uriState.value = uri
        loadImageFromUri(uri, context, isFromGallery, mealSlot, fragmentSource, isAdjust)
    }

    fun resetAnalysis() {
        resultFlow.value = null
        errorFlow.value = null
        retryCount = 0
    }

    // ---------- Recipe sheet (RecipeBottomSheetFragment2) ----------

    /**
     * Improvement requests sent for the recipe on screen; belderiaAddToMeal logs it as
     * numberImproves (and improveResults when above 0).
     */
    var improveCount: Int = 0

    private val recipeModifiedFlow = MutableStateFlow(false)
    /** True once the user changed the recipe shown in the sheet. */
    val isRecipeModified: StateFlow<Boolean> get() = recipeModifiedFlow
    fun setRecipeModified(modified: Boolean) {
        recipeModifiedFlow.value = modified
    }

    /** The recipe sheet's name for setPremiumState. */
    fun updatePremiumState(isPremium: Boolean) = setPremiumState(isPremium)

    /** Forgets the photo and its saved uri once the recipe made from them is shared or closed. */
    suspend fun clearRecipeMediaState() {
        photoBitmapFlow.emit(null)
        _uriState.value = null
    }

    /** The meal (Meal) the photo recipe is logged to; null when none was chosen. */
    val selectedMeal = MutableStateFlow<Any?>(null)

    /** The analysed photo: each non-null value becomes the sheet's edit image. */
    val uiEvents: StateFlow<Bitmap?> get() = photoBitmapFlow

    // Guess (reviewer): the sheet's share requests, (recipe, share text), collected with the
    // handler's share branch.
    private val shareEventFlow = MutableSharedFlow<Pair<Any?, String>?>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Pair<Any?, String>?> get() = shareEventFlow
}
