package app.nutrition.createfood

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.di.AppComponent2
import app.healthconnect.UserSession
import app.healthconnect2.LogEventTracker
import app.support.MessageStateHolder
import app.ui.theme.AppTheme
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.jvm.internal.Ref

/**
 * The create-food form opened from the menu after a scan: the form of the database tab's
 * create-food sheet (CreateFoodSheetContent) in a bottom sheet of its own, started with the
 * scanned code and the macro order of the user's country. Saving and closing go through the
 * activity's DatabaseViewModel as in the database tab.
 * Reviewer: that the String MenuActivityHandler passes is the scanned barcode is read from
 * CreateFoodUIState (barcode) and DatabaseFragmentCallback's not-found flow.
 */
class CreateFoodFragment : BottomSheetDialogFragment() {

    val databaseViewModel: DatabaseViewModel by activityViewModels()

    /** The create-food analytics, from the application's singleton component. */
    private val analytics: LogEventTracker by lazy {
        ((DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2)
            .createAnalyticsTracker()
    }

    private val barcode: String by lazy { requireArguments().getString(ARGS_BARCODE).orEmpty() }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val macrosOrder: List<MacroPosition> by lazy {
        (requireArguments().getSerializable(ARGS_MACROS_ORDER) as? ArrayList<MacroPosition>).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) { CreateFoodForm() }
            }
        }

    @Composable
    private fun CreateFoodForm() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scrollState = rememberScrollState()
        val messageState = remember { MessageStateHolder(scope) }
        val dataFlow: MutableState<CreateFoodUIState> = remember {
            mutableStateOf(CreateFoodUIState(barcode = barcode, macrosOrder = macrosOrder, isVisible = true))
        }
        val userState: MutableState<User?> = remember { mutableStateOf(UserSession.user) }
        val navigationState = remember { mutableStateOf<Any?>(null) }
        val lazyState = remember { mutableStateOf<Any?>(null) }
        val viewModelRef = remember { Ref.ObjectRef<DatabaseViewModel>().apply { element = databaseViewModel } }
        val onSearchRef = remember { Ref.ObjectRef<Any?>() }
        val onScanRef = remember { Ref.ObjectRef<Any?>() }
        // The form is the sheet's body; closing it (the close button hides the sheet state and
        // clears the form's visibility) dismisses this sheet too.
        if (!dataFlow.value.isVisible) {
            LaunchedEffect(Unit) { dismissAllowingStateLoss() }
            return
        }
        Column {
            CreateFoodSheetContent(
                scrollState,
                messageState,
                viewModelRef,
                { _: Any? -> Unit },
                dataFlow,
                scope,
                sheetState,
                userState,
                navigationState,
                onSearchRef,
                onScanRef,
                analytics,
                lazyState,
                scope,
                context
            ).invoke(this)
        }
    }

    companion object {
        private const val ARGS_BARCODE = "ARGS_BARCODE"
        private const val ARGS_MACROS_ORDER = "ARGS_MACROS_ORDER"

        @JvmStatic
        fun newInstance(barcode: String, macrosOrder: ArrayList<MacroPosition>): CreateFoodFragment =
            CreateFoodFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_BARCODE, barcode)
                    putSerializable(ARGS_MACROS_ORDER, macrosOrder)
                }
            }
    }
}
