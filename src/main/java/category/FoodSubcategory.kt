package category

import java.io.Serializable

/** The finer category of a food within its FoodCategory; key is the text stored with the food. */
data class FoodSubcategory(val key: String) : Serializable {

    /** The text stored with the food: the key. */
    val id: String
        get() = key
}
