/*
 * Backs a RecyclerView in one of two modes fixed by the constructor: mode 0 binds planner food
 * items to icon rows, and mode 1 binds strings to title rows. onCreateViewHolder builds the holder
 * for the instance's mode. In mode 1 it also records each container's starting background in a
 * weak map. onBindViewHolder later uses that map to undo the replacement background it sets on
 * rows past index 3. The row count comes from the count argument, not from the list size.
 */
package app.recipes

import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.Drawable
import java.util.WeakHashMap
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import extensions.setVisible
import app.food.FoodIcon
import app.format.concatNumber
import databinding.FoodItemModel
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * The private constructor is reached only through the two secondary constructors, each of which
 * pairs its list type with the matching viewType.
 */
class FoodPreviewAdapter private constructor(
    val context: Context,
    val items: ArrayList<*>,
    val count: Int,
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    constructor(context: Context, filterItems: ArrayList<String>, count: Int) : this(
        context = context,
        items = filterItems,
        viewType = 1,
        count = count
    )

    /**
     * Keyed by container view so that a recycled title row can get its inflated background back;
     * weak keys let an entry go once its view is no longer referenced.
     */
    private val defaultBackgrounds = WeakHashMap<View, Drawable?>()

    constructor(availableFoods: ArrayList<PlannerFoodRecyclerItem>, count: Int, context: Context) : this(
        context = context,
        items = availableFoods,
        viewType = 0,
        count = count
    )

    /**
     * Both branches return count, so callers must pass a count no larger than items.size or
     * binding will index past the list.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> count
        else -> count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> with(holder as TimeItemHolder) {
                val item = (items as ArrayList<PlannerFoodRecyclerItem>)[position]
                with(binding) {
                    // Index 8 becomes an overflow cell only when the list has more than eight
                    // entries; with 12 items it hides the icon and shows concatNumber(4, "+"),
                    // since 12 - 8 = 4.
                    if (position == 8 && adapter.items.size > 8) {
                        setVisible(textWithImage, true)
                        setVisible(recipeItemImage, false)
                        textWithImage.text = concatNumber(adapter.items.size - 8, "+")
                    } else {
                        setVisible(textWithImage, false)
                        setVisible(recipeItemImage, true)
                        val icon = FoodIcon.byFirestoreId[item.firebaseID]
                        // Items whose firebaseID has no FoodIcon entry fall back to a fixed
                        // drawable resource.
                        val iconRes = icon?.iconRes ?: 2131232232
                        // GUESS: Glide's minified c()/k() read as centerCrop()/dontAnimate().
                        Glide.with(adapter.context).load(iconRes).centerCrop().dontAnimate()
                            .into(recipeItemImage)
                    }
                }
            }

            else -> with(holder as RecipeItemHolder) {
                val title = (items as ArrayList<String>)[position]
                with(binding) {
                    // Rows after index 3 show nameText over a replacement background. Rows 0 to 3
                    // put back the background saved at creation, which matters because a recycled
                    // view may still carry the replacement.
                    if (position > 3) {
                        setVisible(nameText, true)
                        setVisible(titleText, false)
                        container.background =
                            ContextCompat.getDrawable(adapter.context, 2131231001)
                    } else {
                        setVisible(nameText, false)
                        with(container) { background = defaultBackgrounds[this] }
                        with(titleText) {
                            setVisible(this, true)
                            text = title
                        }
                    }
                }
            }
        }
    }

    /**
     * The viewType argument is ignored in favour of the instance's mode, so every holder matches
     * the single layout this adapter serves.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(2131558464, null, false)
                // missingId always names the child being looked up next, so the exception reports
                // the first required view the inflated layout lacks.
                var missingId = 2131364200
                val foodImage = ViewBindings.findChildViewById<View>(view, 2131364200) as ImageView?
                if (foodImage != null) {
                    missingId = 2131366359
                    val countText = ViewBindings.findChildViewById<View>(view, 2131366359) as TextView?
                    if (countText != null) {
                        val binding = FoodItemModel(view as ConstraintLayout, foodImage, countText)
                        return TimeItemHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(2131559172, null, false)
                var missingId = 2131362176
                val titleText = ViewBindings.findChildViewById<View>(view, 2131362176) as AppCompatTextView?
                if (titleText != null) {
                    missingId = 2131362943
                    val container = ViewBindings.findChildViewById<View>(view, 2131362943) as ConstraintLayout?
                    if (container != null) {
                        // Captured before any bind, so the map holds the layout's own background
                        // rather than the one set for rows past index 3.
                        defaultBackgrounds[container] = container.background
                        missingId = 2131366361
                        val nameText = ViewBindings.findChildViewById<View>(view, 2131366361) as TextView?
                        if (nameText != null) {
                            val binding = CircularProgressBinding(
                                view as ConstraintLayout, titleText, container, nameText, 17
                            )
                            return RecipeItemHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
