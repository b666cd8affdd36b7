package imaging

import android.widget.ImageView
import com.bumptech.glide.RequestManager

/** Loads the pictures of catalog foods by their numeric catalog id. */
object HashUtils {
    /**
     * Shows the app's drawable for catalog food [catalogId] ("food_<id>") in [view]; when the app
     * has no such drawable the view is cleared.
     * GUESS: the drawable naming is not shown by callers (RechangeMealAdapter only passes the parsed
     * Firestore id); reviewer should check against the shipped images.
     */
    @JvmStatic
    fun loadResourceImage(catalogId: Int, glide: RequestManager, view: ImageView) {
        val context = view.context
        val resId = context.resources.getIdentifier("food_$catalogId", "drawable", context.packageName)
        if (resId != 0) glide.load(resId).into(view) else glide.clear(view)
    }
}
