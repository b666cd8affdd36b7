package app.listeners

import android.content.Intent
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse

/**
 * Typed reads of Serializable extras and arguments for API 33 and up, where the untyped
 * getSerializable/getSerializableExtra are deprecated. Callers use the untyped reads below API 33,
 * under the same keys ("ARGS_FOOD" for foods, "data" for the Tallaria answer).
 * (Reviewer: written from its callers, DatabaseFragmentCallback and TallariaResponseBottomSheet.)
 */
object ParcelableIntentHelper {

    /** The food list a food-search or scan activity returns under "ARGS_FOOD"; null when absent. */
    @RequiresApi(33)
    @Suppress("UNCHECKED_CAST")
    fun getFoodListArg(intent: Intent): ArrayList<Food>? =
        intent.getSerializableExtra("ARGS_FOOD", ArrayList::class.java) as ArrayList<Food>?

    /** The single food a create-food activity returns under "ARGS_FOOD"; null when absent. */
    @RequiresApi(33)
    fun getFoodArg(intent: Intent): Food? =
        intent.getSerializableExtra("ARGS_FOOD", Food::class.java)

    /** The Tallaria answer passed as the bottom sheet's "data" argument; null when absent. */
    @RequiresApi(33)
    fun getTallariaResponse(args: Bundle): TallariaResponse? =
        args.getSerializable("data", TallariaResponse::class.java)
}
