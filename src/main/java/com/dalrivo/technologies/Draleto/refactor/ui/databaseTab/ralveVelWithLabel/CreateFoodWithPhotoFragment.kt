package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
