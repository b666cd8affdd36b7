package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.launch
import onboarding2.OnBoardingViewModel
import utils.findActivity

/** The onboarding's attribution choices: the survey key and its label (the in-app survey's keys). */
private val attributionOptions = listOf(
    "SOCIAL_MEDIA" to R.string.reported_atribution_social_media,
    "AI_CHAT" to R.string.reported_atribution_ai_chat,
    "INFLUENCER" to R.string.reported_atribution_influencer,
    "GOOGLE_PLAY" to R.string.reported_atribution_store,
    "ADVERTISING" to R.string.reported_atribution_ads,
    "GOOGLE" to R.string.reported_atribution_google,
    "FRIENDS_AND_FAMILY" to R.string.reported_atribution_friends,
    "OTHER" to R.string.reported_atribution_other,
)

/**
 * "Where did you hear about us?" in onboarding: one option is chosen, continue saves it as the
 * user's reported attribution (OnBoardingViewModel.sendSelfReportedAttribution) and goes on to the
 * next step with the answers so far ("data"). A failed save still goes on: the survey is optional.
 */
@Composable
fun AttributionContent() {
    val context = LocalContext.current
    val view = LocalView.current
    // The activity's instance, the one SelfReportedAttributionFragment gets by activityViewModels().
    val viewModel = remember(context) { ViewModelProvider(context.findActivity()!!)[OnBoardingViewModel::class.java] }
    val scope = rememberCoroutineScope()
    var selected by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.reported_atribution_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.reported_atribution_subtitle))
        for ((key, label) in attributionOptions) {
            val background = if (key == selected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
            Text(
                text = stringResource(label),
                modifier = Modifier.fillMaxWidth()
                    .background(background, RoundedCornerShape(12.dp))
                    .clickable(enabled = !sending) { selected = key }
                    .padding(12.dp)
            )
        }
        Button(
            onClick = {
                sending = true
                scope.launch {
                    viewModel.sendSelfReportedAttribution(selected)
                    view.findNavController().navigate(
                        R.id.action_selfReportedAttribution_to_nextStep,
                        bundleOf("data" to viewModel.lastData)
                    )
                }
            },
            enabled = selected.isNotEmpty() && !sending,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.common_continue))
        }
    }
}
