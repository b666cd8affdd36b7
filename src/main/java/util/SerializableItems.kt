package util

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import java.io.Serializable

/**
 * The item as the Serializable that fragment arguments carry ("MEAL_ITEM"; the recipe sheet reads
 * it back as a Recipe). Regular items are Serializable themselves, so this is the item itself.
 */
fun RegularItem.toSerializableItem(): Serializable = this
