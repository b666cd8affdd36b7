package extensions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The repetitive meals of a JSON array (as toJsonString writes them); empty for blank text. */
fun toListRepetitiveMealModel(json: String): List<RepetitiveMealModel> {
    if (json.isBlank()) return emptyList()
    val type = object : TypeToken<ArrayList<RepetitiveMealModel>>() {}.type
    return Gson().fromJson<ArrayList<RepetitiveMealModel>>(json, type) ?: emptyList()
}
