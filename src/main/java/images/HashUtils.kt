package images

import android.widget.ImageView
import com.bumptech.glide.RequestManager

/** Image helpers under the name the plan's meal rows call (MealItemViewHolder2). */
object HashUtils {

    /** Loads the drawable [resId] (a food category icon) into [target] through [requestManager]. */
    fun loadInto(resId: Int, requestManager: RequestManager, target: ImageView) {
        requestManager.load(resId).into(target)
    }
}
