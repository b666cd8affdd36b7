/*
 * Groups stateless helpers in a companion object: finding a NavController, building the log-item
 * sheet's arguments, replacing a file on disk, mapping stored labels and codes to display strings
 * or enum entries, and creating Health Connect metadata. No helper shares state with another.
 */
package app.util3

import android.content.Context
import android.net.Uri
import app.control.AppConstants2
import app.water.ContainerType
import navigation.NavigationHelper
import utils.ResourceUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import java.io.File
import java.io.IOException
import androidx.health.connect.client.records.metadata.Metadata

open class AppUtils {


    companion object {

        /** The NavController of the navigation host [fragment] is in. */
        @JvmStatic
        fun findNavController(fragment: androidx.fragment.app.Fragment): androidx.navigation.NavController =
            NavigationHelper.findNavController(fragment)


        /**
         * Returns a new LogItemBottomSheet whose arguments start from the bundle that
         * NavigationHelper.booleanBundle builds for the adding-food and tutorial flags. meal and
         * lastAction are added only when non-null, so a null leaves their keys absent.
         * OPEN_SPECIFIC_VIEW is written even when null. The plan-search-bar and share-as-template
         * flags are always false.
         */
        fun createLogItemSheet(
            meal: Meal?,
            lastAction: AppConstants2? = null,
            isFromPlanTutorialFragment: Boolean = false,
            isFromAddingFoodTallaria: Boolean = false,
            isFromPlanFragment: Boolean = false,
            forceOpenKeyboard: Boolean = true,
            forceRecipeSuggestions: Boolean = false,
            isFromRecentsInRecipe: Boolean = false,
            openSpecificView: String? = null,
        ): LogItemBottomSheet {
            return LogItemBottomSheet().apply {
                arguments = NavigationHelper.booleanBundle(
                    "ARGS_IS_FROM_ADDING_FOOD_TALLARIA",
                    "ARGS_IS_FROM_PLAN_TUROAIL_FRAGMENT",
                    isFromAddingFoodTallaria,
                    isFromPlanTutorialFragment
                ).apply {
                    putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", isFromPlanFragment)
                    putBoolean("FORCE_OPEN_KEYBOARD", forceOpenKeyboard)
                    putBoolean("FORCE_RECIPE_SUGGESTIONS", forceRecipeSuggestions)
                    meal?.let {
                        putSerializable("ARGS_MEALS", it)
                    }
                    putBoolean("ARGS_IS_FROM_PLAN_SEARCH_BAR", false)
                    lastAction?.let { putSerializable("ARGS_LAST_ACTION", it) }
                    putBoolean("ARGS_IS_ADDING_INGRIDIENTS_TO_RECIPE", isFromRecentsInRecipe)
                    putBoolean("isFromShareAsTemplate", false)
                    putString("OPEN_SPECIFIC_VIEW", openSpecificView)
                }
            }
        }


        /**
         * Moves originalFile onto compressedFile's path and returns a file Uri for that path.
         */
        @Throws(IOException::class)
        fun overwriteFile(originalFile: File, compressedFile: File): Uri {
            // Delete the target file if it already exists
            if (compressedFile.exists()) {
                compressedFile.delete()
            }

            // Move the original file onto the target path
            val success = originalFile.renameTo(compressedFile)

            // Handle failure
            if (!success) {
                throw IOException("Failed to overwrite the file: ${compressedFile.absolutePath}", null)
            }

            // Return the Uri of the updated file
            return Uri.fromFile(compressedFile)
        }


        /**
         * Matching is exact and case-sensitive. For example, "Keto" yields the keto string, while
         * "keto" or any unknown label falls back to the recommended string. The nested when acts
         * as one flat lookup.
         */
        fun getMacroDistributionLabel(context: Context?, macroDistribution: String): String {
            return when (macroDistribution) {
                "Recomendada" -> ResourceUtils.getString(R.string.recommended_macro_distribution, context)
                else -> when (macroDistribution) {
                    "Personalizada" -> ResourceUtils.getString(R.string.custom_macro_distribution, context)
                    "Baja en Grasas" -> ResourceUtils.getString(R.string.low_fat_macro_distribution, context)
                    "Baja en Carbs" -> ResourceUtils.getString(R.string.low_carb_macro_distribution, context)
                    "Keto" -> ResourceUtils.getString(R.string.keto_macro_distribution, context)
                    "Alta en Proteína" -> ResourceUtils.getString(R.string.high_protein_macro_distribution, context)
                    "Balanceada" -> ResourceUtils.getString(R.string.balanced_macro_distribution, context)
                    else -> ResourceUtils.getString(R.string.recommended_macro_distribution, context)

                }
            }
        }


        /**
         * Returns the first entry, in declaration order, whose code matches. A code that no entry
         * has yields GLASS.
         */
        fun findCupTypeByCode(code: Int): ContainerType {
            return ContainerType.entries
                .find { it.code == code } ?: ContainerType.GLASS
        }

        /**
         * Passes clientRecordId and startTime positionally to Metadata.manualEntry.
         */
        fun createNutritionRecord(startTime: Long, clientRecordId: String): Metadata {
            return Metadata.manualEntry(
                clientRecordId,
                startTime
            )
        }

    }

}
