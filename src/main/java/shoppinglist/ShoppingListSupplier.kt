package shoppinglist

import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import mappers.DailyRecordMapperContext
import extensions.setVisible
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One class serves several click actions and lazy values. The selector picks the branch, and every
 * result is cast to T, so each caller must know which type its selector returns (s10s5: T is the
 * type the caller's property or parameter expects, e.g. String for selector 5, Unit for clicks).
 */
internal class ShoppingListSupplier<T>(
    private val fragment: ShoppingListFragment,
    private val selector: Int) : Function0<T> {
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(): T = when (selector) {
    0 -> {
      // Nothing happens unless both dates are set, and the branch still returns Unit.
      if (fragment.startDate != null && fragment.endDate != null)
          {
        fragment.fetchShoppingList(false)
        val binding: ShoppingListBinding = fragment.binding
        binding.clLoading.setVisible(true)
        fragment.setHeaderText(true)
        fragment.draletoAnalyticManager.logShoppingListExportSelect(
            fragment.sourceName, "shoppingList")
        val viewModel = fragment.shoppingViewModel
        // The dates are read before launching, so the coroutine does not read fragment fields
        // later.
        val startDate = fragment.startDate!!
        val endDate = fragment.endDate!!
        // Export runs on the IO dispatcher in the view model's scope
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          viewModel.exportShoppingListPdf(startDate, endDate)
        }
      }
      Unit
    }
    1 -> {
      if (fragment.startDate != null && fragment.endDate != null)
          {
        fragment.fetchShoppingList(false)
        val binding: ShoppingListBinding = fragment.binding
        binding.clLoading.setVisible(true)
        fragment.setHeaderText(true)
        fragment.draletoAnalyticManager.logShoppingListExportSelect(
            fragment.sourceName, "planAndShoppingList")
        // Unlike selector 0, this branch loads the date range instead of exporting the PDF
        // directly.
        fragment.shoppingViewModel.fetchDateRange(
            fragment.startDate!!, fragment.endDate!!, "normal")
      }
      Unit
    }
    2 -> {
      // The spinner is shown before the null checks, so it appears even when nothing is sent.
      fragment.spinnerDialog.show(fragment.parentFragmentManager,
          "")
      val viewModel = fragment.shoppingViewModel
      val user = fragment.mUserViewModel
      if (user != null) {
        val startDate = fragment.startDate
        if (startDate != null) {
          val endDate = fragment.endDate
          if (endDate != null) {
            viewModel.sendShoppingListToInstaCart(user, startDate, endDate,
                BarGrouping(fragment, 9))
          }
        }
      }
      Unit
    }
    3 -> {
      // This is null when the fragment has no arguments, not false.
      fragment.arguments?.getBoolean("IS_FROM_PLAN", false)
    }
    4 -> {
      // This throws if mUserViewModel is null.
      DailyRecordMapperContext(fragment.requireContext(),
          fragment.mUserViewModel!!.country,
          fragment.mUserViewModel!!.databaseLanguage)
    }
    5 -> {
      // The fallback "unknown" covers missing arguments as well as a missing key.
      fragment.arguments?.getString("SHOPPING_LIST_SOURCE", "unknown") ?: "unknown"
    }
    6 -> {
      fragment.sourceName != "builder"
    }
    else -> {
      fragment.arguments?.getBoolean("SHOPPING_LIST_FROM_BUILDER", false) ?: false
    }
  } as T
}
