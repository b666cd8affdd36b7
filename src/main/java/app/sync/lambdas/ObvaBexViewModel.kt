/*
 * Holds the plan sync screen's state: the shared plan result, the expand and save flags, and one
 * switch for each synced feature. The plan result is rebuilt whenever planIdTrigger gets a value,
 * and the screen code reads it through getObvaBexResult. Saving a daily record runs in the
 * background on the IO dispatcher.
 */
package app.sync.lambdas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.databinding.IncludedViewBinding
import androidx.lifecycle.liveData
import obvabex.ObvaBexDateCoroutine // kind 4 of ui.callbacks.ActionDispatcher (now in ActionDispatcherPending)
import com.google.common.reflect.G_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import domain.FavoritesRepository
import domain.MemberRepository
import domain.PlanRepository
import domain.RemoteConfig
import domain.SyncDispatcher
import domain.SyncRepository
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding

class ObvaBexViewModel(val planRepository: PlanRepository,
                        val syncRepository : SyncRepository,
                        val memberRepository: MemberRepository,
                        val dispatcher: SyncDispatcher,
                        val userRepository : UserRepository,
                        val favoritesRepository : FavoritesRepository,
                        val coroutineScope: G_2,
                        val analytics : IncludedViewBinding,
                        val preferences: CircularProgressBinding,
                        val remoteSource: HelperRowBinding,
                        val obvaBexUseCase: RemoteConfig) : BaseViewModel() {

    private val favoriteRecord = MutableLiveData<DailyRecord>()
    /**
     * Each value set here replaces the source of obvaBexResult with a new coroutine-built
     * LiveData, so the result stays null until a plan id is posted and that source emits;
     * ObvaBexClickListener takes this null to mean there is no plan sync yet.
     */
    val planIdTrigger = MutableLiveData<String?>()
    val isExpanded = MutableLiveData<Boolean?>(null)
    val syncSaved= MutableLiveData<Boolean?>(null)
    val isLoading= MutableLiveData<Boolean?>(null)
    val errorState= MutableLiveData<List<MealProportions>?>(null)
    
    /**
     * The JVM name keeps this property's generated getter from clashing with the explicit
     * getObvaBexResult function.
     */
    @get:JvmName("obvaBexResultLiveData")
    val obvaBexResult: LiveData<ObvaBex> = planIdTrigger.switchMap { liveData(coroutineContext, block = ObvaBexDateCoroutine(this, null)) }

    /**
     * All five switches start enabled; onSavedChanged(true) turns every one of them off, and
     * nothing in this class turns them back on.
     */
    var syncPlanEnabled: Boolean = true
    var syncFavoritesEnabled: Boolean = true
    var syncShoppingListEnabled: Boolean = true
    var mealPlanEnabled: Boolean = true
    var notificationsEnabled: Boolean = true


    /** The same shared plan as [obvaBexResult], under the name the progress screen observes it by. */
    val obvaBex: LiveData<ObvaBex> get() = obvaBexResult

    fun getObvaBexResult(): LiveData<ObvaBex> {
        return obvaBexResult
    }




    fun saveDailyRecord(dailyRecord: DailyRecord)  {
        // viewModelScope cancels the save if the view model is cleared before the save finishes.
        viewModelScope.launch(Dispatchers.IO, block = SaveDailyRecordTask(this, dailyRecord))
    }


    fun onSavedChanged(isSaved: Boolean?){
        // false and null leave the switches unchanged but are still published to syncSaved.
        if (isSaved == true){
            syncPlanEnabled = false
            syncFavoritesEnabled = false
            syncShoppingListEnabled = false
            mealPlanEnabled = false
            notificationsEnabled = false
        }
        syncSaved.value = isSaved
    }
    fun toggleExpanded() {
        // A null state counts as collapsed, so successive calls give true, then false, then true.
        isExpanded.value = !(isExpanded.value ?: false)
    }

}
