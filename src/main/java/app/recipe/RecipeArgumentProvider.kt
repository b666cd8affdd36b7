package app.recipe

import android.os.Build
import app.food.detail.BundleUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class RecipeArgumentProvider(
    private val fragment: RecipeBottomSheetFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val args = fragment.arguments
                // API 33 and up reads through BundleUtils, while older versions use
                // getSerializable.
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args?.let { BundleUtils.getRecipeArgument(it) } as Recipe?
                } else {
                    args?.getSerializable("ARGS_RECIPE_IMRPOVE") as? Recipe
                }
                // The recipe argument is required. A missing one makes this cast throw.
                data as Recipe
            }

            else -> {
                // Minified I / N0 / K read as setHideable / draggable / setState (guess: I and N0
                // always flip together, so the two may be swapped).
                fragment.mBottomSheetBehavior.isHideable = true
                fragment.mBottomSheetBehavior.isDraggable = true
                // 3: expanded state
                fragment.mBottomSheetBehavior.state = 3
                // The pending flag is cleared only after expansion is requested.
                fragment.pendingExpand = false
                Unit
            }
        }
    }
}
