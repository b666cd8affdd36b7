package app.ui.compose4

import app.ui.common.ViewModelUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Id 0 is the modal bottom sheet content, chosen by the user's premium state;
 * other ids lay out the animated section in a full-width column.
 */
@Composable
fun ModalSheetContent(
    composeParam: ComposeParams,
    id: Int
) {

    when (id){
        0 ->{
            // Throws NullPointerException if the view model, its user LiveData or that
            // LiveData's current value is null. The user must be loaded before this content
            // runs.
            val user = composeParam.menuSharedViewModel?.userLiveData?.value!!
            if (!user.isPremium) {
                ExportScreens.FreeUserContent(composeParam)
            } else {
                ExportScreens.PremiumUserContent(composeParam)
            }

        }
        else -> {
            val modifier = Modifier
            // (Minified as G0_2.c(modifier, 1.0f), SizeKt's fillMaxSize.)
            val columnModifier = modifier.fillMaxSize(1.0f)
            Column(columnModifier) {
                ViewModelUtils.ExpandedContent(composeParam)
                Spacer(modifier.height(80.dp))
            }
        }
    }

}
