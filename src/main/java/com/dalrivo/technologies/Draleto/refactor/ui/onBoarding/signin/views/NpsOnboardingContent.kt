package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import onboarding2.OnBoardingViewModel

/**
 * The onboarding NPS question: a 0-10 scale. The first tap sends the score
 * (OnBoardingViewModel.sendNpsOnboarding) and locks the scale, so one answer is sent.
 */
@Composable
fun NpsOnboardingContent(viewModel: OnBoardingViewModel) {
    var answered by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.nps_onboarding_question),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            for (score in 0..10) {
                NpsScoreButton(score, enabled = !answered, modifier = Modifier.weight(1f)) {
                    answered = true
                    viewModel.sendNpsOnboarding(score)
                }
            }
        }
    }
}

@Composable
private fun NpsScoreButton(score: Int, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, enabled = enabled, modifier = modifier, contentPadding = PaddingValues(0.dp)) {
        Text(text = score.toString())
    }
}
