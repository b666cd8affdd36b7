/*
 * After a 300 ms wait, shows the info bottom sheet if the fragment is still alive, first clearing
 * the preference flag that marks it as due.
 */
package app.barcode.inject

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import kotlinx.coroutines.delay
import utils.ViewUtils

suspend fun ShowBelderiaInfoCoroutine(fragment: BarcodeAndDraletoBelderiaFragment) {
    delay(300)
    Log.d("BelderiaShow", "info before")
    if (ViewUtils.isFragmentAlive(fragment)) {
        Log.d("BelderiaShow", "info after")
        // The flag is written with apply, which saves asynchronously, before the sheet is shown.
        fragment.sharedPreferences.prefs.edit().putBoolean(
            "ARGS_HAVE_TO_SHOW_BELDERIA_INFO", false
        ).apply()
        val args = Bundle()
        val infoSheet = BelderiaInfoBottomSheet()
        infoSheet.arguments = args
        infoSheet.show(fragment.parentFragmentManager, "")
    }
}
