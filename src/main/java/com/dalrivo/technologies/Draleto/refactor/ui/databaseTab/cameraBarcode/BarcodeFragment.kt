/*
 * Runs a back-camera barcode scanner on top of HiltBarcodeSheetBase and turns the product search
 * outcome into a food picker, a food detail sheet or a result Intent for the host activity.
 * onStart checks the camera permission and either starts the camera or requests it. A denial leads
 * to a dialog that opens the app settings, and coming back without the permission closes the
 * activity. startCamera resolves the camera provider asynchronously and binds preview, capture and
 * analysis, with frames going to an analyzer built with this fragment. Child sheets report back
 * through fragment results that either finish with a result or rebind the camera.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import analyzer.ImageAnalysisAnalyzer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import barcode.FoodAndIngredientListFragment
import app.barcode.inject.HiltBarcodeSheetBase
import com.google.common.util.concurrent.ListenableFuture
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.DatabaseViewModel
import extensions.showDialog
import extensions.visible
import fooddetail.FoodFragment
import app.planner.tallaria.TallariaLogViewModel
import kotlinx.coroutines.launch
import overlay.OverlayView
import com.dalrivo.technologies.Draleto.databinding.IBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.activity.result.contract.ActivityResultContracts

/**
 * **[BarcodeFragment]**
 *
 * Fragmento encargado de gestionar el ciclo de vida de la cámara y el análisis de imágenes
 * (CameraX) para el escaneo de códigos de barras alimenticios.
 *
 * ### Responsabilidades:
 * - **Escaneo en tiempo real**: Vincula la vista previa, la captura y el análisis de imágenes a la cámara trasera.
 * - **Flujos de Retorno**: Gestiona los resultados de búsqueda, devolviéndolos a la Activity
 *   o mostrando la selección de alimentos.
 */
@AndroidEntryPoint
class BarcodeFragment : HiltBarcodeSheetBase() {
    /**
     * Valid only between onCreateView and onDestroyView; every binding!! below assumes it is
     * called inside that window and throws otherwise.
     */
    private var binding: IBinding? = null
    /**
     * Replaced on every startCamera call; its listener assigns cameraBinder once the provider is
     * ready.
     */
    private var cameraProvider: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Replaced by a new single-thread executor on every startCamera call; image analysis runs
     * here, off the main thread.
     */
    private var cameraExecutor: ExecutorService? = null
    private var previewView: PreviewView? = null
    private var barcodeAnalyzer: ImageAnalysisAnalyzer? = null
    /**
     * Kept so bindCameraUseCases can unbind the previous use cases before binding the new ones.
     */
    private var cameraBinder: ProcessCameraProvider? = null

    private var isPermissionRequested: Boolean = false
    private var isSearchByCountry: Boolean = false

    /**
     * Scoped to the activity, so the scanned barcode and search state are shared with other
     * fragments of the same activity.
     */
    val barcodeViewModel: BarcodeViewModel by activityViewModels()
    val searchViewModel: DatabaseViewModel by activityViewModels()
    private val optionsViewModel: TallariaLogViewModel by activityViewModels()

    private val pendingResults = LinkedHashMap<Any, Any?>()

    /**
     * Given to the overlay view so the ConstraintSet in bindCameraUseCases can address it by id.
     */
    private val PREVIEW_VIEW_ID = 1
    private val MAX_SCAN_ATTEMPTS = 5

    /**
     * Read lazily on first access; missing arguments or a missing key give false.
     */
    private val showHelpButton: Boolean by lazy {
        arguments?.getBoolean("SHOW_HELP", false) ?: false
    }

    /**
     * Read from the activity's intent, not from the fragment arguments. When true, the close
     * button is hidden and finishWithResult does not finish the activity.
     */
    val isFromLogItem: Boolean by lazy {
        requireActivity().intent?.getBooleanExtra("FROM_LOG_ITEM", false) ?: false
    }

    /**
     * When true, onViewCreated turns the flash state off and startCamera hides the close button.
     */
    val hasFlash: Boolean by lazy {
        arguments?.getBoolean("FLASH_FRAGMENT", false) ?: false
    }

    /** The flow the scanner was opened for, from the arguments; absent flags read as false. */
    val isFromRecipeFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_RECIPE_FLOW") == true }
    val isSenkuceptionFlow: Boolean by lazy { arguments?.getBoolean("ARGS_IS_SENKUCEPTION") == true }
    val isFromProductSearch: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_PRODUCT_SEARCH") == true }
    val isCompareFoodsFlow: Boolean by lazy { arguments?.getBoolean("IS_FROM_COMPARE_FOODS") == true }

    private val displayMealSelector: Boolean by lazy {
        arguments?.getBoolean("GET_MEAL_FROM_LOG_ITEM", false) ?: false
    }

    private val showPrices: Boolean by lazy {
        arguments?.getBoolean("SHOW_PRICES", false) ?: false
    }

    /**
     * Passed to showFoodSelection and finishWithResult, where the parameter of the same name
     * shadows this field.
     */
    private val isFromFavorites: Boolean by lazy {
        arguments?.getBoolean("IS_FROM_FAVORITES", false) == true
    }

    private val showNutritionInfo: Boolean by lazy {
        arguments?.getBoolean("SHOW_NUTRITION_INFO", false) == true
    }

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val activityResult = result as? ActivityResult
        if (activityResult?.resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK, activityResult?.data)
            activity?.finish()
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts. A grant starts
     * the camera with a new overlay, and a denial shows the settings dialog.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted == true) {
            startCamera(createNewInstance = true)
        } else {
            showAlertDialog()
        }
    }

    /**
     * The result code is ignored, and only the current permission state decides the outcome. If
     * the camera is still denied, the activity closes. If it was granted, onStart starts the
     * camera when the fragment is shown again.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = IBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Checks the permission on every start, so a permission revoked while in the background is
     * requested again before the camera binds.
     */
    override fun onStart() {
        super.onStart()

        val hasCameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        if (hasCameraPermission) {
            startCamera(createNewInstance = true)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any loading state left in the shared view model by an earlier screen.
        optionsViewModel.setLoading(false)

        if (hasFlash) {
            searchViewModel.setFlashEnabled(false)
        }

        // --- READ DATA FROM INTENT ---
        isSearchByCountry = activity?.intent?.getBooleanExtra("searchByCountry", false) ?: false

        // setupObservers triggers the search and subscribes to it, so the search must already be
        // enabled by setupViews.
        setupViews()
        setupObservers()
        setupListeners()

        // The help button returns ARGS_OPEN_UPLOAD_PRODUCTS true with the current barcode, which
        // may be null if nothing was scanned yet.
        if (showHelpButton) {
            binding!!.helpContainer.visible(true)
            binding!!.helpButton.visible(true)
            binding!!.helpButton.setOnClickListener {
                val resultIntent = Intent().apply {
                    putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", true)
                    putExtra("ARGS_BARCODE", barcodeViewModel.barcode)
                }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        }

        // onStart runs after this, so when hasFlash is true startCamera hides the button
        // regardless of this value.
        binding!!.closeButton.visible(!isFromLogItem)
    }

    /**
     * Binds preview, capture and analysis to the back camera. When shouldCreateOverlay is true, it
     * first adds an overlay view to the root.
     */
    fun bindCameraUseCases(cameraBinder: ProcessCameraProvider, shouldCreateOverlay: Boolean) {

        if (shouldCreateOverlay) {
            val overlayView = OverlayView(requireContext()).apply {
                id = PREVIEW_VIEW_ID
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                start()
            }

            binding!!.root.addView(overlayView)

            // Connecting all four edges of a wrap-content view to the parent centres it, with the
            // default bias of 0.5 on both axes.
            ConstraintSet().apply {
                clone(binding!!.root)

                connect(overlayView.id, ConstraintSet.START, binding!!.root.id, ConstraintSet.START)
                connect(overlayView.id, ConstraintSet.TOP, binding!!.root.id, ConstraintSet.TOP)
                connect(overlayView.id, ConstraintSet.END, binding!!.root.id, ConstraintSet.END)
                connect(overlayView.id, ConstraintSet.BOTTOM, binding!!.root.id, ConstraintSet.BOTTOM)

                applyTo(binding!!.root)
            }
        }

        val previewUseCase = Preview.Builder().build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        previewUseCase.setSurfaceProvider(previewView!!.surfaceProvider)

        val imageCaptureUseCase = ImageCapture.Builder().build()

        // The target resolution is a request the camera may adjust. KEEP_ONLY_LATEST drops frames
        // while the analyzer is busy, so decoding never queues behind stale images.
        val imageAnalysisUseCase = ImageAnalysis.Builder()
            .setTargetResolution(Size(1200, 720))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

        // The analyzer is attached only when both objects exist; startCamera sets both before this
        // runs.
        cameraExecutor?.let { executor ->
            barcodeAnalyzer?.let { analyzer ->
                imageAnalysisUseCase.setAnalyzer(executor, analyzer)
            }
        }
        // Use cases cannot be bound twice, so a rebind after a sheet is dismissed first removes
        // the previous ones.
        cameraBinder.unbindAll()

        // Bound to the fragment's own lifecycle, so the camera stops and resumes with the
        // fragment.
        cameraBinder.bindToLifecycle(
            this@BarcodeFragment,
            cameraSelector,
            previewUseCase,
            imageCaptureUseCase,
            imageAnalysisUseCase
        )

        // Reached only after bindToLifecycle returns, so a failed bind leaves the previous value.
        sharedPreferences.scannerSource = "scanner"
    }

    /**
     * createNewInstance only decides whether another overlay is added. The analyzer, executor and
     * provider future are recreated on every call.
     */
    fun startCamera(createNewInstance: Boolean) {
        if (hasFlash) {
            binding!!.closeButton.visible(false)
        }

        previewView = binding!!.cameraPreview
        barcodeAnalyzer = ImageAnalysisAnalyzer(this)

        cameraExecutor = Executors.newSingleThreadExecutor()

        cameraProvider = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main executor because binding the use cases and changing views
        // must happen on the main thread.
        cameraProvider!!.addListener({
            cameraBinder = cameraProvider!!.get()
            bindCameraUseCases(
                cameraBinder = cameraBinder!!,
                shouldCreateOverlay = createNewInstance
            )
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * With more than one food, a list sheet is shown (for example, 3 foods). Otherwise the single
     * food's detail sheet is shown. An empty list reaches first() and throws.
     */
    fun showFoodSelection(barcode: String, foods: List<Food>, isFromFavorites: Boolean) {
        if (foods.size > 1) {
            val mealItems = ArrayList(foods)
            val includeAddToMealButton = isFromLogItem
            val bundle = Bundle()
            val listFragment = FoodAndIngredientListFragment()
            bundle.putSerializable("MEALITEM_DATA", mealItems)
            bundle.putBoolean("ARGS_IS_FROM_LOG_ITEM", includeAddToMealButton)
            bundle.putString("ARGS_BARCODE_SCANNED", barcode)
            bundle.putBoolean("IS_FROM_FAVORITES", isFromFavorites)
            listFragment.arguments = bundle
            listFragment.show(
                parentFragmentManager,
                ""
            )
        } else {
            val scannedFood = foods.first()
            // Needs mPlanViewmodel.currentDate to already hold a value. Adding to a meal is
            // disabled when the caller passes true for isFromFavorites.
            FoodFragment.newIngredientInstance(
                type = scannedFood,
                isFromBarcodeScan = true,
                isShowChangeMacro = true,
                currentDate = mPlanViewmodel.currentDate.value!!,
                showNutritionInfo = showNutritionInfo,
                barcode = barcode,
                servingQuantity = searchViewModel.servingQuantity.value,
                isFromFavoritesProduct = this.isFromFavorites,
                addIngredientToMealEnabled = !isFromFavorites
            ).show(
                parentFragmentManager,
                "TAG_FOOD_DESCRIPTION"
            )
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel does nothing and leaves the
     * scanner without a camera, while confirm opens this package's settings screen.
     */
    fun showAlertDialog() {
        showDialog(
            AlertDialobOject(
                title = getString(R.string.dialog_permission_title),
                message = getString(R.string.dialog_permission_message),
                titleConfirm = getString(R.string.dialog_title_ok),
                titleCancel = getString(R.string.dialog_permission_cancel),
                callbackCancel = {},
                callbackConfirm = {
                    // Abre los ajustes de la app para conceder el permiso de cámara
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                    settingsLauncher.launch(intent)
                },
                isCancelable = false
            )
        )
    }

    override fun setupViews() {
        searchViewModel.setSearchEnabled(true)
    }

    override fun setupListeners() {
        // Closes without setting a result.
        binding!!.closeButton.setOnClickListener {
            activity?.finish()
        }

        // A missing or non-Food value is ignored. Otherwise the activity finishes with a one-item
        // list and no popup alert.
        setFragmentResultListener("LIST_FOOD_TO_ADD") { _, bundle ->
            val product = bundle.getSerializable("ARGS_FOOD") as? Food
            product?.let {
                finishWithResult(SearchProductByBarcodeResponse(listOf(it)), isFromFavorites, false)
            }
        }

        // Unlike the listener above, a missing food still finishes, with a null ARGS_FOOD extra
        // and no favourites flag.
        setFragmentResultListener("CALLBACK_IKEA_TEST_INSERT") { _, bundle ->
            val product = bundle.getSerializable("ARGS_FOOD") as? Food
            finishWithResult(
                SearchProductByBarcodeResponse(product?.let { listOf(it) }),
                null,
                false
            )
        }

        // Sent when a child sheet is dismissed; the camera is rebound without adding a second
        // overlay.
        setFragmentResultListener("ARGS_DISMISS_CALLBACK") { _, _ ->
            startCamera(createNewInstance = false)
        }
    }

    /**
     * An empty or null food list becomes a null ARGS_FOOD extra, and [a] becomes an ArrayList of
     * one. A null isFromFavorites leaves its key out. When isFromLogItem is true, the intent is
     * built but not delivered.
     */
    fun finishWithResult(
        barcodeInfo: SearchProductByBarcodeResponse, isFromFavorites: Boolean?, showPopupAlert: Boolean = true
    ) {
        val resultIntent = Intent().apply {
            putExtra("ARGS_FOOD", barcodeInfo.food?.takeIf { it.isNotEmpty() }?.let { ArrayList(it) })
            putExtra("ARGS_BARCODE", barcodeViewModel.barcode)
            putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", false)
            putExtra("ARGS_SHOW_POPUP_ALERT", showPopupAlert)
            putExtra("ARGS_FORCE_UPLOAD_FREELANCER", false)
            isFromFavorites?.let { putExtra("ARGS_IS_FROM_FAVORITES", it) }
        }

        if (!isFromLogItem) {
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    override fun setupObservers() {
        // The search starts before the collectors below are launched, so how early results are
        // delivered depends on the flow types in the view model.
        barcodeViewModel.searchProducts()

        // A food added anywhere through the shared plan view model closes the scanner.
        mPlanViewmodel.foodAdded.observe(viewLifecycleOwner) { added ->
            if (added == true) {
                activity?.finish()
            }
        }

        // A null loading value is treated as not loading.
        barcodeViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            optionsViewModel.setLoading(loading == true)
        }

        lifecycleScope.launch {
            // Each emission opens a new selection sheet, with an empty barcode string if none is
            // stored.
            barcodeViewModel.foundFoods.collect { foods ->
                showFoodSelection(barcodeViewModel.barcode.orEmpty(), foods, isFromFavorites)
            }
        }

        lifecycleScope.launch {
            // A not-found response finishes with the popup alert flag set to its default of true.
            barcodeViewModel.productNotFound.collect { response ->
                finishWithResult(response, isFromFavorites)
            }
        }
    }
}
