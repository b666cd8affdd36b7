/*
 * Shows a bottom sheet where the user sets a start date, an end date and a text-size value for a
 * plan PDF export, and reacts to the export result that the plan view model publishes.
 * showPlanExportSheet composes the sheet unless the view model's dataReady flag is false, and
 * PlanExportContent keeps the chosen dates in local Compose state. When exportResponse becomes
 * non-null, a success body is written to the app's external Documents folder and opened through a
 * FileProvider URI, while an error is reported and shown as a toast. After any outcome the
 * response is set back to null and the export button is restored, so each result is handled once.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.fragment.app.setFragmentResultListener
import app.dates.DateLabels
import app.dialogs.SpinnerDialogFragment
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.tasks.failure.CrashReporter
import app.text.AutoResizeText
import app.text.FontSizeRange
import app.widgets.SheetDragIndicator
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ExportDataRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.DraletoDatePickerDialog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Holds the sheet composables and the two file helpers but keeps no fields, so all state lives in
 * the view models and in remembered Compose state.
 */
object PlanExportUi {

    /**
     * Entry point for the sheet: planViewModel must be non-null or the !! throws, and nothing is
     * composed while dataReady is false.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showPlanExportSheet(composeParams: ComposeParams) {
        val viewModel = composeParams.planViewModel!!
        val isDataReady = viewModel.dataReady.observeAsState()
        // Only an explicit false hides the sheet; a null value, as before anything is posted,
        // falls through and the sheet is shown.
        if (isDataReady.value == false) {
            return
        }
        // Picks the palette from the system dark setting; each composable here repeats the same
        // choice so they match.
        val theme = if (isSystemInDarkTheme()) LightThemeColors else DarkThemeColors
        // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
        // at a half-expanded state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Dismissing writes false to dataReady, which on the next recomposition makes the early
        // return above remove the sheet.
        ModalBottomSheet(
            onDismissRequest = { composeParams.planViewModel?.dataReady?.value = false },
            modifier = Modifier.heightIn(min = 450.dp),
            sheetState = sheetState,
            containerColor = theme.background
        ) {
            PlanExportContent(composeParams)
        }
    }

    /**
     * Body of the sheet. It needs planViewModel, fragment and menuSharedViewModel with a loaded
     * user to be non-null, since each is read with !!. The dates start from the current daily
     * record's registration date, or the current time when there is no record, and afterwards they
     * change only through the fragment result listener and the two picker callbacks.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PlanExportContent(composeParams: ComposeParams) {
        val context = LocalContext.current
        val dailyRecordData = composeParams.planViewModel?.dailyRecordByDate
        // Observed so the first composition can seed the date states below; later changes to the
        // record do not reach those states because they are created inside remember.
        val currentDailyRecord = dailyRecordData?.let { it.observeAsState(it.value) }
        // The user is read once into state; its fetchIconPremiumToFunctionalities supplies the
        // badge icon beside the title.
        val user = remember { mutableStateOf(composeParams.menuSharedViewModel!!.userLiveData.value!!) }
        val theme = if (isSystemInDarkTheme()) LightThemeColors else DarkThemeColors

        val dateFrom = remember {
            mutableStateOf(currentDailyRecord?.value?.realRegistrationDate ?: Date())
        }
        val dateFromText = remember {
            mutableStateOf(DateLabels.format(currentDailyRecord?.value?.realRegistrationDate ?: Date(), context))
        }
        val dateTo = remember {
            mutableStateOf(currentDailyRecord?.value?.realRegistrationDate ?: Date())
        }
        val dateToText = remember {
            mutableStateOf(DateLabels.format(currentDailyRecord?.value?.realRegistrationDate ?: Date(), context))
        }
        // Label shown in the text-size box, replaced when the text-size dialog reports a choice.
        val textSize = remember { mutableStateOf(context.getString(2132020174)) }
        // A single spinner instance is kept across recompositions so the object shown on click is
        // the same one dismissed after a result arrives.
        val loadingDialog = remember { mutableStateOf(SpinnerDialogFragment.newInstance()) }
        // Set to false on click and back to true, together with full alpha, once a result has been
        // handled.
        val buttonEnabled = remember { mutableStateOf(true) }
        val buttonAlpha = remember { mutableFloatStateOf(1.0f) }

        // A Date found in the bundle under the request key itself replaces both the start and end
        // dates, so the range collapses to that single day; a missing or non-Date value returns
        // early and leaves the dates unchanged.
        composeParams.fragment!!.setFragmentResultListener("ARGS_CALLBACK_DATE") { requestKey, bundle ->
            val date = bundle.getSerializable(requestKey) as? Date ?: return@setFragmentResultListener
            dateFrom.value = date
            dateFromText.value = DateLabels.format(date, context)
            dateTo.value = date
            dateToText.value = DateLabels.format(date, context)
        }

        val exportResponse = composeParams.planViewModel!!.exportResponse.collectAsState()
        val showDatePicker = composeParams.planViewModel!!.showDatePicker.observeAsState(false)
        val showCustomDatePicker = composeParams.planViewModel!!.showCustomDatePicker.observeAsState(false)
        val coroutineScope = rememberCoroutineScope()

        // Handles a pending export result once: the block ends by writing null back to
        // exportResponse, so later recompositions skip it until a new response arrives.
        if (exportResponse.value != null) {
            when (val response = exportResponse.value) {
                is Response.Success<*> -> {
                    // The file name is built from the selected start and end dates with a .pdf
                    // suffix.
                    val fileName = ExportDataRequest.fetchFileName(dateFrom.value, dateTo.value, context) + ".pdf"

                    // Removes any earlier file with this name from the Documents folder before the
                    // new body is written under it.
                    deleteFileFromDisk(context, fileName)

                    // Expects the success data to be a ResponseBody, since any other type makes
                    // the cast throw; a null result from a failed write means no viewer is opened.
                    val fileUri = saveResponseBodyToFile(context, response.data as ResponseBody, fileName)

                    fileUri?.let { fileurissafe ->
                        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", fileurissafe)
                        val openPDF = Intent(Intent.ACTION_VIEW)
                        openPDF.setDataAndType(uri, "application/pdf")
                        // Lets the receiving PDF viewer read the content URI without any broader
                        // storage access.
                        openPDF.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Starting the viewer is moved into a coroutine on the main dispatcher
                        // instead of running directly inside the composition pass.
                        coroutineScope.launch(Dispatchers.Main) {
                            context.startActivity(openPDF)
                        }
                    }
                }
                is Response.Error -> {
                    // Every error is recorded first; the toast then tells the empty-days failure
                    // apart from all other failures.
                    CrashReporter.getInstance().recordException(response.failure)
                    if (response.failure is Failure.ExportPlanPdfEmptyDays) {
                        Toast.makeText(context, context.getString(2132018614), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, context.getString(2132018617), Toast.LENGTH_SHORT).show()
                    }

                    response.failure.printStackTrace()
                }
                else -> {
                    // Any other non-null value that is neither Success nor Error gets the same
                    // generic error toast.
                    Toast.makeText(context, context.getString(2132018617), Toast.LENGTH_SHORT).show()
                }
            }
            // Cleanup runs after every outcome: the spinner is dismissed, the result is consumed
            // and the button is restored.
            loadingDialog.value.dismiss()
            composeParams.planViewModel!!.exportResponse.value = null
            buttonEnabled.value = true
            buttonAlpha.floatValue = 1.0f
        }

        // Scrolls vertically so the content stays reachable on short screens, and navigation-bar
        // padding keeps the bottom button clear of the system bar.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                .background(theme.background, RectangleShape)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            SheetDragIndicator()

            // Title with the premium badge
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(2132018619),
                    color = theme.textPrimary,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(2131296259))
                )
                Spacer(modifier = Modifier.width(10.dp))
                Image(
                    painter = painterResource(user.value.fetchIconPremiumToFunctionalities()),
                    contentDescription = ""
                )
            }
            Spacer(modifier = Modifier.height(23.dp))

            // Start date
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(2132019036), color = theme.textPrimary, fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1.0f))
                Box(
                    modifier = Modifier
                        .height(42.dp)
                        .width(121.dp)
                        .border(1.dp, theme.border, RoundedCornerShape(5.dp))
                        .background(Color.Transparent, RectangleShape)
                        .padding(horizontal = 12.dp)
                        .pointerInput(Unit) {
                            // Tapping the start-date box only raises the view model flag; the
                            // picker below is composed when that flag is true.
                            detectTapGestures { composeParams.planViewModel!!.showCustomDatePicker.value = true }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    AutoResizeText(
                        text = dateFromText.value,
                        fontSizeRange = FontSizeRange(8.sp, 16.sp),
                        color = theme.textPrimary,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        alignCenter = true
                    )
                }
            }
            // The start picker is composed only while its flag is true and gets null selectable
            // dates; its callback changes only the start date and its label.
            if (showCustomDatePicker.value == true) {
                DraletoDatePickerDialog(
                    dateFrom.value,
                    showCustomDatePicker.value!!,
                    null,
                    { dateSelected ->
                        dateFrom.value = dateSelected
                        dateFromText.value = DateLabels.format(dateSelected, context)
                    },
                    { composeParams.planViewModel!!.showCustomDatePicker.value = false }
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // End date
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(2132022138), color = theme.textPrimary, fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1.0f))
                Box(
                    modifier = Modifier
                        .height(42.dp)
                        .width(121.dp)
                        .border(1.dp, theme.border, RoundedCornerShape(5.dp))
                        .background(Color.Transparent, RectangleShape)
                        .padding(horizontal = 12.dp)
                        .pointerInput(Unit) {
                            detectTapGestures { composeParams.planViewModel!!.showDatePicker.value = true }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    AutoResizeText(
                        text = dateToText.value,
                        fontSizeRange = FontSizeRange(8.sp, 16.sp),
                        color = theme.textPrimary,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        alignCenter = true
                    )
                }
            }
            // Unlike the start picker, this one is always composed and given the observed flag;
            // the empty SelectableDates object relies on the interface defaults, which accept
            // every date and year.
            DraletoDatePickerDialog(
                dateTo.value,
                showDatePicker.value!!,
                object : SelectableDates {},
                { dateSelected ->
                    dateTo.value = dateSelected
                    dateToText.value = DateLabels.format(dateSelected, context)
                },
                { composeParams.planViewModel!!.showDatePicker.value = false }
            )
            Spacer(modifier = Modifier.height(20.dp))

            // Visibility of the text-size dialog is local UI state, unlike the date pickers whose
            // flags live in the view model.
            val isTextSizeDialogVisible = remember { mutableStateOf(false) }

            // Text size
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(2132022035), color = theme.textPrimary, fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1.0f))
                Box(
                    modifier = Modifier
                        .height(42.dp)
                        .width(121.dp)
                        .border(1.dp, theme.border, RoundedCornerShape(5.dp))
                        .background(Color.Transparent, RectangleShape)
                        .padding(horizontal = 12.dp)
                        .pointerInput(Unit) {
                            detectTapGestures { isTextSizeDialogVisible.value = true }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    AutoResizeText(
                        text = textSize.value,
                        fontSizeRange = FontSizeRange(10.sp, 16.sp),
                        color = theme.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        alignCenter = false
                    )
                    // A chosen size replaces the label and closes the dialog in one step.
                    if (isTextSizeDialogVisible.value) {
                        showTextSizeDialog(
                            onDissmiss = { isTextSizeDialogVisible.value = false },
                            onChangeTextSize = { size ->
                                textSize.value = size
                                isTextSizeDialogVisible.value = false
                            }
                        )
                    }
                }
            }

            val exportScope = rememberCoroutineScope()
            Spacer(modifier = Modifier.height(40.dp))
            // The click disables the button and shows the spinner; the spinner is dismissed and
            // the button re-enabled only in the result block above, once exportResponse becomes
            // non-null.
            Button(
                onClick = {
                    buttonEnabled.value = false
                    loadingDialog.value.show(composeParams.fragment!!.childFragmentManager, null)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(51.dp)
                    .alpha(buttonAlpha.floatValue)
                    .clip(RoundedCornerShape(8.dp)),
                enabled = buttonEnabled.value,
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(containerColor = DarkThemeColors.primary)
            ) {
                Text(text = context.getString(2132018619))
            }
        }
    }

    /**
     * Wraps the dialog in a MaterialTheme whose extraLarge shape, which AlertDialog uses for its
     * container, is replaced by 16dp rounded corners; dismissing calls onDissmiss.
     */
    @Composable
    fun showTextSizeDialog(onDissmiss: () -> Unit, onChangeTextSize: (String) -> Unit) {
        val theme = if (isSystemInDarkTheme()) LightThemeColors else DarkThemeColors
        MaterialTheme(shapes = MaterialTheme.shapes.copy(extraLarge = RoundedCornerShape(16.dp))) {
            AlertDialog(
                onDismissRequest = onDissmiss,
                confirmButton = {},
                containerColor = theme.background
            )
        }
    }

    /**
     * Deletes a file with the given name from the external files directory if it exists.
     *
     * @param context The Android app context.
     * @param fileName The name of the file to delete.
     */
    fun deleteFileFromDisk(context: Context, fileName: String) {
        // Failures such as a missing external storage directory are logged and swallowed, so the
        // caller goes on to the save step either way.
        try {
            // Uses the app-specific external Documents folder, the same folder
            // saveResponseBodyToFile writes to.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName)

            Log.d("deleteFileFromDisk", "File to be deleted: ${file.absolutePath}")

            if (file.exists()) {
                // delete returns false rather than throwing when the file cannot be removed, and
                // that result is only logged.
                val deleted = file.delete()
                Log.d("deleteFileFromDisk", "File deleted: $deleted")
            } else {
                Log.d("deleteFileFromDisk", "File does not exist.")
            }
        } catch (e: Exception) {
            Log.e("deleteFileFromDisk", "Error deleting file: ", e)
        }
    }

    /**
     * Saves the response body of a network request to a file.
     *
     * @param context The Android app context.
     * @param body The [ResponseBody] from a network response.
     * @param fileName The desired name of the file to be saved.
     * @return The [File] object if saved successfully, or null on failure.
     */
    fun saveResponseBodyToFile(context: Context, body: ResponseBody, fileName: String): File? {
        // The outer try catches anything thrown outside the inner copy, including exceptions from
        // closing the streams in the finally block.
        return try {
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName)
            println("FILE TO WRITE $file")
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                // Copies in chunks of up to 4096 bytes: a 10000-byte body might arrive as reads of
                // 4096, 4096 and 1808 bytes, after which read returns -1 and ends the loop.
                val fileReader = ByteArray(4096)
                // contentLength is -1 when the length is unknown; here it only appears in the
                // progress log.
                val fileSize = body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                var fileSizeDownloaded = 0L
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) break
                    outputStream.write(fileReader, 0, read)
                    // Running total of bytes written, used only for the progress log.
                    fileSizeDownloaded += read.toLong()
                    Log.d("saveResponseBodyToDisk", "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                // The file is returned only when the whole body was copied without an exception.
                file
            } catch (e: Exception) {
                Log.e("saveResponseBodyToDisk", "Error saving file: ", e)
                null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: Exception) {
            Log.e("saveResponseBodyToDisk", "Error: ", e)
            null
        }
    }
}
