package shareplan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.sharing.SharePlanViewModel
import app.ui.theme.AppTheme
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shares the menu's current template (a day or a meal, SharePlanViewModel.dailyRecordTemplateData)
 * as a template others can add to their plan: the user names it, the template is published and
 * its link goes to the system share sheet. Opened by MenuObserver with empty arguments.
 */
class ShareAsTemplateBottomSheet : BottomSheetDialogFragment() {

    /** The activity's view model, which holds the template MenuObserver logged. */
    val sharePlanViewModel: SharePlanViewModel by activityViewModels()

    private val templateName = mutableStateOf("")
    private val isLoading = mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The name starts as the template's own name, when it has one.
        templateName.value = sharePlanViewModel.dailyRecordTemplateData.value?.name.orEmpty()
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(stringResource(R.string.share_as_template_title))
                        Spacer(Modifier.height(16.dp))
                        OutlinedTextField(
                            value = templateName.value,
                            onValueChange = { templateName.value = it },
                            label = { Text(stringResource(R.string.share_as_template_name_hint)) },
                            singleLine = true,
                            enabled = !isLoading.value,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(Modifier.height(24.dp))
                        if (isLoading.value) {
                            CircularProgressIndicator()
                        } else {
                            Button(
                                onClick = { shareTemplate() },
                                // A template needs a name.
                                enabled = templateName.value.isNotBlank(),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(stringResource(R.string.share))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes the template under the typed name; on success the link is offered to other apps
     * and the sheet closes, on failure a message is shown and the sheet stays for another try.
     */
    private fun shareTemplate() {
        isLoading.value = true
        sharePlanViewModel.shareAsTemplate(templateName.value.trim(), null).observe(viewLifecycleOwner) { response ->
            isLoading.value = false
            when (response) {
                is Response.Success -> {
                    val link = response.data
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, link)
                    }
                    startActivity(Intent.createChooser(send, getString(R.string.share_with)))
                    dismiss()
                }
                is Response.Error -> {
                    Toast.makeText(requireContext(), getString(R.string.share_as_template_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
