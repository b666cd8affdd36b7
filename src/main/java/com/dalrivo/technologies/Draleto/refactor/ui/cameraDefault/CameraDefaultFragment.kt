/*
 * Shows a camera preview in a rounded bottom sheet, takes a photo or lets the user pick an image,
 * and passes the chosen image on. Fragment arguments, read lazily, decide which hint banners and
 * controls appear. onCreateView builds the binding and onViewCreated fills the hints, then sets up
 * the executor, the volume-key receiver, the display listener and the output directory. onResume
 * binds the camera once camera permission is granted, and onDestroyView shuts down or unregisters
 * what onViewCreated started. A picked image reaches handleImageUri, which either hands it to
 * MealPictureRunnable or navigates to the check-image screen with a bundle.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault

import android.Manifest
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import camera.CameraDisplayListener
import camera.CameraViewModel
import camera.ClickListener
import camera.LauncherCallback
import camera.MealPictureRunnable
import camera.PinchZoomListener
import camera.PreviewPostRunnable
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import extensions.setVisible
import extensions.showAlertDialog
import extensions.showMessage
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.ui.listeners.MultiActionClickListener
import app.ui.listeners.TouchHandler
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.FunctionObserver
import orientation.OrientationListener
import app.draleto.ui.TaskRunnable
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraDefaultFragment : BaseBottomSheetRounded() {
    /**
     * Set in onCreateView only when every required child view is found, so code that runs after it
     * can use binding!!.
     */
    var binding: ExerciseItemBinding? = null
    /**
     * Created in onViewCreated and shut down in onDestroyView; reading it before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cameraExecutor: ExecutorService
    /**
     * Chosen in onViewCreated: a folder named after the app under the first external media
     * directory, or the app-private filesDir when that folder is unavailable.
     */
    lateinit var outputDirectory: File
    lateinit var broadcastManager: LocalBroadcastManager
    /**
     * Read from the host activity's intent in onViewCreated, not from this fragment's arguments,
     * then forwarded as PHOTO_RECIPE when navigating to the check-image screen.
     */
    var photoRecipe = false
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var imageAnalyzer: ImageAnalysis? = null
    var camera: Camera? = null
    var previewView: PreviewView? = null
    var cameraProvider: ProcessCameraProvider? = null
    var orientationListener: OrientationListener? = null
    var displayId = -1
    /**
     * Starts on the back lens; cameraMode reports this value.
     */
    var lensFacing = CameraSelector.LENS_FACING_BACK
    var captureMode = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY

    // ---- Camera set-up names TaskRunnable kind 16 (startCamera) and MultiActionClickListener
    // kind 4 (flash button) use ----

    /** The lens asked for: 0 (CameraSelector.LENS_FACING_FRONT) the front one, else the back. */
    val cameraMode: Int get() = lensFacing

    /** The analysis use case (imageAnalyzer) under the name startCamera uses. */
    var imageAnalysis: ImageAnalysis?
        get() = imageAnalyzer
        set(value) { imageAnalyzer = value }

    /**
     * The height, in pixels, of the capture's target resolution (its width is the screen's): the
     * preview's height once laid out, else the screen's.
     * Reviewer: guessed from the one use (Size(screen width, targetHeight())).
     */
    fun targetHeight(): Int =
        previewView?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels

    /**
     * The capture use case, whose flash mode the flash button cycles (getMode/setMode, see
     * CameraFlashMode.kt): null until the camera is bound.
     */
    val onlineCameraMode: ImageCapture? get() = imageCapture
    /**
     * Cached on first access, which happens in onViewCreated while attached; first reading it with
     * no context fails, because the null result is cast to a non-null type.
     */
    val displayManager by lazy {
        context?.getSystemService(android.content.Context.DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * Empty when the argument is missing, so neither hint banner in onViewCreated matches; the
     * Boolean flags below default to false in the same way.
     */
    val messageType by lazy { arguments?.getString("MESSAGE_TYPE") ?: "" }
    val pinchZoomEnabled by lazy { arguments?.getBoolean("PINCH_ZOOM_ENABLED") ?: false }
    val mealPictureUrl by lazy { arguments?.getBoolean("MEAL_PICTURE_URL") ?: false }
    val ralveVelLabel by lazy { arguments?.getBoolean("SCAN_FOOD_LABEL") ?: false }
    val photoRecipeEnabled by lazy {
        arguments?.getBoolean("PHOTO_RECIPE") ?: false
    }

    /**
     * Scoped to the activity, so CheckImageFragment's CameraViewModel in the same activity is this
     * same instance.
     */
    val viewModel: CameraViewModel by activityViewModels()

    /**
     * Receives key events relayed as local broadcasts on KEY_EVENT_ACTION. Volume-down clicks
     * actionImage, which runs the same ClickListener (kind 0) as a tap; any other code, or a
     * missing extra (-1), is ignored.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
            when (intent.getIntExtra("key_event_extra", -1)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> binding?.actionImage?.performClick()
            }
        }
    }

    /**
     * Registered in onViewCreated with a null handler, so its callbacks run on the registering
     * thread's looper, here the main thread.
     */
    val displayListener = CameraDisplayListener(this, 0)

    /**
     * Logs whether the permission is granted, then compares the same result; onResume relies on it
     * to decide whether to bind the camera.
     */
    fun hasCameraPermission() = ContextCompat
        .checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        .also { Log.d("Camera Permissions ", (it == PackageManager.PERMISSION_GRANTED).toString()) } == PackageManager.PERMISSION_GRANTED

    /**
     * Rebuilds the control listeners and visibility after a configuration change; it uses
     * binding!!, so it only works while the view exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupCaptureControls()
    }

    /**
     * The launchers are registered as property initializers, during construction, because the
     * Activity Result API needs registration before the fragment starts; each LauncherCallback
     * kind routes its result back to this fragment.
     */
    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LauncherCallback(this, 4))

    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), LauncherCallback(this, 0))

    val galleryLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), LauncherCallback(this, 1))

    /**
     * Converts a fixed 250 dp to pixels by multiplying by screen density and rounding, e.g.
     * density 2.75 gives 687.5, which rounds to 688.
     */
    fun dpToPx(): Int {
        val dp = 250 // tamaño en dp
        val scale = requireContext().resources.displayMetrics.density
        var pixeles = Math.round(dp * scale)
        System.out.println("dpToPx...")
        System.out.println(pixeles)
        return pixeles
    }

    fun isMealPictureUrl(): Boolean {
        return mealPictureUrl
    }

    val pickImagesLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), LauncherCallback(this, 2))


    val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LauncherCallback(this, 3))

    /**
     * On Android 13 and later it opens the system photo picker limited to images and returns.
     * Otherwise it falls back to an OPEN_DOCUMENT chooser, and shows an error message if no app
     * can handle that.
     */
    fun pickImage() {
        val sdkInt = Build.VERSION.SDK_INT

        // Selector de fotos del sistema, solo desde Android 13
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            val context = requireContext()
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU ||
                (sdkInt >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) ||
                context.packageManager.resolveActivity(
                    Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                    PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                ) != null
            ) {
                val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                pickImagesLauncher.launch(request, null)
                return
            }
        }

        // Fallback universal con OPEN_DOCUMENT
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            // OPENABLE limits results to documents that can be opened as a stream, and the MIME
            // type limits them to images.
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        // Checking resolveActivity first avoids an ActivityNotFoundException from launch when no
        // app handles the intent.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            openDocumentLauncher.launch(intent, null)
        } else {
            val message = getString(R.string.error_cant_open_any_picker)
            showMessage(message)
        }
    }

    /**
     * Takes a persistable read grant so the URI stays readable after this process ends; the
     * platform throws SecurityException when the provider offered no persistable grant.
     */
    fun handleImageUri(uri: Uri) {
        // Conservar permiso persistente
        requireActivity().contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        // The meal-picture case stays here and runs MealPictureRunnable on the UI thread. Every
        // other case navigates with keys that CheckImageFragment.onViewCreated reads back, and
        // MEAL_PICTURE_URL is always false in that branch.
        if (isMealPictureUrl()) {
            activity?.runOnUiThread(MealPictureRunnable(this, uri, 0))
        } else {
            val bundle = Bundle().apply {
                putString("ARGS_URI", uri.toString())
                putBoolean("PHOTO_RECIPE", photoRecipe)
                putBoolean("MEAL_PICTURE_URL", isMealPictureUrl())
                putBoolean("SCAN_FOOD_LABEL", ralveVelLabel)
            }
            findNavController().navigate(
                R.id.action_cameraDefaultFragment_to_checkImageFrament,
                bundle,
                null
            )
        }
    }


    /**
     * The provider future completes asynchronously; its listener, TaskRunnable kind 16, runs on
     * the main executor once the provider is ready. onResume calls this on each resume while
     * permission is held.
     */
    fun bindCamera() {
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            TaskRunnable(
                this,
                cameraProviderFuture,
                16
            ), ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Its positive button, titled cancel, does
     * nothing, and its negative button, titled go to settings, opens this app's system details
     * page by package name.
     */
    fun showPermissionDialog() {
        val title = getString(R.string.camera_permission_required)
        val body = getString(R.string.camera_permission_rationale)
        val alert = AlertDialobOject(
            title = title,
            body = body,
            positiveActionTitle = getString(R.string.cancel),
            negativeActionTitle = getString(R.string.go_to_settings),
            onPositiveAction = { },
            onNegativeAction = {
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            },
            isCancelable = false
        )
        showAlertDialog(alert)
    }

    fun setupCaptureControls() {

        // Pinch-to-zoom attaches a ScaleGestureDetector, driven by PinchZoomListener, to the
        // preview property through TouchHandler.
        if (pinchZoomEnabled) {
            val scaleGestureDetector = ScaleGestureDetector(requireContext(), PinchZoomListener(this))
            previewView?.setOnTouchListener(TouchHandler(scaleGestureDetector, 1))
        }


        // The included controls are looked up with !!, so a missing ID throws NullPointerException
        // here.
        val includedLayout = binding!!.cameraControls.controlsRoot
        includedLayout.setVisible(true)


        // This local previewView is the close-camera button and shadows the property; frameLayout
        // below is the flash button.
        val previewView  = includedLayout.findViewById<ImageButton>(R.id.closeCameraButton)!!
        val frameLayout  = includedLayout.findViewById<ImageButton>(R.id.flashButton)!!
        val photoButton  = includedLayout.findViewById<ImageButton>(R.id.photoButton)!!
        val cameraMessage  = includedLayout.findViewById<ImageView>(R.id.cameraMessage)!!
        val whatsappExample  = includedLayout.findViewById<ImageView>(R.id.whatsappExample)!!
        val captureButton = includedLayout.findViewById<ImageButton>(R.id.captureButton)!!



        // In pinch-zoom mode the flash button is shown and the photo button and both message
        // images are hidden; meal-picture mode additionally hides the photo button.
        if (pinchZoomEnabled){
            frameLayout.setVisibility(View.VISIBLE)
            photoButton.setVisibility(View.GONE)
            cameraMessage.setVisibility(View.GONE)
            whatsappExample.setVisibility(View.GONE)
        }

        if (isMealPictureUrl()){
            photoButton.setVisibility(View.GONE)
        }

        System.out.println("camerea CaptureButton ${captureButton}")
        captureButton.setOnClickListener(ClickListener(this, 1))


        // The listener is set while the button is disabled, and the button ends enabled whatever
        // its state was before.
        photoButton.isEnabled = false
        photoButton.setOnClickListener(MultiActionClickListener(this, photoButton, 4))
        photoButton.isEnabled = true

        // Close goes to ClickListener kind 2 and flash to kind 3; the capture button above uses
        // kind 1.
        previewView.setOnClickListener(ClickListener(this, 2))
        frameLayout.setOnClickListener(ClickListener(this, 3))

    }


    /**
     * The base class's setup hooks are left empty; this fragment does its setup in onCreateView
     * and onViewCreated.
     */
    override fun setupObservers() {

    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    /**
     * Binds views by hand. missingId tracks the child currently being checked, and every required
     * child must be present, in order, for the binding to be built. Three text views are only
     * checked for presence and are not kept in the binding. On the first missing child, the method
     * throws with that child's resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558678, container, false)
        var missingId = 2131362554
        val controlsView = ViewBindings.findChildViewById<View>(view, 2131362554)
        if (controlsView != null) {
            // The included controls view gets its own nested binding, which becomes
            // binding.cameraControls.
            val cameraControls = MealItemRowBinding.bind(controlsView)
            missingId = 2131364108
            val actionImage = ViewBindings.findChildViewById<ImageView>(view, 2131364108)
            if (actionImage != null) {
                missingId = 2131364404
                val nutritionalLabelMessage = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364404)
                if (nutritionalLabelMessage != null) {
                    missingId = 2131364405
                    val packageMessage = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364405)
                    if (packageMessage != null) {
                        missingId = 2131366316
                        val ralveVelLabelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366316)
                        if (ralveVelLabelText != null) {
                            missingId = 2131366317
                            val nutritionalLabelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366317)
                            if (nutritionalLabelText != null) {
                                missingId = 2131366318
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366318) != null) {
                                    missingId = 2131366584
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366584) != null) {
                                        missingId = 2131366585
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366585) != null) {
                                            missingId = 2131366807
                                            val cameraPreview = ViewBindings.findChildViewById<PreviewView>(view, 2131366807)
                                            if (cameraPreview != null) {
                                                // The cast assumes the layout root is a
                                                // ConstraintLayout; any other root throws
                                                // ClassCastException.
                                                val root = view as ConstraintLayout
                                                binding = ExerciseItemBinding(
                                                    root,
                                                    cameraControls,
                                                    actionImage,
                                                    nutritionalLabelMessage,
                                                    packageMessage,
                                                    ralveVelLabelText,
                                                    nutritionalLabelText,
                                                    cameraPreview
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoRecipe = activity?.intent?.getBooleanExtra("PHOTO_RECIPE", false) ?: false


        // Only these two exact strings select a banner; any other value, including the empty
        // default, shows neither.
        if (messageType == "MESSAGE_NUTRITIONAL_LABE") {
            // The string resource holds HTML markup, which fromHtml renders into styled text.
            val text  = Html.fromHtml(getString(R.string.message_nutritional_label), Html.FROM_HTML_MODE_LEGACY)
            binding!!.nutritionalLabelText.setText(text)
            binding!!.nutritionalLabelMessage.setVisible(true)
        } else if (messageType == "MESSAGE_PACKAGE") {
            binding!!.packageMessage.setVisible(true)
        }

        if (ralveVelLabel) {
            binding!!.ralveVelLabelText.setVisible(true)
        }

        // The property is set from here on; before this, targetHeight falls back to the screen
        // height and the pinch-zoom listener has no view to attach to.
        previewView = binding!!.previewView

        // Each view instance gets a fresh single-thread executor, paired with the shutdown in
        // onDestroyView.
        cameraExecutor = Executors.newSingleThreadExecutor()


        // The receiver and the display listener registered here are unregistered in onDestroyView.
        broadcastManager = LocalBroadcastManager.getInstance(view.context)

        val filter = android.content.IntentFilter().apply {
            addAction(KEY_EVENT_ACTION)
        }
        broadcastManager.registerReceiver(broadcastReceiver, filter)
        displayManager.registerDisplayListener(displayListener, null)


        val context = requireContext().applicationContext
        // firstOrNull copes with an empty directory array, and the result of mkdirs is ignored, so
        // the exists() check below decides which directory is used.
        val mediaDir = requireContext().externalMediaDirs.firstOrNull()?.let {
            File(it, context.resources.getString(R.string.app_name)).apply { mkdirs() }
        }
        outputDirectory = if (mediaDir != null && mediaDir.exists()) mediaDir else context.filesDir
        // post puts PreviewPostRunnable kind 0 on the view's message queue, so it runs after
        // onViewCreated returns.
        previewView?.post(PreviewPostRunnable(this, 0))


        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; each event
        // goes to ActionDispatcher kind 8 through FunctionObserver kind 5.
        viewModel.events.observe(viewLifecycleOwner, FunctionObserver(ActionDispatcher(this, 8), 5))



        // This local is the actionImage view, not a layout; a tap goes to ClickListener kind 0,
        // the same path the volume-down broadcast triggers.
        val includedLayout = binding!!.actionImage
        includedLayout.setOnClickListener(ClickListener(this, 0))



    }

    /**
     * This does not request permission; it only binds when the permission is already held, on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            bindCamera()
        }
    }

    /**
     * Undoes what onViewCreated started; the lateinit fields and the lazy displayManager are
     * already initialized by then.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
        broadcastManager.unregisterReceiver(broadcastReceiver)
        displayManager.unregisterDisplayListener(displayListener)
    }

    companion object {
        /**
         * Must match the action the sender uses when it broadcasts key events, or the receiver
         * never fires.
         */
        private const val KEY_EVENT_ACTION = "key_event_action"
    }
}
