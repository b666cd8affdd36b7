package app.images

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager

/**
 * Loads the drawable [resId] into [target] through [requestManager] (MealItemAdapter2 shows the
 * quick item's icon this way), so the row's earlier picture request is replaced, not left running.
 */
fun loadImage(@DrawableRes resId: Int, requestManager: RequestManager, target: ImageView) {
    requestManager.load(resId).into(target)
}
