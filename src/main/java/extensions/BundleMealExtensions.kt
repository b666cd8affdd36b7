package extensions

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * The meal a dialog was opened with, under the "ARGS_MEAL" argument key (the key the older-release
 * branch of its caller reads). The typed lookup gives null when the value is missing or is not a
 * Meal.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getSerializableMeal(): Meal? = getSerializable("ARGS_MEAL", Meal::class.java)
