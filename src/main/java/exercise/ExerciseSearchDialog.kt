package exercise

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.menu.MenuViewModel
import app.plan3.ExerciseSearchViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/**
 * The exercise search sheet: hands its arguments ("ARGS_IS_RECURRENT_EXERCISE",
 * "ARGS_IS_UPDATE_EXERCISE", "ARGS_DATE") to the exercise search view model and searches the
 * exercises as the user types.
 */
class ExerciseSearchDialog : BottomSheetDialogFragment() {

    private val exerciseSearchViewModel: ExerciseSearchViewModel by activityViewModels()
    private val menuViewModel: MenuViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        exerciseSearchViewModel.onRecurrentChanged(args.getBoolean("ARGS_IS_RECURRENT_EXERCISE", false))
        exerciseSearchViewModel.onUpdateChanged(args.getBoolean("ARGS_IS_UPDATE_EXERCISE", false))
        val date = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable("ARGS_DATE", Date::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("ARGS_DATE") as? Date
        }
        exerciseSearchViewModel.onDateChanged(date, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val query by exerciseSearchViewModel.searchQuery.collectAsState()
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    OutlinedTextField(
                        value = query ?: "",
                        onValueChange = { text ->
                            exerciseSearchViewModel.searchExercises(menuViewModel.user.value, text, text, null, null, null)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                    )
                }
            }
        }
}
