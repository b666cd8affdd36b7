/*
 * Handles the weight picker's buttons, chosen by type: 0 switches to kilograms, 1 switches to
 * pounds, and any other type confirms the choice. A unit switch with a non-empty range converts
 * the range's first and last values and rebuilds a whole-number list between them. It then
 * refreshes the adapters, swaps the indicators and button backgrounds, and updates the pickers.
 * Confirming reads the whole and fraction wheels, lets the fragment update its weight, posts the
 * label and a PickerWeightResponse as a fragment result, and then dismisses the sheet.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import app.interop.InteropHelpers
import app.picker.model.PickerWeightResponse
import app.recipes.RecipeComparator
import app.util.setActive
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.utils.AppUtils

class WeightPickerClickListener(private val type: Int, private val fragment: WeightPickerFragment) :
        View.OnClickListener {
  override fun onClick(v: View?) {
    when (type) {
      0 -> {
        // Tapping the unit already shown does nothing, so the range is never converted twice.
        if (!fragment.isKg) {
          fragment.isKg = true
          if (fragment.rangeData.isNotEmpty()) {
            // Rebuild the whole-number range from the converted first and last values
            val start = AppUtils.lbsToKg(fragment.rangeData.first().toDouble()).roundToInt()
            val end = AppUtils.lbsToKg(fragment.rangeData.last().toDouble()).roundToInt()
            // min and max keep the range ascending: with start 91 and end 45, the range 91..45
            // would be empty, while 45..91 holds 47 values.
            val kgValues =
                    (min(end, start)..max(start, end)).map { it.toString() }
            fragment.rangeData =
                    ArrayList(kgValues.sortedWith(SortComparator(0)).map { it.toString() })
            // The adapters are refreshed only after rangeData is replaced, so they pick up the new
            // list.
            fragment.refreshAdapters()
            fragment.binding!!.kgIndicator.setActive(true)
            fragment.binding!!.lbsIndicator.setActive(false)
            val kgDrawable =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.box_bg)
            fragment.binding!!.kgButton.background = kgDrawable
            val lbDrawable =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.box_bg_h)
            fragment.binding!!.lbsButton.background = lbDrawable
            // This runs after isKg and rangeData have changed, so it works with the kilogram
            // state.
            fragment.updatePickersFromLbs()
          } else {
            fragment.switchToLbs(true)
          }
        }
      }
      1 -> {
        // Mirrors the kilogram branch, using the pounds side's background drawables and sort
        // comparator.
        if (fragment.isKg) {
          fragment.isKg = false
          if (fragment.rangeData.isNotEmpty()) {
            // Rebuild the whole-number range from the converted first and last values
            val start = AppUtils.kgToLbs(fragment.rangeData.first().toDouble(), false).roundToInt()
            val end = AppUtils.kgToLbs(fragment.rangeData.last().toDouble(), false).roundToInt()
            val lbValues =
                    (min(end, start)..max(start, end)).map { it.toString() }
            fragment.rangeData =
                    ArrayList(lbValues.sortedWith(RecipeComparator(29)).map { it.toString() })
            fragment.refreshAdapters()
            fragment.binding!!.kgIndicator.setActive(false)
            fragment.binding!!.lbsIndicator.setActive(true)
            val kgDrawable =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.box_bg_h)
            fragment.binding!!.kgButton.background = kgDrawable
            val lbDrawable =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.box_bg_end)
            fragment.binding!!.lbsButton.background = lbDrawable
            fragment.updatePickersFromKg()
          } else {
            fragment.switchToKg(true)
          }
        }
      }
      else -> {
        val bundle = Bundle()
        // Bundle.getDouble returns 0.0 for a missing key, so this is -1 only when the fragment has
        // no arguments, and a missing ARGS_ID gives 0.
        var modalType =
                if (fragment.arguments?.getDouble("ARGS_ID") != null) {
                  fragment.arguments?.getDouble("ARGS_ID")?.toInt() ?: -1
                } else {
                  -1
                }

        val isKg = fragment.isKg
        val fractions = fragment.decimalItems

        if (isKg) {
          val wholeWeight = fragment.lbsWheelItems[fragment.binding!!.primaryWholePicker.selectedIndex].text.toDouble()
          val fraction = fractions[fragment.binding!!.primaryFractionPicker.selectedIndex].text.toDouble()
          fragment.updateWeightFromPickers(wholeWeight, fraction)
        } else {
          val wholeWeight = fragment.kgWheelItems[fragment.binding!!.secondaryWholePicker.selectedIndex].text.toDouble()
          val fraction = fractions[fragment.binding!!.secondaryFractionPicker.selectedIndex].text.toDouble()
          fragment.updateWeightFromPickers(wholeWeight, fraction)
        }

        // The label is built after updateWeightFromPickers has run, so weightLabel and weightLbs
        // are read in that updated state.
        val unit = if (fragment.isKg) R.string.kg else R.string.lbs
        val selectedWeight = "${fragment.weightLabel} ${fragment.getString(unit)}"
        bundle.putString("ARGS_WEIGHT_LABLE", selectedWeight)
        bundle.putSerializable(
                "CALLBACK_PICKER_WEIGHT_RESPONSE",
                PickerWeightResponse(modalType, selectedWeight, fragment.weightLbs, fragment.isKg)
        )

        // The result is posted under ARGS_CALLBACK_WEIGHT before dismiss, while the fragment is
        // still attached.
        InteropHelpers.showFragmentResult(bundle, fragment, "ARGS_CALLBACK_WEIGHT")
        fragment.dismiss()
      }
    }
  }
}
