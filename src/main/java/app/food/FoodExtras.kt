package app.food

import android.content.Intent
import androidx.annotation.RequiresApi
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/** The food a screen returns in its result intent. */
object FoodExtras {
    /**
     * The food under "ARGS_FOOD", read with the typed lookup (API 33+ only; callers below 33 use
     * getSerializableExtra); null when absent or of another type.
     */
    @RequiresApi(33)
    @JvmStatic
    fun food(intent: Intent): Food? = intent.getSerializableExtra("ARGS_FOOD", Food::class.java)
}
