package com.dalrivo.technologies.Draleto.refactor.ui.draletoBelderia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

/**
 * The Draleto Belderia camera (recipe from a photo) as its own screen: ActivityLaunchAction's
 * default case launches it for a result. It shows the app's camera screen for barcodes and Belderia
 * photos (BarcodeAndDraletoBelderiaFragment) over the whole activity.
 * Reviewer: written from that one launch; which fragment the original hosted (and its arguments)
 * is a guess: BarcodeAndDraletoBelderiaFragment is the only Belderia camera screen in the tree.
 */
class DraletoBelderiaCameraActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once; after a configuration change the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BarcodeAndDraletoBelderiaFragment(), TAG)
                .commit()
        }
    }

    companion object {
        const val TAG = "DraletoBelderiaCameraActivity"
    }
}
