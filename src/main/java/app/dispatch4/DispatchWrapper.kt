/*
 * Handles three kinds of callback in one class: the integer kind picks the branch, and target is
 * cast to the fragment, dialog or data object that branch expects. onApplyWindowInsets reads inset
 * values and writes them into one margin on a view from the target's binding. In the dialog kinds
 * it also writes the top padding of the view passed in. onActivityResult responds to a successful
 * result by observing plan updates from the target fragment's view model, and c copies fields of a
 * JSON object into nested personal data. The only state is the two constructor fields, and a
 * target of the wrong type for its kind throws ClassCastException at the cast.
 */
package app.dispatch4

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsResult.TeamsResultFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings.TeamsSettingsFragment
import org.json.JSONObject
import app.bottomsheet.BlankDialogFragment
import app.bottomsheet.EditFastTimeDialog
import app.bottomsheet.ExtraDialogFragment
import app.bottomsheet.FastDurationDialog
import app.bottomsheet.TimePickerFragment
import app.fenvovan.FenvoVanFragment
import fenvovan.FenvoVanListFragment
import fenvovan.ReplacementListObserver
import fenvovan.ReplacementObserver
import footerbinding.FooterBinding
import meals.RepetitiveMealsFragment
import recipes.RecipesReviewFragment
import sizing.SizeUtils

/**
 * Shared callback implementation: [kind] selects which behaviour each interface method runs,
 * [target] is the object the callback works on.
 * Library members R8 merged into the class (execute, invoke, score, onError, onItemSelected, then)
 * are in DispatchWrapperPending.kt.
 */
class DispatchWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult>,
    com.facebook.E_2 {

    /**
     * Every branch returns the insets unchanged, so child views still receive them. Reassigning
     * layoutParams makes the view lay itself out again with the new margin.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The branch depends only on kind, which is fixed at construction. Kinds 6, 7, 14 and 23
        // to 28 have their own branch, and every other value, including 0, goes to the else
        // branch, which expects a TeamsSettingsFragment.
        return when (kind) {
            6 -> {
                // The cast and the binding!! below require a RecipesReviewFragment target and a
                // view binding that is still set when insets arrive. Otherwise the listener throws
                // ClassCastException or NullPointerException.
                val fragment = target as RecipesReviewFragment
                val bottomInsets = insets.getInsets(10)
                val root = fragment.binding!!.root as FrameLayout
                val params = root.layoutParams as FrameLayout.LayoutParams
                // The bottom margin is recomputed on every dispatch from the fixed 4.0f base and
                // the current bottom inset, so the new value replaces the old one and does not add
                // to it.
                params.bottomMargin = SizeUtils.marginWithInset(4.0f, bottomInsets.bottom)
                root.layoutParams = params
                val imeInsets = insets.getInsets(8)
                // The keyboard inset is logged under the RecipeReview tag on every dispatch, and
                // its bottom value then chooses the branch below.
                Log.d("RecipeReview", imeInsets.bottom.toString())
                // When the keyboard inset is zero the keyboard is hidden, so the input field gives
                // up focus. Otherwise the scroll is posted so that it runs after the pending
                // layout pass.
                if (imeInsets.bottom <= 0) {
                    (fragment.binding!!.inputField as EditText).clearFocus()
                } else {
                    // The binding is read once into a local, so the posted Runnable uses that
                    // instance when it runs later instead of reading fragment.binding again.
                    val binding = fragment.binding!!
                    // Scrolls to the end once laid out, as MultiListener kind 3 does for the same sheet.
                    val scrollAction = Runnable { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
                    (binding.scrollView as NestedScrollView).post(scrollAction)
                }
                insets
            }

            7 -> {
                val fragment = target as VelbeTixFragment
                // Kinds 7 and 14 and the else branch use only the top of this inset value; its
                // bottom and sides are ignored.
                val systemBars = insets.getInsets(519)
                val headerLayout = fragment.binding!!.headerLayout as LinearLayout
                val params = headerLayout.layoutParams as ConstraintLayout.LayoutParams
                // The header's top margin comes from a 10.0f base and the top inset through
                // SizeUtils.marginWithInset.
                params.topMargin = SizeUtils.marginWithInset(10.0f, systemBars.top)
                headerLayout.layoutParams = params
                insets
            }

            14 -> {
                val fragment = target as TeamsResultFragment
                val systemBars = insets.getInsets(519)
                val titleText = fragment.binding!!.titleText as TextView
                val params = titleText.layoutParams as ConstraintLayout.LayoutParams
                // This is the same step as kind 7, but the margin goes on the title text and uses
                // a 15.0f base.
                params.topMargin = SizeUtils.marginWithInset(15.0f, systemBars.top)
                titleText.layoutParams = params
                insets
            }

            23 -> {
                // Kinds 23 to 28 share one pattern: a bottom margin on one child from the
                // navigationBars bottom, and top padding on the view passed in from
                // systemBars.top, keeping its left and right padding.
                val fragment = target as FastDurationDialog
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val contentLayout = fragment.binding!!.contentLayout as ConstraintLayout
                val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
                // This dialog uses a 15.0f base, while kind 25 uses 60.0f for its save button, so
                // each dialog keeps its own spacing above the bottom inset.
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                contentLayout.layoutParams = params
                // Top padding follows the system bars. Bottom padding is forced to 0 because the
                // bottom gap comes from the margin set above, and adding both would double it.
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            24 -> {
                // Unlike kind 23, the bottom margin goes on the title text instead of a content
                // container; the padding step is the same.
                val fragment = target as TimePickerFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val titleText = fragment.binding!!.titleText as TextView
                val params = titleText.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                titleText.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            25 -> {
                val fragment = target as EditFastTimeDialog
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val saveButton = fragment.binding!!.saveButton as AppCompatButton
                val params = saveButton.layoutParams as ConstraintLayout.LayoutParams
                // The 60.0f base is the largest in this method, so the save button gets more space
                // below it than the bottom view of any other dialog here.
                params.bottomMargin = SizeUtils.marginWithInset(60.0f, navigationBars.bottom)
                saveButton.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            26 -> {
                val fragment = target as BlankDialogFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val buttonsLayout = fragment.binding!!.buttonsLayout as LinearLayout
                // The params are cast to ViewGroup.MarginLayoutParams, so this branch needs only
                // margin support from the parent's params, while most other branches require
                // ConstraintLayout params.
                val params = buttonsLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                buttonsLayout.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            27 -> {
                val fragment = target as ExtraDialogFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                // The margin goes on the container of the included footer, which is reached
                // through the footer's own binding object.
                val container = (fragment.binding!!.footer as FooterBinding).container as FrameLayout
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                container.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            28 -> {
                val fragment = target as RepetitiveMealsFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                insets.isVisible(8)
                // Kind 28 sets the action button's bottom margin and the view's top padding the
                // same way kinds 23 to 27 do.
                val actionButton = fragment.binding!!.actionButton as AppCompatButton
                val params = actionButton.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                actionButton.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            else -> {
                val fragment = target as TeamsSettingsFragment
                val systemBars = insets.getInsets(519)
                val headerLayout = fragment.binding!!.headerLayout as LinearLayout
                val params = headerLayout.layoutParams as ConstraintLayout.LayoutParams
                // This uses the same 10.0f base as kind 7, applied to the settings header.
                params.topMargin = SizeUtils.marginWithInset(10.0f, systemBars.top)
                headerLayout.layoutParams = params
                insets
            }
        }
    }

    /**
     * The body runs against an OnBoardingUserLastData target whatever kind is. The cast comes
     * before the null check, so a wrong target throws even when jsonObject is null.
     */
    override fun c(jsonObject: JSONObject?) {
        val userLastData = target as OnBoardingUserLastData
        if (jsonObject != null) {
            // The personal data is reached through the scale, food and activity data chain, and
            // the three assignments below all write to that one object.
            val personalData = userLastData.scaleData.foodData.activityData.personalData
            // A missing first_name or email becomes an empty string. A missing id makes getString
            // throw JSONException, which leaves the name and email already set. A null object
            // leaves the data unchanged.
            personalData.name = if (jsonObject.has("first_name")) jsonObject.getString("first_name") else ""
            personalData.email = if (jsonObject.has("email")) jsonObject.getString("email") else ""
            // The id string goes between a fixed prefix and a fixed suffix asking for the large
            // picture, with no check on its form. For example, id "42" gives prefix + "42" +
            // suffix.
            personalData.pictureURL =
                "https://graph.facebook.com/" + jsonObject.getString("id") + "/picture?type=large"
        }
    }

    /**
     * kind selects which fragment type receives the result: 10 means FenvoVanFragment, and every
     * other value is treated as FenvoVanListFragment.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            10 -> {
                val fragment = target as FenvoVanFragment
                // Only a successful result (RESULT_OK, which is -1) reloads plan updates.
                // Cancelled or other results are ignored.
                if (result.resultCode == -1) {
                    // Each successful result calls planUpdates() and observe again with a new
                    // observer instance. Nothing here removes an observer registered by an earlier
                    // result.
                    val planData = fragment.mPlanViewmodel.planUpdates()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // The observer is bound to the view lifecycle owner rather than to the
                    // fragment itself.
                    planData.observe(viewLifecycleOwner, ReplacementObserver(fragment, 1))
                }
            }

            else -> {
                // This follows the same flow as kind 10, but for the list fragment. It passes 0 to
                // ReplacementListObserver, where the other branch passes 1 to ReplacementObserver.
                val fragment = target as FenvoVanListFragment
                if (result.resultCode == -1) {
                    val planData = fragment.mPlanViewmodel.planUpdates()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    planData.observe(viewLifecycleOwner, ReplacementListObserver(fragment, 0))
                }
            }
        }
    }
}
