/*
 * Adapts a mixed list of SeeAllExercisesItem and ExerciseSearchMenu objects for a RecyclerView.
 * The item's class picks the view type, onCreateViewHolder inflates a layout for that type, and
 * onBindViewHolder checks the item's class again before casting the holder to match. The "see all"
 * row shows a string built from the user's database language name. Exercise rows show a name and
 * an image found by category. Both holder types keep a reference back to this adapter, and binding
 * reads the user and context through that reference.
 */
package app.exercise

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.SimpleTextBinding
import app.exercisemenu.ExerciseMenuInteractor
import app.exercisemenu.SeeAllExercisesItem
import config.AppLanguages
import app.ui.clicks.DispatchingClickListener
import app.ui.listeners.MultiActionClickListener
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import databinding.FoodItemModel
import java.util.Locale

class ExerciseAdapter(
    private val mExercisesArray: List<Any>,
    val user: User,
    val mOnClickListener: (Any) -> Unit,
    val mExerciseMenuInteractor: ExerciseMenuInteractor,
    val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 is the "see all" row and 1 is an exercise row. Any other item gets -1, which falls to
     * the else branch of onCreateViewHolder and inflates the same layout as type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mExercisesArray[position]) {
            is SeeAllExercisesItem -> 0
            is ExerciseSearchMenu -> 1
            else -> -1 // Unknown type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // Inflate the "see all" row and make sure its required views exist
                val view: View = LayoutInflater.from(context).inflate(R.layout.all_exercises, null, false)
                // missingId is moved forward before each lookup, so when a lookup returns null the
                // exception names that first absent child.
                var missingId = 2131362212
                if (ViewBindings.findChildViewById(view, 2131362212) as AppCompatTextView? != null) {
                    missingId = 2131362937
                    if (ViewBindings.findChildViewById(view, 2131362937) as ConstraintLayout? != null) {
                        missingId = 2131364051
                        if (ViewBindings.findChildViewById(view, 2131364051) as ImageView? != null) {
                            missingId = 2131366443
                            val textView = ViewBindings.findChildViewById<View>(view, 2131366443) as AppCompatTextView?
                            if (textView != null) {
                                val binding = SimpleTextBinding(view as ConstraintLayout, textView, 29)
                                return ConstraintViewHolder(this, binding)
                            }
                        }
                    }
                }
                // Reached only when one of the four nested lookups returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                // Inflate layout for ExerciseModel
                val binding = FoodItemModel.inflate(LayoutInflater.from(context))
                ModelViewHolder(this, binding)
            }

            else -> {
                val binding = FoodItemModel.inflate(LayoutInflater.from(context))
                ModelViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch depends on the item's class, not on the holder's view type, so the cast below
        // relies on both using the same item classes.
        if (mExercisesArray[position] is SeeAllExercisesItem) {
            // Bind data for the "see all" row
            val seeAllHolder = holder as ConstraintViewHolder
            val exerciseAdapter = seeAllHolder.exerciseAdapter
            val databaseLanguage = exerciseAdapter.user.databaseLanguage
            val adapterContext = exerciseAdapter.context
            // The language code is turned into a name resource, then lowercased with Locale.ROOT,
            // so the casing does not depend on the device locale before the name goes into the
            // format string.
            val languageName = adapterContext.getString(AppLanguages.getLanguageNameRes(adapterContext, databaseLanguage))
            val binding = seeAllHolder.binding
            (binding.textView as AppCompatTextView).text =
                adapterContext.getString(2132021436, languageName.lowercase(Locale.ROOT))
            (binding.textView as AppCompatTextView).setOnClickListener(DispatchingClickListener(exerciseAdapter, 18))
            return
        }
        // Bind data for ExerciseModel
        val modelHolder = holder as ModelViewHolder
        val menu = mExercisesArray[position] as ExerciseSearchMenu
        println("exercise ${menu.category}")
        val exerciseAdapter = modelHolder.exerciseAdapter
        val adapterUser = exerciseAdapter.user
        // Requires preferences to be loaded on the user, because the non-null assertion throws
        // otherwise.
        val preferences: Preferences = adapterUser.preferences!!
        val imperialLength = preferences.metricPreferences.isImperialLength
        val databaseLanguage = adapterUser.databaseLanguage
        // Only the exact, case-sensitive code "EN" counts as English.
        val isEnglish = databaseLanguage == "EN"
        val binding = modelHolder.model
        binding.itemName.text = menu.fetchNameByLanguageAndMetric(imperialLength, isEnglish)
        val adapterContext = exerciseAdapter.context
        val packageName = adapterContext.packageName
        // Turns the category into a drawable name, so "upper-body" becomes "upper_body".
        val drawableName = menu.category.replace("-", "_", true)
        Log.d("catgoryy", menu.category)
        // getIdentifier returns 0 when no drawable with that name exists in this package.
        val identifier = adapterContext.resources.getIdentifier("$packageName:drawable/$drawableName", null, null)
        Glide.with(adapterContext).load(identifier).into(binding.itemImage)
        binding.itemLayout.setOnClickListener(MultiActionClickListener(exerciseAdapter, menu, 26))
    }

    override fun getItemCount(): Int {
        // The count is the size of the list passed in at construction; the adapter never changes
        // that list.
        return mExercisesArray.size
    }
}
