/*
 * Reacts to each PDF export response. An error is recorded and shown as a short toast, while a
 * success is saved to a file on the IO dispatcher and offered to a PDF viewer through a chooser.
 * Whatever the outcome, a non-null value ends by refreshing the list, hiding the loading overlay
 * and resetting the response to null, so the same result is not handled twice.
 */
package shoppinglist

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import extensions.setVisible
import app.tasks.failure.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ExportResponseCollector(
    private val fragment: ShoppingListFragment) : FlowCollector<Response<*>?> {
  public override suspend fun emit(value: Response<*>?): Unit {
    // Null means nothing is pending, including the null this method writes at its end, so it
    // returns before the refresh and overlay steps.
    if (value == null) {
      return
    }
    if (value !is Response.Success<*>) {
      if (value is Response.Error) {
        val failure: Throwable = value.failure
        CrashReporter.getInstance().recordException(failure)
        // An export with no days gets its own message, and every other failure shares one message.
        if (failure is Failure.ExportPlanPdfEmptyDays) {
          Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(2132018614),
              Toast.LENGTH_SHORT).show()
        } else {
          Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(2132018617),
              Toast.LENGTH_SHORT).show()
        }
        failure.printStackTrace()
      } else {
        // A response that is neither Success nor Error gets the same toast as a general error.
        Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(2132018617),
            Toast.LENGTH_SHORT).show()
      }
    } else if (fragment.startDate != null && fragment.endDate != null) {
      // A Success is only handled when both dates are set, because the file name is built from
      // them with non-null assertions; otherwise it goes straight to the cleanup below.
      try {
        // The file is written off the main thread, and the collector resumes on its own context
        // for the UI work that follows.
        val file: File? = withContext(Dispatchers.IO) { fragment.SaveResponseToFileCoroutine(value) }
        if (file != null) {
          // The authority must match a FileProvider declared as packageName + ".provider"; if it
          // doesn't, the call throws and the outer catch records it.
          val uri: Uri = FileProvider.getUriForFile(fragment.requireContext(),
              fragment.requireContext().packageName + ".provider", file)
          println("uri $uri")
          val intent = Intent(Intent.ACTION_VIEW)
          intent.setDataAndType(uri, "application/pdf")
          // Without this flag the chosen viewer could not read the content URI.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          val chooser: Intent = Intent.createChooser(intent,
              fragment.requireContext().getString(2132021452))
          try {
            fragment.requireContext().startActivity(chooser)
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exportPdfSelectApp", Bundle())
          } catch (e: ActivityNotFoundException) {
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(2132020177),
                Toast.LENGTH_SHORT).show()
          } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
          }
        }
      } catch (e: Exception) {
        // Failures while saving or building the URI are recorded but don't skip the cleanup below.
        CrashReporter.getInstance().recordException(e)
        e.printStackTrace()
      }
    }
    // This runs for every non-null response, so the list is reloaded and the overlay hidden even
    // after an error.
    fragment.fetchShoppingList(true)
    val binding: ShoppingListBinding = fragment.binding
    binding.clLoading.setVisible(false)
    // Clear the handled response
    fragment.shoppingViewModel.exportPdfResponse.value = null
  }
}
