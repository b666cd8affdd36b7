/*
 * Serves two kinds of list from one RecyclerView adapter, chosen by which constructor built it.
 * adapterType 0 shows a member's daily progress records, and adapterType 1 shows plain strings.
 * Both view-holder methods branch on adapterType rather than viewType, so every item in one
 * adapter must match its mode: MemberProgressRecord for 0 and String for 1. In mode 0 each row
 * gets a weekday label from the days_of_week array and a status background picked by statusCode.
 * In mode 1 the row's label is the string itself.
 */
package app.team

import android.view.View
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MemberProgressRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import prototype.PrototypeViewHolder
import java.util.ArrayList
import java.util.Calendar

class TeamProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction: 0 from the three-argument constructor, 1 from the context-only one.
     */
    val adapterType :Int
    val context : Context
    val items :ArrayList<Any>

    /**
     * Starts empty; since items is a val, rows can only come from changing this ArrayList in
     * place.
     */
    constructor(context: Context):super(){
        adapterType = 1
        this.context = context
        items = ArrayList()
    }

    /**
     * The given list is kept as items itself, so later changes to mListDays appear after a notify
     * call.
     */
    constructor(mContext: Context, mListDays :ArrayList<Any>,team: Team):super(){
        adapterType = 0
        context = mContext
        items = mListDays
        val performanceCriteria by lazy { team.currentChallenge.settings.performanceCriteria }
    }

    /**
     * Both modes return the list size.
     */
    override fun getItemCount(): Int = when (adapterType){
        0 -> { items.size }
        else -> { items.size }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = items
        when(adapterType){
            0 -> {
                val compareViewHolder = holder as CompareViewHolder
                // A mode-0 list holding anything other than MemberProgressRecord throws
                // ClassCastException here.
                val item = items[position] as MemberProgressRecord
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.registrationDateUTC.time
                // Setting firstDayOfWeek does not change DAY_OF_WEEK, which stays Sunday = 1
                // through Saturday = 7; the label order comes only from the mapping below.
                calendar.firstDayOfWeek = Calendar.MONDAY // la semana empieza el lunes
                Log.d("calendar", calendar.time.toString())
                Log.d("memberProgress", item.statusCode.toString())
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                println("dayOfWeek $dayOfWeek")

                // Maps Calendar constants to array positions with Monday first; for example, a
                // Wednesday record has DAY_OF_WEEK 4 and takes index 2. The array therefore needs
                // at least seven entries.
                val dayOfWeekString = when (dayOfWeek) {
                    Calendar.MONDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[0] // monday
                    Calendar.TUESDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[1] // tuesday
                    Calendar.WEDNESDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[2] // wednesday
                    Calendar.THURSDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[3] // thursday
                    Calendar.FRIDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[4] // friday
                    Calendar.SATURDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[5] // saturday
                    Calendar.SUNDAY -> compareViewHolder.adapter.context.resources.getStringArray(R.array.days_of_week)[6] // sunday
                    else -> ""
                }

                compareViewHolder.binding.dayLabel.text = dayOfWeekString.toString()
                // Codes 1 and 2 share one background, while 0 and 3 each have their own; any other
                // code leaves the background unchanged, so a recycled row keeps the one it had.
                when (item.statusCode) {
                    3 -> compareViewHolder.binding.statusView.background = ContextCompat.getDrawable(
                        compareViewHolder.adapter.context,
                        2131231274)
                    2,
                    1 -> compareViewHolder.binding.statusView.background = ContextCompat.getDrawable(
                        compareViewHolder.adapter.context,
                        2131233776)
                    0 -> compareViewHolder.binding.statusView.background = ContextCompat.getDrawable(
                        compareViewHolder.adapter.context,
                        2131232322)

                }

            }

            else -> {
                // Mode 1 expects String items; anything else throws ClassCastException on the next
                // line.
                val continuousViewHolder = holder as PrototypeViewHolder
                val item = items[position] as String
                continuousViewHolder.binding.textLabel.text = item
            }
        }

    }

    /**
     * The layout is chosen by adapterType alone; viewType is never read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (adapterType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(2131558495, parent, false)
                var missingId = 2131364274
                val statusView = ViewBindings.findChildViewById<View>(view, 2131364274)
                // statusView may be any View type; only dayLabel is cast to TextView.
                if (statusView != null) {
                    missingId = 2131366111
                    val dayLabel = ViewBindings.findChildViewById<View>(view, 2131366111) as TextView?
                    if (dayLabel != null) {
                        // The mode-0 root must be a LinearLayout, while mode 1 expects a
                        // ConstraintLayout; any other root type throws ClassCastException.
                        val layout = view as LinearLayout
                        return CompareViewHolder(
                            this,
                            DialogBinding(layout, statusView, dayLabel)
                        )
                    }
                }
                // missingId holds the status view's ID if that lookup failed, otherwise the day
                // label's ID.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Mode 1 requires only the text label child.
                val view = LayoutInflater.from(context).inflate(2131558963, parent, false)
                val textLabel = ViewBindings.findChildViewById<View>(view, 2131366237) as TextView?
                if (textLabel == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366237))
                }
                val layout = view as ConstraintLayout
                return PrototypeViewHolder(
                    LayoutEmptyStateBinding(layout, textLabel, 7)
                )
            }
        }
    }
}
