package foodimages

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

/** Shows the food's own drawable when the app has one, otherwise its picture from imgURL. */
fun loadPlannerFoodImage(food: PlannerFood, glide: RequestManager, view: ImageView) {
    val resourceId = food.fetchResourceIconPlannerFood()
    (if (resourceId != 0) glide.load(resourceId) else glide.load(food.imgURL)).into(view)
}
