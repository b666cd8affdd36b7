package extensions

import androidx.fragment.app.Fragment
import utils.ViewUtils

/*
 * showAlertDialog with a plain message, as BarcodeAndDraletoBelderiaFragment calls it with the
 * error text of BelderiaPhotoViewModel.analysisError / mealAnalysisError (StateFlow<String?>).
 */

/** [message] in an alert with a single accept button (ViewUtils.showInfoDialog). */
fun Fragment.showAlertDialog(message: String) = ViewUtils.showInfoDialog(this, message)
