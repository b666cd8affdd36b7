package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.databinding.FragmentCreateFoodWithPhotoBinding
import java.io.File
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.ralvevel.label.CreateFoodViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeViewModel

/**
 * Creates a food from photos of its package: the barcode is read first, then the nutrition label
 * photo is processed ([isPhotoProcessing] while it is).
 */
class CreateFoodWithPhotoFragment : BaseFragment() {

    val barcodeViewModel: BarcodeViewModel by activityViewModels()

    val searchViewModel: DatabaseViewModel by activityViewModels()

    /** Set while a label photo is being processed, so a second capture is not started. */
    var isPhotoProcessing: Boolean = false

    /** The fragment's arguments (the barcode already read), read once. */
    val args: Lazy<CreateFoodWithPhotoFragmentArgs> = lazy { CreateFoodWithPhotoFragmentArgs.fromBundle(arguments) }

    /** The same arguments, under the name the scan-result intent builder reads. */
    val barcodeLazy: Lazy<CreateFoodWithPhotoFragmentArgs>
        get() = args

    /**
     * A result callback waiting to be called (with true) once the photo flow settles, and whether
     * it still waits; the delayed-callback coroutines call it 500 ms later only if it does.
     */
    var isCallbackPending: Boolean = false
    var pendingCallback: (Boolean) -> Unit = {}

    /** True while a product upload offer is pending; cleared once the scan result is handed back. */
    var pendingUploadFlag: Boolean = false

    /**
     * Barcode scanning state of the label camera (LambdaDispatcher case 26): true from the moment
     * a value was seen often enough until its product search answered, so frames in between are
     * ignored.
     */
    var isBarcodeSearchPaused: Boolean = false

    /** Sightings per barcode value since the last search; cleared when a search starts. */
    val barcodeCounts: MutableMap<String, app.barcode.inject.MealsRepository> = mutableMapOf()

    /** Sightings of one value needed before its product is searched ("requiredValidations of 3"). */
    val requiredValidations: Int = 3

    private val createFoodVm: CreateFoodViewModel by activityViewModels()

    /** The activity's create-food-with-photo view model (steps, scans, barcode search). */
    fun createFoodViewModel(): CreateFoodViewModel = createFoodVm

    /** The same view model, called as a function by BackActionCallback kind 24 (s11e1). */
    fun viewModel(): CreateFoodViewModel = createFoodVm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCreateFoodWithPhotoBinding.inflate(inflater, container, false).also { binding = it }.root

    // region members the photo-flow callbacks use (s8q1)
    /** The view binding, set in onCreateView and cleared in onDestroyView. */
    var binding: FragmentCreateFoodWithPhotoBinding? = null

    /** The preview the camera draws into (null once the view is gone). */
    val cameraView: PreviewView?
        get() = binding?.cameraView

    /** The display id of the camera view, stored by CameraStepRunnable (-1 before). */
    var lastDisplayId: Int = -1

    /** The torch state last applied to the camera. */
    var torchEnabled: Boolean = false

    /** Mirrors the shared loading state (secondaryFlowCollector). */
    var isShowOrHideLoading: Boolean = false

    /** The same create-food view model, under the name LambdaDispatcher reads. */
    val viewModel: CreateFoodViewModel
        get() = createFoodVm

    private var boundCamera: Camera? = null
    private var imageCapture: ImageCapture? = null

    /** The live camera, or null while none is bound (no permission yet, view gone). */
    fun camera(): Camera? = boundCamera

    /**
     * Label mode: the food is created from its nutrition label, so the name/brand photo is also
     * required and a missing name/brand leads to the barcode step.
     */
    // guess: read from the "isLabelMode" argument (the args class holds only the barcode); false
    // when absent.
    fun isLabelMode(): Boolean = arguments?.getBoolean("isLabelMode", false) == true

    /** Opens this app's system settings page, where a permanently denied permission is granted. */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    /**
     * Binds a preview and an image capture to the camera view; does nothing without the camera
     * permission or once the view is gone.
     */
    fun startCamera() {
        val previewView = cameraView ?: return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            if (binding == null) return@addListener
            val provider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val capture = ImageCapture.Builder().build()
            imageCapture = capture
            provider.unbindAll()
            boundCamera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            boundCamera?.cameraControl?.enableTorch(torchEnabled)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Takes a photo of the current step into the cache dir and hands it to the view model, which
     * scans it as the nutrition label or the front of the package. Without a bound camera nothing
     * is taken.
     */
    fun takePicture() {
        val capture = imageCapture ?: return
        val file = File(requireContext().cacheDir, "create_food_${System.currentTimeMillis()}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    createFoodViewModel().onImageSelected(outputFileResults.savedUri ?: Uri.fromFile(file))
                }

                override fun onError(exception: ImageCaptureException) {
                    Log.e("CreateFoodWithPhoto", "takePicture failed", exception)
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        boundCamera = null
        imageCapture = null
        binding = null
    }
    // endregion

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
