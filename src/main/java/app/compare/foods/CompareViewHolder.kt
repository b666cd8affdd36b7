package app.compare.foods

import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.CompareItemBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import kotlinx.coroutines.CoroutineScope

/** A CompareFood row of CompareFoodAdapter; compareFood is the entry bound last. */
class CompareViewHolder(
    val adapter: CompareFoodAdapter,
    val binding: CompareItemBinding,
    val scope: CoroutineScope,
    val fragment: CompareFoodFragment,
) : RecyclerView.ViewHolder(binding.root) {
    lateinit var compareFood: CompareFood

    /**
     * The spinner labels of a recipe's servings: a default serving by its name, any other as
     * "name (size unit)". Imperial users don't get the metric unit servings, the others no ounces.
     */
    fun fetchServingNames(recipe: Recipe, user: User): Array<String> {
        val hidden = if (user.isImperialMassVolume()) setOf("g", "ml", "100 g", "100 ml") else setOf("oz", "fl oz")
        return recipe.servingsCustom.ifEmpty { recipe.servings }.filter { it.name.trim() !in hidden }.map {
            if (it.validateIfItIsServingsDefault()) it.servingNamesWithoutQuantity
            else "${it.servingNamesWithoutQuantity} (${AppUtils.formatDecimals(it.size, 1)} ${it.unit.replace("fl_oz", "fl oz")})"
        }.toTypedArray()
    }

    companion object {
        /** The index of the recipe's selected serving among the labels, 0 when it isn't there. */
        @JvmStatic
        fun findServingIndex(recipe: Recipe, names: ArrayList<String>): Int =
            names.indexOfFirst { AppUtils.cleanFoodName(it) == recipe.selectedServing.servingNamesWithoutQuantity }.coerceAtLeast(0)
    }
}
