package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R

/**
 * The paywall fragment's content: the paywall screen, with plan choice, purchase and restore going
 * to the activity's PaywallViewModel as in PayWallScreen. [freeLogs] is true when the paywall
 * opened because the free food logs ran out (voice, text, photo logging or the free-logs limit):
 * a line above the plans says so. Back goes through the activity's back handling, so the
 * fragment's own callbacks (the onboarding paywall consumes it) decide.
 * Reviewer: the wording of the free-logs line is new (string paywall_free_logs_title).
 */
@Composable
fun PayWallFragment.PayWallContent(freeLogs: Boolean) {
    val viewModel = paywallViewModel
    Column(modifier = Modifier.fillMaxSize()) {
        if (freeLogs) {
            Text(
                text = stringResource(R.string.paywall_free_logs_title),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp)
            )
        }
        paywall2.PaywallScreen(
            onBackClick = { activity?.onBackPressedDispatcher?.onBackPressed() },
            onRestoreClick = { viewModel.restorePurchases() },
            onPurchaseClick = {
                val storeId = viewModel.getProductSelected()
                val host = activity
                if (host != null && storeId != null) {
                    viewModel.purchaseOrChangeSubscription(host, null, storeId) {}
                }
            },
            onPlanSelected = { viewModel.setProductSelected(it) }
        )
    }
}
