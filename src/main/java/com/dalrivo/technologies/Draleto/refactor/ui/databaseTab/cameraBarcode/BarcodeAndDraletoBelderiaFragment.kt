/*
 * A full-screen dialog fragment that shows a CameraX preview with photo capture and switches
 * between a barcode tab and a photo tab. On the photo tab, captures and gallery picks go to
 * PhotoViewModel for analysis. Barcode search results arrive through BarcodeViewModel.searchResult
 * and are either returned to the calling activity or shown in a food dialog. The order of setup is
 * onCreateView, which fills _binding by hand, then onViewCreated, which sets the tab, margins,
 * views, observers and listeners, then onStart, which checks the camera permission and leads to
 * startCamera. startCamera registers the key receiver and display listener and binds Preview and
 * ImageCapture once the provider future completes, and releaseCamera undoes this. Almost every
 * method dereferences `_binding!!`, so it may run only between onCreateView and onDestroyView.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import camera.GeassCameraViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import common.analyticsLogName
import common.analyticsLogTag
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FragmentBarcodeAndDraletoBelderiaBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutCameraControlsBinding
import fooddescription.FoodDescriptionFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permissions.PermissionsManager
import photo.PhotoViewModel
import scanner.ScanViewModel
import search.SearchViewModel
import utils.addDpToPx
import extensions.dpToPx
import utils.setOnSingleClickListener
import extensions.setVisible
import extensions.showAlertDialog

@AndroidEntryPoint
class BarcodeAndDraletoBelderiaFragment : BarcodeBaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every `_binding!!` below throws if it is
     * reached outside that span.
     */
    var _binding: FragmentBarcodeAndDraletoBelderiaBinding? = null
    /**
     * These view models are scoped to the host activity, so their state is shared with the other
     * screens of that activity and outlives this dialog.
     */
    val barcodeViewModel: BarcodeViewModel by activityViewModels()
    val searchViewModel: SearchViewModel by activityViewModels()
    val scanViewModel: ScanViewModel by activityViewModels()
    val belderiaCameraViewModel: GeassCameraViewModel by activityViewModels()
    val photoViewModel: PhotoViewModel by activityViewModels()

    @Inject
    lateinit var permissionsManager: PermissionsManager

    val selectedFoods = ArrayList<Food>()

    val pendingResults = LinkedHashMap<String, SearchProductByBarcodeResponse>()

    var isCreateRecipeSource: Boolean = false

    val maxImages = 5

    var isCameraReady: Boolean = false

    var isBarcodeSelected: Boolean = true

    /**
     * Each flag is read from the arguments on first access; missing arguments or a missing key
     * give false.
     */
    val isFromProductSearch: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_PRODUCT_SEARCH") == true }
    val isFromPlan: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_PLAN") == true }
    val isCreateRecipe: Boolean by lazy { arguments?.getBoolean("ARGS_IS_CREATE_RECIPE") == true }
    val isFromLogItem: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_LOG_ITEM") == true }
    val isSenkuceptionFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_SENKUCEPTION") == true }
    val isFromRecipeFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_RECIPE_FLOW") == true }
    val isQuickAddFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_QUICK_ADD") == true }
    val isFromFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_FLOW") == true }

    lateinit var outputDirectory: File
    lateinit var broadcastManager: LocalBroadcastManager

    var displayId = -1
    /**
     * Fixed to the back lens, so the front-lens comparison in takePhoto is false and saved images
     * are not mirrored.
     */
    val lensFacing = CameraSelector.LENS_FACING_BACK

    val isFromFavoritesFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_FAVORITES") == true }

    val displayManager: DisplayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * The safe cast turns a missing or non-Meal argument into null, and the meal id passed to the
     * analyses is then null as well.
     */
    val mealArgument: Meal? by lazy { arguments?.getSerializable("ARGS_MEAL") as? Meal }

    /**
     * Shared by applyBarcodeConstraints and applyGalleryConstraints, so the tab indicator slides
     * over 250 ms when they animate.
     */
    val transition = AutoTransition().apply {
        duration = 250L
    }

    val isFromMealFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_MEAL_FLOW") == true }

    val isCreateRecipeFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_CREATE_RECIPE_FLOW") == true }

    /**
     * Holds the torch state of the start button and is also passed to ImageCapture.Builder in
     * startCamera, so a rebind keeps the chosen flash mode.
     */
    var flashMode = ImageCapture.FLASH_MODE_OFF

    var isCreateRecipePhoto: Boolean = false

    /**
     * Registered on LocalBroadcastManager by startCamera for the action "key_event_action". The
     * volume-down key code takes a photo just as the capture button does, while any other code, or
     * a missing extra that defaults to KEYCODE_UNKNOWN, is ignored.
     */
    val keyEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("key_event_extra", KeyEvent.KEYCODE_UNKNOWN)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> takePhoto()
            }
        }
    }

    /**
     * The origin sent with every photo analysis. onViewCreated sets it from the flags, and
     * BelderiaTabs overwrites it when the user picks a tab.
     */
    var selectedTab = ""

    /**
     * Registered in startCamera and removed in releaseCamera. It only reacts to the display that
     * previewView sits on; while previewView has no display, the safe calls make it do nothing.
     */
    val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
        }

        override fun onDisplayRemoved(displayId: Int) {
        }

        override fun onDisplayChanged(displayId: Int) {
            previewView?.display?.also { incomingDisplay ->
                if (incomingDisplay.displayId == displayId) {
                    // Keeps the capture rotation in step with the display, so photos taken after a
                    // rotation are saved with the current orientation.
                    imageCapture?.targetRotation = incomingDisplay.rotation
                }
            }
        }
    }

    /**
     * Launched from onStart. A grant starts the camera through updateViewsVisibility, and a denial
     * offers the app settings screen.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                updateViewsVisibility()
            } else {
                showCameraPermissionDialog()
            }
        }

    /**
     * Only a grant continues to the picker; on a denial nothing happens. The analytics event in
     * openGallery is not logged on this path.
     */
    val galleryPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) launchImagePicker()
        }

    /**
     * Used below Android 13 with ACTION_OPEN_DOCUMENT. A cancelled result or one without a URI
     * does nothing.
     */
    val documentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    handleGalleryPhoto(uri, selectedTab)
                }
            }
        }

    /**
     * The result code from the settings screen says nothing about the permission, so the
     * permission is checked again on return.
     */
    val cameraSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (hasCameraPermission()) updateViewsVisibility()
        }

    /**
     * Same idea as cameraSettingsLauncher: the gallery permission is checked again when the
     * settings screen closes.
     */
    val gallerySettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (permissionsManager.hasGalleryPermission()) launchImagePicker()
        }

    /**
     * The system photo picker used from Android 13; it returns null when the user cancels.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                handleGalleryPhoto(uri, selectedTab)
            }
        }

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    var preview: Preview? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Cached across startCamera calls; resetCamera clears it when asked to refresh, so the next
     * start requests a new provider.
     */
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    var camera: Camera? = null
    lateinit var onBarcodeDetected: (String) -> Unit
    lateinit var generalCameraExecutor: ExecutorService
    var imageAnalyzer: ImageAnalysis? = null
    var previewView: PreviewView? = null
    /**
     * Replaced on every bind and null until the first provider callback, so takePhoto does nothing
     * before the camera is bound.
     */
    var imageCapture: ImageCapture? = null

    // region members the barcode collectors/actions use (s8q1)
    /** The activity-scoped camera/sheet signals handled by BarcodeEventCollector. */
    val sharedViewModel: BarcodeSharedViewModel by activityViewModels()

    /** The view binding while the view exists (the same one as _binding). */
    val binding: FragmentBarcodeAndDraletoBelderiaBinding?
        get() = _binding

    /**
     * true while a scanned code is being acted on (search, photo screen, dialog); the barcode
     * actions set it back to false once the code is handed on.
     */
    var scanning: Boolean = false

    /** true once a scan result was handled; the camera resets clear it for the next scan. */
    var scanHandled: Boolean = false

    /** The codes already seen since the last camera reset, so one code is handled once. */
    val scannedCodes: MutableSet<String> = LinkedHashSet()

    /** true while a scanned code's search response is processed; cleared when it is stored. */
    var isProcessingBarcode: Boolean = false

    /**
     * The torch mode of the price-scan button: 2 torch off (the start), 1 torch on
     * (MultiActionClickListener toggles it).
     */
    var cameraMode: Int = 2

    /** The loading dialog of the photo analysis, dismissed when the recipe has loaded. */
    var belderiaLoadingDialog: Dialog? = null

    /** An action run once after a short delay (DelayedActionCoroutine); null when none waits. */
    var pendingAction: Runnable? = null

    /**
     * Opens RalveVelWithPhotoActivity for a code that wasn't found. As in BarcodeFragment, only
     * RESULT_OK is passed on, with its data, to this activity's caller; any other code leaves the
     * scanner open, with loading cleared.
     */
    val ralveVelLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            searchViewModel.setLoading(false)
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.setResult(Activity.RESULT_OK, result.data)
                activity?.finish()
            }
        }

    /** The meal the photo is logged to (the ARGS_MEAL argument). */
    fun selectedMeal(): Meal? = mealArgument

    /** The origin sent with an analysed photo: the selected tab, as takePhoto passes it. */
    val photoSource: String
        get() = selectedTab

    /** The screen height in pixels, for the sheet's peek height. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The search flow's state, whose fragmentSource the price-scan torch button reports with its
     * analytics event (MultiActionClickListener), as the gallery event reads it.
     */
    fun getUserData(): SearchViewModel = searchViewModel

    /**
     * Stops the camera: the use cases are unbound and the key receiver and display listener
     * registered by startCamera are removed.
     */
    fun releaseCamera() {
        // Null before the first bind, in which case no use cases are unbound.
        cameraProvider?.unbindAll()
        camera = null
        // broadcastManager is only assigned in startCamera; the check avoids an
        // uninitialized-property exception when the camera is released before it was ever started.
        if (::broadcastManager.isInitialized) broadcastManager.unregisterReceiver(keyEventReceiver)
        displayManager.unregisterDisplayListener(displayListener)
    }

    /**
     * false (the keyboard is up in the log sheet over the scanner) stops the camera, true starts
     * it again on the selected tab if the view still exists.
     */
    // guess: from LogItemBottomSheet's onKeyboardChanged = { setScannerWorkState(!it) }.
    fun setScannerWorkState(working: Boolean) {
        if (!working) {
            releaseCamera()
        } else if (_binding != null && hasCameraPermission()) {
            startCamera(isBarcodeSelected, false)
        }
    }
    // endregion

    companion object {
        @JvmStatic
        fun returnScannedFood(fragment: BarcodeAndDraletoBelderiaFragment, response: SearchProductByBarcodeResponse) {
            // The food list is copied into an ArrayList for the extra; a null or empty list is put
            // as null, so the caller reads no foods rather than an empty list.
            val intent = Intent()
            val foods = response.food?.takeIf { it.isNotEmpty() }?.let { ArrayList(it) }
            intent.putExtra("ARGS_FOOD", foods)
            // The barcode comes from BarcodeViewModel, not from the response, so it is the code
            // last stored by the view model.
            intent.putExtra("ARGS_BARCODE", fragment.barcodeViewModel.barcode)
            intent.putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", false)
            intent.putExtra("ARGS_SHOW_POPUP_ALERT", false)
            intent.putExtra("ARGS_FORCE_UPLOAD_FREELANCER", false)
            // In the log-item flow the intent is built but not delivered, and the activity stays
            // open.
            if (!fragment.isFromLogItem) {
                fragment.activity?.setResult(Activity.RESULT_OK, intent)
                fragment.activity?.finish()
            }
        }

        /**
         * Starts the camera again on the selected tab (BarcodeEventCollector, after a sheet paused
         * it). The old use cases and listeners are released first so they aren't registered twice.
         * Nothing happens once the view is gone.
         */
        // guess: `refresh` (true for forceRefreshCamera) also drops the cached provider future so
        // a fresh ProcessCameraProvider is fetched; `mask` is the caller's default-argument mask
        // and is not used.
        @JvmStatic
        fun resetCamera(fragment: BarcodeAndDraletoBelderiaFragment, refresh: Boolean, mask: Int = 0) {
            if (fragment._binding == null || !fragment.hasCameraPermission()) return
            fragment.releaseCamera()
            if (refresh) fragment.cameraProviderFuture = null
            fragment.startCamera(fragment.isBarcodeSelected, false)
        }
    }

    /**
     * Checked at call time. requireContext throws if the fragment is not attached.
     */
    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True only when the preference is on and the screen is opened outside the create-recipe and
     * favorites flows; for example, the preference on with isCreateRecipe true gives false.
     */
    val isBelderiaOnlyMode: Boolean
        get() = sharedPreferences.isBelderiaEnabled() &&
                !isCreateRecipe &&
                !isFromFavoritesFlow

    /**
     * Three preference combinations are handled. When isBarcodeScannerEnabled and isBelderiaOnlyMode
     * are both false, no branch matches and the views keep their state. The camera is then started
     * whichever tab is selected.
     */
    fun updateViewsVisibility(isBarcode: Boolean = true, click: Boolean = true) {
        // Each view is changed only when its visibility differs. With the scanner and the mode
        // both on, the controls, tabs (except in create-recipe photo mode), hint and photos are
        // shown. With only one of them on, the tabs and hint are hidden.
        if (sharedPreferences.isBarcodeScannerEnabled() && isBelderiaOnlyMode) {
            if (_binding!!.cameraControls.root.visibility != View.VISIBLE) _binding!!.cameraControls.root.setVisible(true)
            if (_binding!!.clTabs.visibility != View.VISIBLE && !isCreateRecipePhoto) _binding!!.clTabs.setVisible(true)
            if (_binding!!.tvHint.visibility != View.VISIBLE) _binding!!.tvHint.setVisible(true)
            if (_binding!!.composePhotos.visibility != View.VISIBLE) _binding!!.composePhotos.setVisible(true)
        } else if (sharedPreferences.isBarcodeScannerEnabled() && !isBelderiaOnlyMode) {
            if (_binding!!.cameraControls.root.visibility != View.VISIBLE) _binding!!.cameraControls.root.setVisible(true)
            if (_binding!!.clTabs.visibility == View.VISIBLE) _binding!!.clTabs.setVisible(false)
            if (_binding!!.tvHint.visibility == View.VISIBLE) _binding!!.tvHint.setVisible(false)
            if (_binding!!.composePhotos.visibility != View.VISIBLE) _binding!!.composePhotos.setVisible(true)
        } else if (!sharedPreferences.isBarcodeScannerEnabled() && isBelderiaOnlyMode) {
            if (_binding!!.cameraControls.root.visibility != View.VISIBLE) _binding!!.cameraControls.root.setVisible(true)
            if (_binding!!.clTabs.visibility == View.VISIBLE) _binding!!.clTabs.setVisible(false)
            if (_binding!!.tvHint.visibility == View.VISIBLE) _binding!!.tvHint.setVisible(false)
            if (_binding!!.composePhotos.visibility != View.VISIBLE) _binding!!.composePhotos.setVisible(true)
        }

        // Both branches pass the caller's arguments on unchanged. With the defaults (true, true),
        // startCamera takes its control-setup path.
        when (isBarcodeSelected) {
            true -> startCamera(isBarcode, click)
            false -> startCamera(isBarcode, click)
        }
    }

    // Moves the tab indicator under the barcode tab.
    fun applyBarcodeConstraints() {
        // Cloning keeps every other constraint in clTabs. Only the indicator's start and end are
        // reattached, and tying both to the tab's edges centres the indicator under it.
        val constraintSet = ConstraintSet()
        constraintSet.clone(_binding!!.clTabs)
        constraintSet.connect(
            _binding!!.llIndicator.id, ConstraintSet.START,
            _binding!!.clBarcodeTab.id, ConstraintSet.START
        )
        constraintSet.connect(
            _binding!!.llIndicator.id, ConstraintSet.END,
            _binding!!.clBarcodeTab.id, ConstraintSet.END
        )
        constraintSet.applyTo(_binding!!.clTabs)
        // The shared slideOffset must hold a Number, or the cast throws. The indicator animates
        // only when that value is exactly 0; any other value moves it without animation.
        if ((mMenuSharedViewModels.slideOffset.value as Number).toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(_binding!!.clTabs, transition)
        }
    }

    // Moves the tab indicator under the gallery tab.
    fun applyGalleryConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(_binding!!.clTabs)
        constraintSet.connect(
            _binding!!.llIndicator.id, ConstraintSet.START,
            _binding!!.clGalleryTab.id, ConstraintSet.START
        )
        constraintSet.connect(
            _binding!!.llIndicator.id, ConstraintSet.END,
            _binding!!.clGalleryTab.id, ConstraintSet.END
        )
        constraintSet.applyTo(_binding!!.clTabs)
        if ((mMenuSharedViewModels.slideOffset.value as Number).toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(_binding!!.clTabs, transition)
        }
    }

    fun openGallery() {
        // Without permission the request is made and the method returns; the later grant opens the
        // picker directly.
        if (!permissionsManager.hasGalleryPermission()) {
            galleryPermissionLauncher.launch(permissionsManager.galleryPermission())
            return
        }
        val analyticManager = draletoAnalyticManager
        val isPremium = mUserViewModel!!.isPremium()
        // The event is logged only when fragmentSource is empty, for example not when onCreate has
        // set it to "createRecipe".
        val fragmentSource = searchViewModel.fragmentSource
        // Analytics failures are caught, so the picker still opens.
        try {
            if (fragmentSource == "") {
                val bundle = Bundle()
                bundle.putBoolean("isPremium", isPremium)
                Log.d("LogEvent", "=========== setBelderiaTapGallery $bundle ===============")
                analyticManager.analyticsLogger().logEvent(bundle, "belderiaTapGallery")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        launchImagePicker()
    }

    fun launchImagePicker() {
        // From Android 13 the system photo picker is used. Older versions fall back to
        // ACTION_OPEN_DOCUMENT for image types, and nothing happens if no activity can handle that
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            documentLauncher.launch(intent)
        }
    }

    fun takePhoto() {

        // Capturing requires a network connection; without one a dialog is shown and no photo is
        // taken.
        val hasConnection = draletoUtilsRefactor.isNetworkAvailable()

        if (!hasConnection) {
            showAlertDialog(
                AlertDialobOject(
                    title = getString(R.string.experimental),
                    description = getString(R.string.parece_que_esta_funcion_esta_disponible_en_estos_momentos),
                    acceptText = getString(R.string.cerrar),
                    cancelText = getString(R.string.ok),
                    onAccept = {},
                    isCancelarVisible = true
                )
            )
            return
        }

        println("click")

        // Clearing the result to null, which the collectors skip, keeps a previous analysis from
        // being forwarded again.
        photoViewModel.analysisResult.value = null

        val viewModel = photoViewModel
        // The reset runs on the view model's scope, so it is not cancelled with this fragment and
        // finishes asynchronously while the capture starts.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.resetAnalysis()
        }

        // Before the camera is bound, imageCapture is null and the whole capture, including the
        // flash overlay, is skipped.
        imageCapture?.let { capture ->
            try {
                // The preference defaults to false, so the default is the file-saving path.
                val activarNuevoFlujoFotoTomadaBelderia =
                    sharedPreferences.prefs.getBoolean("newLogicToTakePhotoInBelderia", false)
                if (!activarNuevoFlujoFotoTomadaBelderia) {
                    // Named by capture time down to milliseconds, inside outputDirectory.
                    // startCamera sets outputDirectory before imageCapture can exist.
                    val photoFile = File(
                        outputDirectory,
                        SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss-SSS",
                            Locale.US
                        ).format(System.currentTimeMillis()) + ".jpg"
                    )

                    val metadata = ImageCapture.Metadata().apply {
                        // Mirror the saved image only for the front camera
                        isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
                    }

                    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                        .setMetadata(metadata)
                        .build()
                    // The callbacks run on the single-thread camera executor, not on the main
                    // thread.
                    capture.takePicture(
                        outputOptions,
                        generalCameraExecutor,
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onError(exception: ImageCaptureException) {
                                Log.e("CameraError", "fail", exception)
                            }

                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                // CameraX may report no saved URI for file output, so the file's
                                // own URI is used instead. The third argument is false here, while
                                // handleGalleryPhoto passes true.
                                val savedUri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)
                                photoViewModel.analyzePhoto(
                                    savedUri,
                                    requireContext(),
                                    false,
                                    mealArgument?.mealTypeModel?.id,
                                    selectedTab,
                                    isCreateRecipePhoto
                                )
                            }
                        }
                    )
                } else {
                    // The in-memory capture only logs the image size. The ImageProxy must be
                    // closed to release its buffer, or later captures stall.
                    capture.takePicture(
                        generalCameraExecutor,
                        object : ImageCapture.OnImageCapturedCallback() {
                            override fun onCaptureSuccess(image: ImageProxy) {
                                Log.d(
                                    "DraletoAI", "=======PHOTO TAKEN=========" +
                                            "Width: ${image.width}" +
                                            "height: ${image.height}"
                                )
                                image.close()
                            }

                            override fun onError(exception: ImageCaptureException) {
                                Log.e("CameraError", "fail", exception)
                            }
                        }
                    )
                }

                // A flash overlay is shown for 100 ms. The delayed hide uses safe calls because
                // the view may be gone by then.
                _binding!!.viewFlash.setVisible(true)
                _binding!!.viewFlash.postDelayed({
                    // Safe calls here because the binding may already be cleared when the delayed
                    // hide runs.
                    _binding?.viewFlash?.setVisible(false)
                }, 100L)
            } catch (e: Exception) {
                Log.e("CameraError", "fail", e)
            }
        }
    }

    fun handleGalleryPhoto(uri: Uri, origin: String) {
        // Persistent read access is taken so the URI stays readable after the picker's temporary
        // grant ends, and the analysis is then started as a gallery photo (true).
        requireActivity().contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        photoViewModel.analyzePhoto(
            uri,
            requireContext(),
            true,
            mealArgument?.mealTypeModel?.id,
            origin,
            isCreateRecipePhoto
        )
        Log.d("BarcodeAndDraletoBelderia", "PHOTO FROM GALLERY")
    }

    /**
     * Runs when the gallery tab is chosen. It stores false through setBarcodeSelected, then sets
     * the hint text and an icon tint from resources.
     */
    fun setBarcodeModeUi() {
        sharedPreferences.setBarcodeSelected(false)
        _binding!!.tvHint.text = getString(2132020540)
        _binding!!.ivBelderia.imageTintList = ContextCompat.getColorStateList(requireContext(), 2131099951)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The create-recipe photo mode chooses between two full-screen dialog styles.
        isCreateRecipePhoto = arguments?.getBoolean("isCreateRecipePhoto", false) ?: false
        if (isCreateRecipePhoto) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        } else {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogBarcode)
        }
        // A snapshot of the flag, so onDestroyView clears fragmentSource only when this fragment
        // was the one that set it.
        isCreateRecipeSource = isCreateRecipeFlow
        if (isCreateRecipeSource) searchViewModel.fragmentSource = "createRecipe"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go through dismiss() on the fragment instead of the dialog's default
        // cancel, so the DialogFragment closes through its own path.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@BarcodeAndDraletoBelderiaFragment.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds by hand: activity_barcode is inflated and each required child is looked up. Any
        // break in the do-while(false) jumps to the exception with missingId still holding the id
        // being searched. If the second lookup fails, for example, missingId already holds that
        // id, so the exception names it. Two of the lookups are checked but not kept.
        val view = inflater.inflate(R.layout.activity_barcode, container, false)
        // Binds every required child view; the first missing id is reported below
        var missingId = 2131362554
        do {
            val cameraControlsView = ViewBindings.findChildViewById<View>(view, 2131362554) ?: break
            val cameraControls = LayoutCameraControlsBinding.bind(cameraControlsView)
            missingId = 2131362767
            val clBarcodeTab = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362767) ?: break
            missingId = 2131363188
            val viewFlash = ViewBindings.findChildViewById<View>(view, 2131363188) ?: break
            missingId = 2131363189
            val composeHeader = ViewBindings.findChildViewById<ComposeView>(view, 2131363189) ?: break
            missingId = 2131363194
            val composePhotos = ViewBindings.findChildViewById<ComposeView>(view, 2131363194) ?: break
            missingId = 2131363208
            val cvNewScan = ViewBindings.findChildViewById<CardView>(view, 2131363208) ?: break
            missingId = 2131363292
            ViewBindings.findChildViewById<ImageView>(view, 2131363292) ?: break
            missingId = 2131363300
            val viewDim = ViewBindings.findChildViewById<View>(view, 2131363300) ?: break
            missingId = 2131363688
            ViewBindings.findChildViewById<Guideline>(view, 2131363688) ?: break
            missingId = 2131364060
            val ivBarcode = ViewBindings.findChildViewById<ImageView>(view, 2131364060) ?: break
            missingId = 2131364108
            val ivClickBlocker = ViewBindings.findChildViewById<ImageView>(view, 2131364108) ?: break
            missingId = 2131364141
            val ivBelderia = ViewBindings.findChildViewById<ImageView>(view, 2131364141) ?: break
            missingId = 2131364161
            val ivInfo = ViewBindings.findChildViewById<ImageView>(view, 2131364161) ?: break
            missingId = 2131364557
            val clGalleryTab = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364557) ?: break
            missingId = 2131364586
            val clTabs = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364586) ?: break
            missingId = 2131364632
            val llIndicator = ViewBindings.findChildViewById<LinearLayout>(view, 2131364632) ?: break
            missingId = 2131364853
            val viewBottom = ViewBindings.findChildViewById<View>(view, 2131364853) ?: break
            missingId = 2131366459
            val tvHint = ViewBindings.findChildViewById<TextView>(view, 2131366459) ?: break
            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            _binding = FragmentBarcodeAndDraletoBelderiaBinding(
                root, cameraControls, clBarcodeTab, viewFlash, composeHeader, composePhotos, cvNewScan,
                viewDim, ivBarcode, ivClickBlocker, ivBelderia, ivInfo, clGalleryTab, clTabs, llIndicator,
                viewBottom, tvHint
            )
            return root
        } while (false)
        // getResourceName gives the id's full resource name, so the exception names the missing
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the bottom navigation, just as onViewCreated does, and resets fragmentSource only
        // when onCreate set it.
        searchViewModel.setHideBottomNavigation(true)
        if (isCreateRecipeSource) searchViewModel.fragmentSource = ""
        // Cleared last; after this, any `_binding!!` throws.
        _binding = null
    }

    /**
     * Runs each time the dialog becomes visible. The tabs, hint and controls are reset first, and
     * then the camera is either started or the permission requested.
     */
    override fun onStart() {
        super.onStart()
        _binding!!.clTabs.setVisible(true)
        _binding!!.tvHint.setVisible(false)
        _binding!!.cameraControls.root.setVisible(false)
        if (hasCameraPermission()) {
            updateViewsVisibility()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // This block runs after the synchronous part of the camera start, so in create-recipe
        // photo mode only the capture area stays visible.
        if (isCreateRecipePhoto) {
            _binding!!.cameraControls.root.setVisible(false)
            _binding!!.clTabs.setVisible(false)
            _binding!!.cvNewScan.setVisible(false)
            _binding!!.tvHint.setVisible(false)
            _binding!!.ivInfo.setVisible(false)
            _binding!!.cameraControls.btnHistory.setVisible(false)
            _binding!!.cameraControls.btnSwitchCamera.setVisible(false)
            _binding!!.cameraControls.btnGallery.setVisible(false)
            _binding!!.cameraControls.btnFlash.setVisible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("onviewcreated barcode")
        // Both flags true give "bothTest"; only isCreateRecipe gives "createRecipe"; neither gives
        // an empty string.
        selectedTab = when {
            isCreateRecipe && isSenkuceptionFlow -> "bothTest"
            isCreateRecipe -> "createRecipe"
            isSenkuceptionFlow -> "senkuception"
            else -> ""
        }
        // Clears the shared analytics name and tag for this screen.
        analyticsLogName = null
        analyticsLogTag = null
        scanViewModel.setNewScan(false)
        searchViewModel.setHideBottomNavigation(true)
        // In the isFromFlow case fixed margins are used. Otherwise the known bottom bar height is
        // used, or, if that is not known yet, the system-bar inset; the log-item flow adds 94 dp
        // to either.
        if (isFromFlow) {
            _binding!!.cameraControls.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 55f.dpToPx()
            }
            _binding!!.clTabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = addDpToPx(30f, 55f.dpToPx())
            }
        } else {
            searchViewModel.bottomBarHeight.value?.let { barHeight ->
                _binding!!.composePhotos.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = barHeight + if (isFromLogItem) 94f.dpToPx() else 0
                }
            } ?: ViewCompat.setOnApplyWindowInsetsListener(
                _binding!!.composePhotos
            ) { insetsView, insets ->
                val insetsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                insetsView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = insetsBottom + if (isFromLogItem) 94f.dpToPx() else 0
                }
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }
        }
        // setupViews must run first: it settles isBarcodeSelected, which the listeners and
        // observers read.
        setupViews()
        setupObservers()
        setupListeners()

        // A tab picked in the composable only changes selectedTab, which later photo analyses send
        // as their origin; it does not restart the camera.
        _binding!!.composeHeader.setContent {
            BelderiaTabs(
                selectedTab = selectedTab,
                onTabSelected = { tabName -> selectedTab = tabName }
            )
        }
        // Marks the badge as touched and resets the shared badge count each time the screen is
        // opened.
        sharedPreferences.prefs.edit { putBoolean("AGRS_IS_BADGE_BELDERIA_TOUCHED", true).apply() }
        searchViewModel.belderiaBadgeCount.value = 0
    }

    /**
     * Runs when the barcode tab is chosen. It stores true through setBarcodeSelected, then sets
     * the hint text and the other icon's tint.
     */
    fun setBelderiaModeUi() {
        sharedPreferences.setBarcodeSelected(true)
        _binding!!.tvHint.text = getString(2132020541)
        _binding!!.ivBarcode.imageTintList = ContextCompat.getColorStateList(requireContext(), 2131099951)
    }

    /**
     * Turns the torch off, shows the off icon and resets flashMode. It is used by the torch toggle
     * and whenever a scan error is reported.
     */
    fun resetFlashButton() {
        camera?.cameraControl?.enableTorch(false)
        _binding!!.cameraControls.btnFlash.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.linterna_off
            )
        )
        flashMode = ImageCapture.FLASH_MODE_OFF
    }

    /**
     * Sets up shared resources once and the registrations on every call; releaseCamera undoes the
     * registrations. resetCamera releases before calling this, so the receiver and listener are
     * not registered twice on that path.
     */
    fun startCamera(isBarcode: Boolean, animate: Boolean) {
        _binding!!.cameraControls.root.setVisible(true)
        _binding!!.cameraControls.ivScanFrame.setVisible(false)
        _binding!!.cameraControls.ivScanLine.setVisible(false)

        // The same PreviewView is reused across restarts.
        if (previewView == null) {
            previewView = PreviewView(requireContext())
        }

        onBarcodeDetected = { barcode ->
            barcodeViewModel.searchProduct(barcode)
        }

        // The executor and the provider future are created once and reused on later starts.
        if (!::generalCameraExecutor.isInitialized) generalCameraExecutor = Executors.newSingleThreadExecutor()
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        }

        broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        val filter = IntentFilter()
        filter.addAction("key_event_action")
        broadcastManager.registerReceiver(keyEventReceiver, filter)

        displayManager.registerDisplayListener(displayListener, null)

        val context = requireContext()
        val appContext = context.applicationContext
        // Photos go into a folder named by photo_app_name under the first external media
        // directory. If no such directory exists or the folder cannot be created, the internal
        // files directory is used.
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, appContext.resources.getString(R.string.photo_app_name)).apply { mkdirs() }
        }
        outputDirectory = if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir

        // With isBarcode true, control setup is posted to the preview's message queue. Otherwise
        // the side buttons and info icon are set by tab, and the photo tab's info prompt is shown
        // once.
        if (isBarcode) {
            previewView?.post {
                setupCameraControls()
            }
        } else {
            when (isBarcodeSelected) {
                true -> {
                    _binding!!.cameraControls.btnSwitchCamera.setVisible(false)
                    _binding!!.cameraControls.btnGallery.setVisible(false)
                    _binding!!.ivInfo.setVisible(false)
                }
                false -> {
                    if (!isCreateRecipePhoto) {
                        _binding!!.cameraControls.btnSwitchCamera.setVisible(true)
                        _binding!!.cameraControls.btnGallery.setVisible(true)
                        _binding!!.ivInfo.setVisible(true)
                    }
                    // The flag defaults to true, so the first start on the other tab shows the
                    // info. It is cleared before showing, so the info appears at most once even if
                    // showBelderiaInfo fails.
                    if (sharedPreferences.prefs.getBoolean("ARGS_HAVE_TO_SHOW_BELDERIA_INFO", true)) {
                        sharedPreferences.prefs.edit().putBoolean("ARGS_HAVE_TO_SHOW_BELDERIA_INFO", false).apply()
                        CoroutineScope(Dispatchers.Main).launch {
                            searchViewModel.showBelderiaInfo()
                        }
                    }
                }
            }
        }

        // The listener runs on the main thread once the future completes, right away if it already
        // has. Unbinding first leaves only these two use cases attached, and binding to
        // viewLifecycleOwner stops the camera when the view is destroyed.
        cameraProviderFuture?.addListener({
            val provider = cameraProviderFuture?.get() ?: return@addListener
            cameraProvider = provider
            val newPreview = Preview.Builder().build()
            newPreview.setSurfaceProvider(previewView?.surfaceProvider)
            preview = newPreview
            val newImageCapture = ImageCapture.Builder().setFlashMode(flashMode).build()
            imageCapture = newImageCapture
            provider.unbindAll()
            camera = provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, newPreview, newImageCapture)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * More than one food opens the multi-food dialog; exactly one opens FoodDescriptionFragment.
     * An empty list would throw at first(), and the searchResult observer only calls this with a
     * non-empty list.
     */
    fun showFoodDescription(
        barcode: String,
        foods: List<Food>,
        isFromFavorites: Boolean
    ) {

        if (foods.size > 1) {
            val list = ArrayList(foods)
            val fromLogItem = isFromLogItem
            val bundle = Bundle()
            val dialog = ConfigPlatoAlimentosMultipleAgregarPlato()
            bundle.putSerializable("MEALITEM_DATA", list)
            bundle.putBoolean("ARGS_IS_FROM_LOG_ITEM", fromLogItem)
            bundle.putString("ARGS_BARCODE_SCANNED", barcode)
            bundle.putBoolean("IS_FROM_FAVORITES", isFromFavorites)
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, "")
            return
        }

        // Requires the plan view model to hold a plan date, because a null value throws at `!!`.
        FoodDescriptionFragment.newInstance(
            selectedFood = foods.first(),
            selectedFoods = null,
            isAdd = false,
            isEdit = false,
            isFromProductSearch = isFromProductSearch,
            isFromLogItem = isFromLogItem,
            isSenkuceptionFlow = isSenkuceptionFlow,
            planDateByUser = mPlanViewmodel.planDate.value!! as Date,
            barcode = isCreateRecipe,
            barcodeScanned = barcode,
            mealId = mealArgument?.mealTypeModel?.id,
            isCareerProgress = false,
            shouldReturnToPop = false,
            from = null,
            isFirstQuestionCampania = null,
            isJsonServerResponse = false,
            isSearchAdd = !isFromFavorites,
            llmItemResult = null,
            isAlwaysShowNutritionTracker = false,
            state = null,
            isFromMealFlow = isFromMealFlow
        ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
    }

    /**
     * The empty click listener makes ivClickBlocker consume taps so they do not reach the views
     * beneath it. Tab clicks are debounced for 500 ms and act only when they change the tab; the
     * info icon is debounced for 1000 ms.
     */
    override fun setupListeners() {
        _binding!!.ivClickBlocker.setOnClickListener { }
        setOnSingleClickListener(500L, {
            if (isBarcodeSelected) {
                isBarcodeSelected = false
                applyGalleryConstraints()
                setBarcodeModeUi()
                barcodeViewModel.updateBarcodeSelected(false)
                updateViewsVisibility()
            }
        }, _binding!!.clGalleryTab, this)
        setOnSingleClickListener(500L, {
            if (!isBarcodeSelected) {
                isBarcodeSelected = true
                applyBarcodeConstraints()
                setBelderiaModeUi()
                barcodeViewModel.updateBarcodeSelected(true)
                updateViewsVisibility()
            }
        }, _binding!!.clBarcodeTab, this)
        setOnSingleClickListener(1000L, {
            searchViewModel.showBelderiaInfo()
        }, _binding!!.ivInfo, this)
        // setFragmentResultListener uses the parent fragment manager, the same one the food
        // dialogs are shown on, so their results close this dialog. LIST_FOOD_TO_ADD is only
        // listened for in the log-item flow.
        if (isFromLogItem) {
            setFragmentResultListener("LIST_FOOD_TO_ADD") { _, _ -> dismiss() }
        }
        setFragmentResultListener("CALLBACK_IKEA_TEST_INSERT") { _, _ -> dismiss() }
        setFragmentResultListener("ARGS_DISMISS_CALLBACK") { _, _ -> dismiss() }
    }

    override fun setupObservers() {
        val viewModel = barcodeViewModel
        // The scan history is loaded on the view model's scope, so the load is not tied to this
        // view.
        viewModel.viewModelScope.launch {
            viewModel.loadScanHistory()
        }

        // Any non-empty list of added foods closes the scanner.
        mPlanViewmodel.foodsAddedEvent.observe(viewLifecycleOwner) { foods ->
            if (!foods.isNullOrEmpty()) dismiss()
        }

        // A null response is skipped. A response without foods goes back to the caller through
        // returnScannedFood, and one with foods opens the description for the view model's
        // barcode.
        barcodeViewModel.searchResult.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            val foods = response.food
            if (foods.isNullOrEmpty()) {
                returnScannedFood(this, response)
            } else {
                showFoodDescription(barcodeViewModel.barcode, foods, false)
            }
        }

        // These coroutines use the fragment's lifecycleScope, not the view's, so each one checks
        // that the view exists and the fragment is added before acting.
        lifecycleScope.launch {
            searchViewModel.closeBelderiaNavigationBar.collectLatest {
                if (view != null && isAdded) dismiss()
            }
        }

        lifecycleScope.launch {
            searchViewModel.refreshCameraViews.collectLatest {
                if (view != null && isAdded) updateViewsVisibility()
            }
        }

        // Which analysis streams are collected depends on the flow. The log-item flow collects
        // none. The meal flow collects the meal result and meal error. Every other flow collects
        // the plain result and error. Results go to SearchViewModel, and errors are shown as
        // dialogs.
        if (!isFromLogItem && !isFromMealFlow) {
            lifecycleScope.launch {
                photoViewModel.analysisResult.collectLatest { result ->
                    if (result != null) searchViewModel.setAnalysisResult(result)
                }
            }
        }

        if (!isFromLogItem && !isFromMealFlow) {
            lifecycleScope.launch {
                photoViewModel.analysisError.collectLatest { error ->
                    if (error != null) showAlertDialog(error)
                }
            }
        }

        if (!isFromLogItem && isFromMealFlow) {
            lifecycleScope.launch {
                photoViewModel.mealAnalysisResult.collectLatest { result ->
                    if (result != null) searchViewModel.setAnalysisResult(result)
                }
            }
        }

        if (!isFromLogItem && isFromMealFlow) {
            lifecycleScope.launch {
                photoViewModel.mealAnalysisError.collectLatest { error ->
                    if (error != null) showAlertDialog(error)
                }
            }
        }

        // A scan error turns the torch off and resets its button.
        lifecycleScope.launch {
            barcodeViewModel.scanError.collectLatest { hasError ->
                if (hasError) resetFlashButton()
            }
        }

        lifecycleScope.launch {
            scanViewModel.newScan.collectLatest { isNewScan ->
                if (isNewScan) updateNewScanBadge()
            }
        }

        // While a search runs, both tab icons are tinted the same.
        lifecycleScope.launch {
            barcodeViewModel.isSearching.collectLatest { searching ->
                if (searching) resetTabTints()
            }
        }

        // In create-recipe photo mode the dialog closes once a photo URI is saved, and the method
        // returns before the photo-count collector. Otherwise the badge is refreshed only when the
        // list grows: a change from 2 to 3 photos refreshes it, from 3 to 2 does not.
        var previousPhotoCount = 0
        if (isCreateRecipePhoto) {
            lifecycleScope.launch(Dispatchers.Main) {
                photoViewModel.savedPhotoUri.collectLatest { uri ->
                    if (uri != null) dismiss()
                }
            }
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Uses collect rather than collectLatest, so every list is counted in order and
            // previousPhotoCount follows each one.
            searchViewModel.photos.collect { photos ->
                if (photos.size > previousPhotoCount) updateNewScanBadge()
                previousPhotoCount = photos.size
            }
        }
    }

    /**
     * The dim view is shown except in the log-item flow, and hidden again in create-recipe photo
     * mode; the camera-opened state is set on every setup.
     */
    override fun setupViews() {
        if (!isFromLogItem) {
            _binding!!.viewDim.setVisible(true)
            _binding!!.root.background = null
        }
        if (isCreateRecipePhoto) {
            _binding!!.viewDim.setVisible(false)
        }
        searchViewModel.setCameraOpened(true)
        // The view model's state wins; otherwise the stored preference is used, which defaults to
        // true.
        isBarcodeSelected = barcodeViewModel.barcodeSelectedState.value
            ?: sharedPreferences.prefs.getBoolean("ARGS_IS_BARCODE_SELECTED", true)
        // Barcode-only forces the barcode tab and Belderia-only forces the other one. With both
        // enabled, the stored choice stands.
        if (!sharedPreferences.isBarcodeScannerEnabled() || !isBelderiaOnlyMode) {
            if (sharedPreferences.isBarcodeScannerEnabled() && !isBelderiaOnlyMode) {
                isBarcodeSelected = true
                sharedPreferences.setBarcodeSelected(true)
                _binding!!.clTabs.setVisible(false)
                _binding!!.tvHint.setVisible(false)
            } else if (!sharedPreferences.isBarcodeScannerEnabled() && isBelderiaOnlyMode) {
                isBarcodeSelected = false
                sharedPreferences.setBarcodeSelected(false)
                _binding!!.clTabs.setVisible(false)
                _binding!!.tvHint.setVisible(false)
            }
        }
        // Moves the indicator and applies the matching UI for the resolved tab, then publishes the
        // tab and refreshes the badge.
        if (isBarcodeSelected) {
            applyBarcodeConstraints()
            setBelderiaModeUi()
        } else {
            applyGalleryConstraints()
            setBarcodeModeUi()
        }
        barcodeViewModel.updateBarcodeSelected(isBarcodeSelected)
        updateNewScanBadge()
    }

    fun showCameraPermissionDialog() {
        // The dialog has no visible cancel button. Accepting opens this app's details in Settings,
        // and cameraSettingsLauncher checks the permission again on return.
        showAlertDialog(
            AlertDialobOject(
                title = getString(2132022699),
                description = getString(2132022141),
                acceptText = getString(2132019154),
                cancelText = getString(2132018544),
                onCancel = {},
                onAccept = {
                    cameraSettingsLauncher.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                },
                isCancelarVisible = false
            )
        )
    }

    /**
     * Both tab icons get the same tint, so neither looks selected while a search runs.
     */
    fun resetTabTints() {
        _binding!!.ivBelderia.imageTintList = ContextCompat.getColorStateList(requireContext(), 2131101433)
        _binding!!.ivBarcode.imageTintList = ContextCompat.getColorStateList(requireContext(), 2131101433)
    }

    /**
     * Finds the buttons by id inside the controls layout. Three of the lookups are asserted
     * non-null, and the fourth button is only hidden.
     */
    fun setupCameraControls() {
        _binding!!.cameraControls.root.setVisible(true)
        val controls: View = _binding!!.cameraControls.root
        val endButton: View = controls.findViewById<ImageButton>(2131364952)!!
        val hiddenButton = controls.findViewById<ImageButton>(2131365531)
        val startButton: View = controls.findViewById<ImageButton>(2131362556)!!
        val captureButton: View = controls.findViewById<ImageButton>(2131362555)!!

        // The capture button is 70 dp square and the two side buttons 40 dp.
        val captureParams = captureButton.layoutParams
        captureParams.width = 70.dpToPx()
        captureParams.height = 70.dpToPx()
        captureButton.layoutParams = captureParams
        val startParams = startButton.layoutParams
        startParams.width = 40.dpToPx()
        startParams.height = 40.dpToPx()
        startButton.layoutParams = startParams
        val endParams = endButton.layoutParams
        endParams.width = 40.dpToPx()
        endParams.height = 40.dpToPx()
        endButton.layoutParams = endParams

        // The base margin is 75 dp when items are selected in the create-recipe flow, and 39 dp
        // otherwise. The capture button gets that margin plus 25 dp in create-recipe photo mode,
        // 132 dp with both modes on, and the base margin with only one mode on; with neither on,
        // its margin is left unchanged.
        val controlsBottomMargin =
            (if (searchViewModel.selectedItems.value?.isNotEmpty() == true && isCreateRecipe) 75 else 39).dpToPx()
        val padding = 6.dpToPx()
        if (isCreateRecipePhoto) {
            captureButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = 25.dpToPx() + controlsBottomMargin
            }
        } else if (sharedPreferences.isBarcodeScannerEnabled() && isBelderiaOnlyMode) {
            captureButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = 132.dpToPx()
            }
        } else if (sharedPreferences.isBarcodeScannerEnabled() && !isBelderiaOnlyMode) {
            captureButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = controlsBottomMargin
            }
        } else if (!sharedPreferences.isBarcodeScannerEnabled() && isBelderiaOnlyMode) {
            captureButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = controlsBottomMargin
            }
        }
        endButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = controlsBottomMargin
            marginEnd = 10.dpToPx()
        }
        startButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = controlsBottomMargin
            marginStart = 10.dpToPx()
        }
        endButton.setPadding(padding, padding, padding, padding)
        startButton.setPadding(padding, padding, padding, padding)
        if (!isCreateRecipePhoto) {
            startButton.setVisible(true)
            hiddenButton.setVisible(false)
            endButton.setVisible(true)
        }
        // The capture button calls takePhoto, so the volume-down broadcast and the button share
        // one capture path.
        captureButton.setOnClickListener { takePhoto() }
        startButton.isEnabled = false
        startButton.setOnClickListener {
            // Turning the torch on only changes flashMode. Turning it off goes through
            // resetFlashButton, which also resets the icon.
            if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                camera?.cameraControl?.enableTorch(true)
                flashMode = ImageCapture.FLASH_MODE_ON
            } else {
                resetFlashButton()
            }
        }
        startButton.isEnabled = true
        // The end button opens the gallery through the permission check and analytics in
        // openGallery.
        endButton.setOnClickListener { openGallery() }
    }

    fun updateNewScanBadge() {
        val cvNewScan = _binding!!.cvNewScan
        // The badge appears only in Belderia-only mode, and only while the preference is true, which
        // is its default.
        val showBadge = if (isBelderiaOnlyMode) {
            sharedPreferences.prefs.getBoolean("showBadgeNewInBelderia", true)
        } else {
            false
        }
        cvNewScan.setVisible(showBadge)
    }
}
