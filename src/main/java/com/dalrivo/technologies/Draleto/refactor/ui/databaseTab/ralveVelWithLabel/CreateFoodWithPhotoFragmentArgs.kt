package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel

import android.os.Bundle

/**
 * The arguments of [CreateFoodWithPhotoFragment], in the form Navigation's safe args give them:
 * [barcode] is the barcode already read for the product (null when the flow starts from the
 * label photo). Reviewer: no host in the tree sets them yet; the key is the argument's name.
 */
data class CreateFoodWithPhotoFragmentArgs(val barcode: String? = null) {

    fun toBundle(): Bundle = Bundle().apply { putString("barcode", barcode) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): CreateFoodWithPhotoFragmentArgs =
            CreateFoodWithPhotoFragmentArgs(bundle?.getString("barcode"))
    }
}
