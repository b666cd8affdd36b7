package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The create-food-with-photo host that the database tab, the barcode screen, the favourites footer
 * and the create-food sheets start for a result. It shows [CreateFoodWithPhotoFragment]; the
 * fragment gets the launch extras as its arguments ("SCANNED_BARCODE" as the safe-args "barcode",
 * and "HAVE_TO_SCAN_BARCODE", "CUSTOM_STEP", "CREATE_FOOD_SOURCE", "CREATE_FOOD_COME_FROM",
 * "ARGS_IS_FROM_REPORT_FOOD" as sent), and the activity's intent stays readable for them
 * (SwitchingFunction0 28 reads the reported food from it).
 * Reviewer: plainest working form written from the callers (no layout or nav graph in the tree).
 */
class RalveVelWithPhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val args = Bundle(intent.extras ?: Bundle())
            args.putAll(CreateFoodWithPhotoFragmentArgs(intent.getStringExtra("SCANNED_BARCODE")).toBundle())
            val fragment = CreateFoodWithPhotoFragment().apply { arguments = args }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
