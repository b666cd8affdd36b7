/*
 * Single-argument callback for MealPlanBuilderActivity whose behaviour is chosen by caseIndex.
 * Case 0 takes an updated User and stores it in UserSession. It may then navigate according to the
 * saved preference type. Any other index takes a meal string and shows a PlanFragment2 with macro
 * positions for the user's country, after applying the session state to the activity.
 */
package app.mealplan

import androidx.navigation.Navigation
import app.dialogs.PlanFragment2
import app.healthconnect.UserSession
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity

class MealPlanUserCallback(val activity: MealPlanBuilderActivity, val caseIndex: Int) : Function1<Any?, Unit> {

    override fun invoke(x: Any?) {

        when (caseIndex) {
            0-> {
                val y = x as User
                System.out.println("compare food userupdated")

                UserSession.user = y
                val sharedpref1 = activity.sharedPreferences.readSharedPreferences()
                // The result is non-null only when a saved preference exists and its id is
                // non-empty. A null id counts as empty.
                val sharedpref2 = if(sharedpref1!=null) activity.sharedPreferences.readSharedPreferences()?.takeIf { it.id?.isNotEmpty()?:false } else null
                // Navigation happens only while userUpdateHandled is still null.
                if (sharedpref2!=null && activity.viewModel.userUpdateHandled.value==null){
                    // Type 1 goes to the txtb_lunch destination and type 2 stays put. Every other
                    // type goes to txtb_breakfast.
                    when(activity.sharedPreferences.readSharedPreferences()!!.type) {
                        1 -> Navigation.findNavController(activity, R.id.ca_breakfast).navigate(R.id.txtb_lunch,null,null)
                        2 -> Unit
                        else -> Navigation.findNavController(activity, R.id.ca_breakfast).navigate(R.id.txtb_breakfast,null,null)
                    }
                }
                // Set after the check, so later user updates skip the navigation block.
                activity.viewModel.userUpdateHandled.value = true
            }
            else->{
                val meal = x as String
                val data = MacroPosition.fetchMacroSortByCountry(activity.applicationContext)
                var country = (activity.activityViewModel.user.value as User?)?.country
                // The fallback comes from fetchMacroArrayNull and is replaced by the country's
                // entry when one exists. A null country looks up the null key.
                var macros = MacroPosition.fetchMacroArrayNull(activity.applicationContext);data[country]?.let {
                    macros = it
                }
                val mutableList = macros as ArrayList<MacroPosition>
                // Inserts the Seleccionar_hora label with value 0 at the head, so the list begins
                // with that prompt row.
                mutableList.add(0,MacroPosition(activity.getString(R.string.Seleccionar_hora),0))
                ViewUtils.applySessionState(activity,UserSession.sessionState)
                PlanFragment2.newInstance(meal,mutableList).show(activity.supportFragmentManager,"")
            }
        }
    }
}
