package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel

import android.os.Bundle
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
