/*
 * Writes a successful export's response body to a PDF named from the fragment's date range,
 * deleting any older file of that name first. It logs an analytics event before and after the
 * save, and returns the saved file or null. The export collector calls it on the IO dispatcher.
 */
package shoppinglist

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.ui.compose2.PlanExportUi
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ExportShoppingListRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import okhttp3.ResponseBody
import java.io.File

internal suspend fun ShoppingListFragment.SaveResponseToFileCoroutine(response: Response<*>): File? {
  val context: Context = requireContext()
  // startDate and endDate must be non-null or this throws, and the collector checks both before
  // calling.
  val fileName: String = ExportShoppingListRequest.fetchFileName(startDate!!, endDate!!, context) + ".pdf"
  PlanExportUi.deleteFileFromDisk(context, fileName)
  AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(context),
      "AfterDeletingDisk")
  // The cast assumes a Success whose data is a ResponseBody; anything else throws
  // ClassCastException.
  val result: File?
  result = PlanExportUi.saveResponseBodyToFile(context, (response as Response.Success<*>).data as ResponseBody,
      fileName)
  val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
  val bundle = Bundle()
  bundle.putString("file", result?.toString() ?: "")
  analytics.logEvent("SaveResponseBodyDisk", bundle)
  return result
}
