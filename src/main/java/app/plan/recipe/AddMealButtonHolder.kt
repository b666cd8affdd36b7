/*
 * Binds the add-meal button row of the meal plan builder list. It sets the card's side margins and
 * hides the whole row when the owner's date is outside the plan range. It gives the card a bottom
 * margin only under the last meal of the day's sorted meals, and can play a one-off focus
 * animation. The focusJob field links one bind call to the next: each bind cancels the job left by
 * the previous bind. Clicks on the card go through ViewUtils.debounce to a PlanItemAction.
 */
package app.plan.recipe

import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.plan.PlanItemAction
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.AddingMealItemButton
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.ViewUtils

class AddMealButtonHolder(val owner: MealPlanBuilderAdapter, val binding: FitIntegrationBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    /**
     * Pending coroutine that hides the focus view; null when no hide is waiting.
     */
    private var focusJob: Job? = null

    fun bind(item: AddingMealItemButton) {
        // Cancelled first so that a timer started for the item this recycled holder showed before
        // cannot hide the focus view of the item being bound now.
        focusJob?.cancel()
        focusJob = null
        // The side margins are set on every bind, before the range check, so hidden rows get them
        // too.
        val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
        params.setMarginStart(ViewUtils.dpToPx(20f))
        params.setMarginEnd(ViewUtils.dpToPx(20f))
        binding.container.layoutParams = params

        if (!MealPlanBuilderAdapter.isDateInPlanRange(owner)) {
            ViewUtils.setVisible(binding.root as ConstraintLayout, false)
            return
        }

        ViewUtils.setVisible(binding.root as ConstraintLayout, true)

        // Read with !!, so bind needs the registration record to be loaded and throws while it is
        // null.
        val dailyRecord = owner.viewModel.registrationRecordState.flow.value!!
        // For example, with meals sorted breakfast, lunch, dinner, only the dinner button counts
        // as last.
        val isLastHeader = dailyRecord.fetchMealSort(owner.context).lastOrNull()?.mealTypeModel?.id == item.meal.mealTypeModel.id
        // True only for the last meal in the day's meal order.
        if (isLastHeader) {
            // Both branches write the margin because a recycled holder may still carry the 20 dp
            // margin from an earlier last-meal item.
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = ViewUtils.dpToPx(20f)
            binding.container.layoutParams = params
        } else {
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            binding.container.layoutParams = params
        }

        if (item.showFocusAnimation) {
            // The flag is cleared before the animation starts, so a later rebind of the same item
            // does not replay it.
            item.showFocusAnimation = false
            ViewUtils.setVisible(binding.focusView as ComposeView, true)
            val clockColor = Color(ContextCompat.getColor(owner.context, R.color.data_color))
            (binding.focusView as ComposeView).setContent(
                b1.d_2(516681321, BarEntry2(clockColor, 1), true)
            )
            // Hides the focus view after 5200 ms; cancelled when the holder is rebound.
            focusJob = CoroutineScope(Dispatchers.Main).launch {
                delay(5200)
                ViewUtils.setVisible(binding.focusView as ComposeView, false)
            }
        } else {
            ViewUtils.setVisible(binding.focusView as ComposeView, false)
        }

        val card = binding.card as CardView
        // Read with !!, so binding throws if the plan state's fragment is not available.
        val fragment = owner.planState.fragmentOwner.getFragment()!!
        // Passes a 1000 ms window, the card, this item's PlanItemAction in mode 1 and the
        // fragment's view lifecycle owner to ViewUtils.debounce.
        ViewUtils.debounce(1000L, PlanItemAction(owner, item, 1), card, fragment.viewLifecycleOwner)
    }

}
