package app.ui2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import kotlin.math.roundToInt

object UiHelpers {
    // ---- s11d6: the paywall opener ProgressWidgetTapHandler calls here ----

    /**
     * The paywall opened from an activity, under the name ProgressWidgetTapHandler calls it by
     * (`UiHelpers.openPaywall(activity, null, null, "PROGRESS_CARD", 7)`): the same call its twin tap
     * handlers make on utils.ViewUtils (UiActionLambda "PROGRESS_CARD", WidgetActionLambda), so it
     * forwards there.
     */
    @JvmStatic
    @JvmOverloads
    fun openPaywall(
        activity: android.app.Activity,
        intent: android.content.Intent? = null,
        launchIntent: ((android.content.Intent) -> Any?)? = null,
        source: String? = null,
        mask: Int = 0,
    ) = utils.ViewUtils.openPaywall(activity, intent, launchIntent, source, mask)

    /**
     * The NavController of the NavHostFragment with id [viewId] in [activity]'s layout
     * (androidx Navigation.findNavController); throws IllegalStateException when the view has none.
     * Call it only after setContentView.
     */
    @JvmStatic
    fun findNavController(activity: android.app.Activity, @androidx.annotation.IdRes viewId: Int): androidx.navigation.NavController =
        androidx.navigation.Navigation.findNavController(activity, viewId)

    /** [value] rounded to the nearest Int, held within the Int range; NaN gives 0. */
    @JvmStatic
    fun roundToIntClamped(value: Double): Int = if (value.isNaN()) 0 else value.roundToInt()

    /** A calorie value as the plan rows show it: rounded to a whole number (roundToIntClamped). */
    @JvmStatic
    fun roundValue(value: Double): Int = roundToIntClamped(value)

    /** The day's amount of [type] in [progress]; null without progress. */
    @JvmStatic
    fun getVitaminAmount(type: VitaminType, progress: NutrientsProgress?): Double? = progress?.let {
        when (type) {
            VitaminType.VITAMIN_A -> it.vitaminA
            VitaminType.VITAMIN_B1 -> it.vitaminB1
            VitaminType.VITAMIN_B12 -> it.vitaminB12
            VitaminType.VITAMIN_B2 -> it.vitaminB2
            VitaminType.VITAMIN_B3 -> it.vitaminB3
            VitaminType.VITAMIN_B5 -> it.vitaminB5
            VitaminType.VITAMIN_B6 -> it.vitaminB6
            VitaminType.VITAMIN_C -> it.vitaminC
            VitaminType.VITAMIN_D -> it.vitaminD
            VitaminType.VITAMIN_E -> it.vitaminE
            VitaminType.VITAMIN_K -> it.vitaminK
            VitaminType.FOLATE -> it.folate
        }
    }

    /** The day's amount of [type] in [progress]; null without progress. */
    @JvmStatic
    fun getMineralAmount(type: MineralType, progress: NutrientsProgress?): Double? = progress?.let {
        when (type) {
            MineralType.CALCIUM -> it.calcium
            MineralType.COPPER -> it.copper
            MineralType.IRON -> it.iron
            MineralType.MAGNESIUM -> it.magnesium
            MineralType.MANGANESE -> it.manganese
            MineralType.PHOSPHORUS -> it.phosphorus
            MineralType.POTASSIUM -> it.potassium
            MineralType.SELENIUM -> it.selenium
            MineralType.ZINC -> it.zinc
        }
    }
}
