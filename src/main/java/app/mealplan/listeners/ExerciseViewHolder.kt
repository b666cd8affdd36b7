/*
 * Binds one exercise row of the plan list, filling in the name, icon, calories, duration and an
 * optional source label from whichever exercise subtype the row carries. PlanRecyclerAdapter,
 * passed in as owner, supplies the context, the energy unit and the full item list, and receives
 * the row's clicks through the listener that each branch installs. Because holders are recycled,
 * each bind first hides the source label and ends by deciding the separator from the item that
 * follows.
 */
package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import app.mealplan.ClickHandler
import app.constants.ExerciseConstants
import helpers.AppHelpers as ExerciseHealthType
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import app.listeners.ClickDispatcher
import app.sources.ExerciseSource
import utils.ViewUtils
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import app.plan.banner.ExerciseLazyItem as CellExerciseItemViewHolder // the row PlanAdapterExercise carries (PlanRecyclerAdapter passes it)
import kotlin.math.roundToInt
import app.utils.AppUtils

class ExerciseViewHolder(
    private val owner: PlanRecyclerAdapter,
    val binding: ExerciseItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindExercise(
        exerciseItemViewHolder: CellExerciseItemViewHolder,
        position: Int
    ) {
        val exerciseItem = exerciseItemViewHolder.exercise
        val context = owner.context

        // Only the SyncExercise branch turns the source label back on, so rows of other subtypes
        // never show a source left over from a recycled row.
        ViewUtils.setVisible(binding.tvExerciseSource, false)

        if (exerciseItem is RecurrentExercise) {
            binding.tvExerciseName.text = exerciseItem.name
            // Drawable names cannot contain hyphens, so a category like "a-b" is looked up as
            // drawable "a_b" in the app's own package; getIdentifier returns 0 when no such
            // drawable exists.
            val cleanCategory = exerciseItem.category.replace("-", "_", true)
            val drawableId = context.resources.getIdentifier(
                "${context.packageName}:drawable/$cleanCategory",
                null,
                null
            )
            binding.ivExercise.setImageResource(drawableId)

            ViewUtils.setVisible(binding.tvDuration, true)
            // A recurrent exercise has no duration: the line under the calories carries the
            // parenthesised label the Compose row shows (ExerciseSwipeItemContent), so a recycled
            // holder doesn't keep the previous row's minutes.
            binding.tvDuration.text = "(" + context.getString(2132018124) + ")"

            // The kilojoule conversion runs before rounding, so the value is rounded only once;
            // without conversion, an average of 100.4 shows as 100 followed by the owner's unit.
            binding.tvCalories.text =
                "${
                    (if (PlanRecyclerAdapter.isKilojoules(owner))
                        AppUtils.kcalToKj(exerciseItem.averageCalories)
                    else
                        exerciseItem.averageCalories).roundToInt()
                } ${PlanRecyclerAdapter.getCalorieUnit(owner)}"


            // Each of the first three branches gives ClickDispatcher the exercise with its own
            // code, 10, 11 or 12, so the dispatcher can tell those subtypes apart.
            binding.llExercise.setOnClickListener(ClickDispatcher(owner, exerciseItem, 10))


        } else if (exerciseItem is SingleExercise) {
            binding.tvExerciseName.text = exerciseItem.name
            val cleanCategory = exerciseItem.category.replace("-", "_", true)
            val drawableId = context.resources.getIdentifier(
                "${context.packageName}:drawable/$cleanCategory",
                null,
                null
            )
            binding.ivExercise.setImageResource(drawableId)

            binding.tvCalories.text = (if (PlanRecyclerAdapter.isKilojoules(owner))
                AppUtils.kcalToKj(exerciseItem.burnedCalories).roundToInt()
            else
                exerciseItem.burnedCalories.roundToInt()).toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner)

            ViewUtils.setVisible(binding.tvDuration, true)
            // Duration is rounded to whole minutes, so 29.6 shows as "30 min".
            binding.tvDuration.text = "${exerciseItem.duration.roundToInt()} min"

            binding.llExercise.setOnClickListener(ClickDispatcher(owner, exerciseItem, 11))

        } else if (exerciseItem is DefaultExercise) {
            // The first ExerciseConstants entry whose activity level equals the exercise's level
            // supplies the title, and a DefaultExercise always gets the same fixed icon.
            val exercise = ExerciseConstants.entries.find { exercise ->
                exercise.activityLevel == exerciseItem.physicalActivityLevel
            }

            // 2132018494 is the fallback title when no activity level matches
            binding.tvExerciseName.text =
                context.getString(exercise?.titleRes ?: 2132018494)

            // Glide is bound to the application context, so the load follows the application's
            // lifecycle instead of a screen's.
            Glide.with(
                context.applicationContext
            ).load(
                R.drawable.ic_no_exercise_burned_calories
            ).into(
                binding.ivExercise
            )

            ViewUtils.setVisible(binding.tvDuration, true)

            binding.tvCalories.text = (if (PlanRecyclerAdapter.isKilojoules(owner))
                AppUtils.kcalToKj(exerciseItem.burnedCalories).roundToInt()
            else
                exerciseItem.burnedCalories.roundToInt()).toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner)

            binding.llExercise.setOnClickListener(ClickDispatcher(owner, exerciseItem, 12))

        } else if (exerciseItem is SyncExercise) {
            val packageName = context.packageName

            // A synced exercise with an empty name takes its title from the label for its health
            // exercise type, and its icon name comes from the same type.
            val title = exerciseItem.name.ifEmpty {
                ExerciseHealthType.getExerciseCategoryLabel(context, exerciseItem.typeExerciseHealth)
            }

            binding.tvExerciseName.text = title

            val imageName =
                ExerciseHealthType.getExerciseFolder(exerciseItem.typeExerciseHealth)
            val drawableId = context.resources.getIdentifier(
                "$packageName:drawable/$imageName",
                null,
                null
            )
            binding.ivExercise.setImageResource(drawableId)

            binding.tvCalories.text = (if (PlanRecyclerAdapter.isKilojoules(owner))
                AppUtils.kcalToKj(exerciseItem.burnedCalories).roundToInt()
            else
                exerciseItem.burnedCalories.roundToInt()).toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner)

            binding.tvDuration.text = "${exerciseItem.minutes.roundToInt()} min"


            // The duration line is hidden when the minutes round to zero: 0.4 gives 0 and hides
            // it, while 0.5 rounds up to "1 min" and stays visible.
            ViewUtils.setVisible(binding.tvDuration, (exerciseItem.minutes.roundToInt() > 0))

            binding.llExercise.setOnClickListener(ClickHandler(2))

            val exerciseSourceName =
                ExerciseSource.getExerciseSourceName(context, exerciseItem.from)
            binding.tvExerciseSource.text = exerciseSourceName
            ViewUtils.setVisible(binding.tvExerciseSource, true)
        }

        // The separator is hidden when the next item is the add-exercise button. When no next item
        // can be read, as for the last row, the exception is caught and logged, and the separator
        // keeps its previous visibility.
        try {
            val next = owner.planItems.items[position + 1]
            ViewUtils.setVisible(binding.ivSeparator, next !is PlanAdapterAddingButtonExercise)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
