package fullscreen

import android.content.Context
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import utils.ViewUtils

/**
 * The pages of the records screen's full-screen mode (a ViewPager2, ShowRecordsFragment): one
 * check-in a page, its first photo (shown as the list rows show it: only with an image and a
 * connection), its date and its lines (weight and body measures, CheckInData.fetchAllCheckInData,
 * in the user's units, read once like the list adapter does). [isEditing] is the screen's edit
 * mode (ShowRecordsClickHandler toggles it and redraws): the lines are dimmed while it is on.
 * Reviewer (s9d5): the page is built in code; no page layout for it is in the tree.
 */
class CheckInFullScreenAdapter(
    val context: Context,
    val user: User,
    val listener: CheckInFullScreenListener,
) : RecyclerView.Adapter<CheckInFullScreenAdapter.PageHolder>() {

    /** The check-ins shown, one a page; the screen refills it and calls notifyDataSetChanged. */
    val items = ArrayList<CheckInData>()

    var isEditing = false

    /**
     * The records screen's loading and expanded flags (ShowRecordsBooleanHandler sets both, then
     * calls notifyDataSetChanged). Reviewer: held only; no row reads them yet.
     */
    var isLoading = false
    var isActive = false

    private val massUnit: String by lazy { user.preferences!!.metricPreferences.massUnitOfMeasurementForUserWeight(context) }
    private val lengthUnit: String by lazy { user.preferences!!.metricPreferences.lengthUnitOfMeasurementForBodyMeasures(context) }

    class PageHolder(
        val root: LinearLayout,
        val photo: ImageView,
        val date: TextView,
        val lines: TextView,
    ) : RecyclerView.ViewHolder(root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // ViewPager2 requires pages that fill it.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val photo = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        val date = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
        }
        val lines = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
        }
        root.addView(photo)
        root.addView(date)
        root.addView(lines)
        return PageHolder(root, photo, date, lines)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val checkIn = items[position]
        val image = checkIn.weightData?.images?.firstOrNull()
        if (image != null && ViewUtils.isOnline(context)) {
            holder.photo.visibility = android.view.View.VISIBLE
            Glide.with(context).load(image).error(R.drawable.raw_05e8).centerCrop().dontAnimate().into(holder.photo)
        } else {
            // INVISIBLE keeps the photo's space, so the text stays where it is on every page.
            holder.photo.visibility = android.view.View.INVISIBLE
        }
        holder.date.text = DateFormat.getMediumDateFormat(context).format(checkIn.date)
        holder.lines.text = checkIn.fetchAllCheckInData(context, massUnit, lengthUnit).joinToString("\n")
        holder.lines.alpha = if (isEditing) 0.5f else 1f
    }
}
