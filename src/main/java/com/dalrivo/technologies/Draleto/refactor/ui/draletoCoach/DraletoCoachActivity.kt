/*
 * Hosts the coach chat screen: onCreate restores the processed flag, inflates the layout and then
 * runs at most one startup action on the shared CoachChatViewModel, which is requesting a day
 * insight, reopening a chat by id, reopening a backed-up forYou or insights chat from
 * DraletoCoachSharedDataRepository, or sending a first message or creating a chat from a request.
 * The processed flag is written in onSaveInstanceState so that a recreated activity does not
 * repeat the send or the create. After the chosen branch, isSending is set and the compose content
 * is attached. onStart and onStop set and clear the tracked screen name.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach

import coach.CoachBaseActivity
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import coach.CoachActivityContent
import coach.CoachChatViewModel
import coach.requestDayInsight
import coach.sendCoachMessage
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ActionSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import coach.chat.ui.CoachChatSource
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class DraletoCoachActivity :
    CoachBaseActivity() {



    private val coachViewModel: CoachChatViewModel by viewModels()

    private val chatListViewModel: MenuViewModel by viewModels()

    private val viewModel2: PaywallViewModel by viewModels()

    private val insightViewModel: PlanViewModel by viewModels()

    private val databaseViewModel: DatabaseViewModel by viewModels()

    /**
     * Assigned in onCreate before setContentView; any read before that throws.
     */
    private lateinit var binding: ExerciseLevelBinding

    @Inject
    lateinit var bottomSheetStateManager: BottomSheetStateManager

    private val insightRequest: Lazy<CreateChatAndReplyRequest?> = lazy { null }
    private val forYouRequest: Lazy<CreateChatAndReplyRequest?> = lazy { null }

    /**
     * Guards the forYou send and the insight create branches; once it is true and saved, a
     * recreated activity skips both.
     */
    private var processed = false // Bandera para indicar si ya se hizo la petición

    private val dayInsightParam: Lazy<CreateDayInsightParam?> = lazy { null }

    @Inject
    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository

    private val entryMode: Lazy<CoachChatSource?> = lazy { null }

    private val chatId: Lazy<Long?> = lazy { null }

    /**
     * Registered as a field initializer, before the activity is started, as
     * registerForActivityResult requires.
     */
    private val startForProfileImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    @Keep
    private val lifecycleObserver = object : DefaultLifecycleObserver {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle on first launch, or a bundle without the key, yields false.
        processed = savedInstanceState?.getBoolean(EXTRA_PROCESSED_KEY, false) ?: false

        binding = ExerciseLevelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        // Portrait is forced only when the is_architecture boolean resource is false.
        if(!resources.getBoolean(R.bool.is_architecture)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The else-if chain runs at most one startup action, tested in this order, so a day
        // insight parameter takes precedence over every chat id or request.
        if (dayInsightParam.value != null) {
            val param = dayInsightParam.value!!
            coachViewModel.viewModelScope.launch {
                coachViewModel.requestDayInsight(
                    param
                )
            }
        }


        else if (chatId.value != null && CoachChatSource.OPEN_VIEW == entryMode.value) {
            // A chat id alone is not enough; the entry mode must be OPEN_VIEW.
            coachViewModel.loadChatById(chatId.value!!)
        }
        else if (draletoCoachSharedDataRepository.chatMessagesBackup.value != null && CoachChatSource.FOR_YOU == entryMode.value &&
            draletoCoachSharedDataRepository.chatMessagesBackup.value?.find { it.source == "forYou" } != null) {
            // This repeats the find from the condition, and the !! throws if the backed-up forYou
            // entry has a null chatId.
            draletoCoachSharedDataRepository.chatMessagesBackup.value?.find { it.source == "forYou" }?.let{ coachViewModel.loadChatById(it.chatId!!)}
        }
        else if (chatId.value != null &&
            draletoCoachSharedDataRepository.chatMessagesBackup.value?.find { it.source == "insights" } != null) {
            draletoCoachSharedDataRepository.chatMessagesBackup.value?.find { it.source == "insights" }?.let{
                // When the insights entry's chatId differs from the passed id, nothing loads, and
                // the later request branches are still skipped because this branch was taken.
                if (it.chatId == chatId.value) coachViewModel.loadChatById(chatId.value!!)
            }
        }
        else if (forYouRequest.value != null && forYouRequest.value!!.actionSource == ActionSource.FOR_YOU) {
            // Skipped when already processed or while the view model reports a send in progress.
            if(!processed && !coachViewModel.isSending){
                val request = forYouRequest.value!!
                // Set before launching, so a state save during the send already records it.
                processed = true
                // The job is stored in the view model's sendMessageJob and runs in viewModelScope
                // on the IO dispatcher, so it is not tied to this activity instance.
                coachViewModel.sendMessageJob = coachViewModel.viewModelScope.launch(Dispatchers.IO) {
                    coachViewModel.sendCoachMessage(
                        request,
                        )
                }
            }
        }

        else if (insightRequest.value != null) {
            if (insightRequest.value!!.actionSource == ActionSource.INSIGHT) {
                // The same guard as the forYou branch.
                if(!processed && !coachViewModel.isSending){
                    processed = true
                    coachViewModel.createChat(
                        insightRequest.value!!,
                    )
                }

            }
        }
        // Set on every path, even when no branch ran, so a later onCreate on the same view model
        // with isSending still true skips both request branches.
        coachViewModel.isSending = true

        // Removing first keeps the observer registered only once.
        lifecycle.removeObserver(lifecycleObserver)
        lifecycle.addObserver(lifecycleObserver)

        binding.draletoCoachComposeView.setContent {
            CoachActivityContent(this@DraletoCoachActivity).invoke(currentComposer, 0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate of the recreated activity.
        outState.putBoolean(EXTRA_PROCESSED_KEY, processed)
    }

    override fun onStart() {
        super.onStart()
        insightViewModel.logEventTracker.setCurrentScreen("draletoCoach")
    }

    override fun onStop() {
        super.onStop()
        // The empty string clears the screen name while the activity is stopped.
        insightViewModel.logEventTracker.setCurrentScreen("")
    }

    companion object {
        /**
         * Also read by DraletoCoachFragment, so both sides must use this key.
         */
        const val EXTRA_PROCESSED_KEY = "EXTRA_PROCESSED_KEY"
    }

}
