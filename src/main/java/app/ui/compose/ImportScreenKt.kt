/*
 * Builds the data-import screen. It reads the view model's UI state, picks the app-name string and
 * step list for the selected source app, and lays out a Scaffold with back, select and import
 * buttons around a numbered list of steps. Each step goes through LinkifiedText, which turns web
 * addresses in the text into clickable links. Over the content, a progress dialog shows while
 * Health Connect data is fetched, and a warning dialog shows when that data is empty; both its
 * buttons and an outside dismissal clear the flag through the view model.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalrivo.technologies.Draleto.R
import dialogs.ConflictAlertDialog
import app.importdata.ImportDataViewModel
import app.importdata.hideDataEmptyErrorHealthConnect
import app.ui.theme.bodyTextStyle
import app.ui.theme.numberTextStyle

val horizontalPadding = 20.dp

/** Shows [text] with every web address in it turned into a styled link. */
@Composable
fun LinkifiedText(
    modifier: Modifier,
    text: String,
    linkColor: Color = colorResource(2131099951),
    boldLinks: Boolean = true,
    underlineLinks: Boolean = true
) {
    // remember keeps one compiled Regex for this call site instead of rebuilding it on every
    // recomposition.
    val urlPattern = remember {
        // Matches an optional http or https scheme, one or more dot-ended labels, a top-level part
        // of at least two letters, then an optional path up to the next whitespace that does not
        // end in a period or comma. So "example.com/a" matches with no scheme.
        Regex("(https?://)?([a-zA-Z0-9\\-]+\\.)+[a-zA-Z]{2,}(/([^\\s]*[^\\s.,])?)?", RegexOption.IGNORE_CASE)
    }
    // findAll yields non-overlapping matches in ascending order, which the loop below relies on
    // when it slices text between lastIndex and each start.
    val matches = urlPattern.findAll(text).toList()

    if (matches.isEmpty()) {
        Text(
            text = text,
            modifier = modifier,
            style = bodyTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
        )
        return
    }

    // The text style uses the same colour resource as the default linkColor, so with the defaults,
    // links stand out only by weight and underline.
    Text(
        text = buildAnnotatedString {
            var lastIndex = 0
            for (match in matches) {
                val url = match.value
                val start = match.range.first
                // range.last is inclusive, so one is added for an exclusive end: in "see
                // example.com now" the match spans 4..14, end is 15, and the tail " now" starts
                // there.
                val end = match.range.last + 1

                append(text.substring(lastIndex, start))

                val uri = if (url.startsWith("http", ignoreCase = true)) url else "https://$url"
                withLink(LinkAnnotation.Url(uri)) {
                    withStyle(
                        SpanStyle(
                            color = linkColor,
                            fontWeight = if (boldLinks) FontWeight.Bold else FontWeight.Medium,
                            textDecoration = if (underlineLinks) TextDecoration.Underline else TextDecoration.None
                        )
                    ) {
                        append(url)
                    }
                }
                lastIndex = end
            }

            // When the text ends with an address, lastIndex equals text.length and no tail is
            // appended.
            if (lastIndex < text.length) {
                append(text.substring(lastIndex))
            }
        },
        modifier = modifier,
        style = bodyTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
    )
}

/**
 * Screen entry point; the view model comes from Hilt unless one is passed in.
 */
@Composable
fun ImportScreen(
    viewModel: ImportDataViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onImport: () -> Unit,
    onSelect: () -> Unit,
) {
    // collectAsState makes each new uiState emission recompose the screen.
    val state by viewModel.uiState.collectAsState()
    val uiData = state.uiData
    // A null uiData or appNameRes leaves the back button label empty.
    val stringRes = uiData?.appNameRes?.let { stringResource(it) } ?: ""
    // When uiData is null, the comparison is null != "healthConnect", so the select button is
    // shown.
    val showAppItem = uiData?.selectedApp != "healthConnect"
    // An unknown or null app yields null steps, and ImportStepsList then draws an empty column.
    val steps = when (uiData?.selectedApp) {
        "healthConnect" -> stringArrayResource(R.array.import_method_health_connect)
        "myFitnessPal" -> stringArrayResource(R.array.import_method_my_fitness_pal)
        "macrofactor" -> stringArrayResource(R.array.import_method_macro_factor)
        "cronometer" -> stringArrayResource(R.array.import_method_cronometer)
        "loseIt" -> stringArrayResource(R.array.import_method_lose_it)
        else -> null
    }
    Scaffold(
        bottomBar = {
            Column {
                if (showAppItem) {
                    TextButton(onClick = onSelect) {}
                }
                Button(onClick = onImport) {}
            }
        },
        containerColor = colorResource(2131100541)
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            TextButton(onClick = onBack) {
                Text(text = stringRes)
            }
            ImportStepsList(steps = steps)
        }
    }

    // == true treats a null uiData as false.
    if (uiData?.isFetchingDataFromHealthConnect == true) {
        // The empty dismiss handler keeps the progress dialog up until the fetching flag turns
        // false.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
    if (uiData?.showDataEmptyErrorHealthConnect == true) {

        ConflictAlertDialog(
            title = stringResource(R.string.import_data_warning_title),
            confirm = stringResource(R.string.import_data_warning_action_confirm),
            dismiss = stringResource(R.string.alert_dialog_button_cancel),
            onConfirm = {
                viewModel.hideDataEmptyErrorHealthConnect()
                onBack()
            },
            onDismiss = { viewModel.hideDataEmptyErrorHealthConnect() },
            onDismissRequest = { viewModel.hideDataEmptyErrorHealthConnect() },
        )
    }
}

/**
 * Draws each step as a row with a circular number badge and linkified text, with dividers between
 * rows.
 */
@Composable
fun ImportStepsList(
    steps: Array<String>?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
    ) {
        // A null array draws nothing inside the column.
        steps?.forEachIndexed { index, step ->
            Row(
                modifier = Modifier.padding(vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(colorResource(2131099805), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Badges count from one, so index 0 shows "1".
                    BasicText(
                        text = (index + 1).toString(),
                        style = numberTextStyle().copy(color = colorResource(2131099951), fontSize = 14.sp)
                    )
                }
                Spacer(modifier = Modifier.width(17.dp))
                // weight(1f) gives the text the row width left after the 24dp badge and the 17dp
                // spacer, so long steps wrap there.
                LinkifiedText(modifier = Modifier.weight(1f), text = step)
            }
            // Dividers go only between rows: with three steps, rows 0 and 1 get one and the last
            // row does not.
            if (index < steps.size - 1) {
                HorizontalDivider(thickness = 1.dp, color = colorResource(2131100385))
            }
        }
    }
}
