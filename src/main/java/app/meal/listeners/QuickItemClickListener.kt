/*
 * Handles the quick-item sheet's button. Mode 0 builds a new QuickItem from the form and submits
 * it through liveMealItemDetails. Other modes write the form into the sheet's existing quickItem
 * and submit it through updateQuickItem. Both paths need a non-empty calories field and convert kJ
 * entries to kcal when isKJ is set. Results are observed on the view lifecycle before the sheet is
 * closed.
 */
package app.meal.listeners

import android.graphics.Color
import android.view.View
import app.dispatch3.ActionHandler
import app.observers.SwitchObserver
import app.ui.callbacks.FunctionObserver
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import energy.EnergyConverter
import numbers.parseNullableDouble
import views.closeSheet

class QuickItemClickListener(val fragment: QuickItemSheet, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> addQuickItem()
            else -> editQuickItem()
        }
    }

    private fun addQuickItem() {
        val fragment = this.fragment

        with(fragment.binding!!) {
            if (calories.text.toString().isEmpty().not()) {
                // The flag is set before isEaten is read below. The fallback for a missing
                // quickItem is also true, so the new item is always marked eaten.
                fragment.quickItem?.run { isEaten = true }

                // kJ input is converted to kcal
                val calInKJ =
                    if (fragment.isKJ()) calories.text.toString().toDouble() / 4.184
                    else calories.text.toString().toDouble()

                // With kJ selected, an entry of 418.4 becomes 100.0 kcal. The registration date
                // comes from an existing quickItem, else today.
                val item = QuickItem(
                    uniqueID = "",
                    name = name.text.toString(),
                    registrationDate = fragment.quickItem?.registrationDate ?: DateUtils.today,
                    isEaten = fragment.quickItem?.isEaten ?: true,
                    order = -1,
                    calories = calInKJ,
                    proteins = proteins.text.toString().parseNullableDouble(),
                    carbs = carbs.text.toString().parseNullableDouble(),
                    fats = fats.text.toString().parseNullableDouble()
                )

                fragment.viewModel.value.liveMealItemDetails(item, fragment.mealSelected, false)
                    .observe(fragment.viewLifecycleOwner, SwitchObserver(ActionHandler(fragment, 24), 24))
            } else {
                // When calories is empty, the hint turns red and the early return skips
                // closeSheet, so the sheet stays open for correction.
                calories.setHintTextColor(Color.RED)
                return
            }

            closeSheet(fragment)
        }
    }

    private fun editQuickItem() {
        val fragment = this.fragment

        // Without a quickItem nothing is updated, yet closeSheet below still runs.
        fragment.quickItem?.run {
            val binding = fragment.binding!!
            if (binding.calories.text.toString().isEmpty()) {
                binding.calories.setHintTextColor(Color.RED)
                return
            }

            name = binding.name.text.toString()

            calories = if (fragment.isKJ()) EnergyConverter.fromKilojoules(binding.calories.text.toString().toDouble())
            else binding.calories.text.toString().toDouble()

            proteins = binding.proteins.text.toString().parseNullableDouble()
            carbs = binding.carbs.text.toString().parseNullableDouble()
            fats = binding.fats.text.toString().parseNullableDouble()

            isEaten = true

            fragment.viewModel.value.updateQuickItem(this, fragment.mealSelected, null).observe(
                fragment.viewLifecycleOwner,
                FunctionObserver(fragment, 4)
            )
        }

        closeSheet(fragment)
    }
}
