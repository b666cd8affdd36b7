package helpers

/** Log-text builders the screens use for their debug output. */
object HashUtils {
    /**
     * Loads [icon] (a drawable resource id, a URL or anything Glide's load takes) with [glide] into
     * [view]: the plain path of the rechange screen's meal icons, next to its blurred one.
     */
    @JvmStatic
    fun loadIconInto(icon: Any?, glide: com.bumptech.glide.RequestManager, view: android.widget.ImageView) {
        glide.load(icon).into(view)
    }

    /**
     * "[prefix][first][infix][second]": ("maxScroll ", 500, 300, "  scrollY ") gives
     * "maxScroll 500  scrollY 300".
     */
    @JvmStatic
    fun buildScrollMessage(prefix: String, first: Int, second: Int, infix: String): String =
        "$prefix$first$infix$second"
}
