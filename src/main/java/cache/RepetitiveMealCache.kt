package cache

import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel

/** The user's repetitive meals held in memory for the running app (the latest merged list). */
object RepetitiveMealCache {
    val repetitiveMeal = ArrayList<RepetitiveMealModel>()
}
