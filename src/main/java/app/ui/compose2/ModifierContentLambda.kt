/*
 * Keeps the calories item's arguments from construction and, when invoked inside a composition,
 * redraws that item with them.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Recomposition callback that redraws the calories item.
 */
class ModifierContentLambda(private val composeParams: ComposeParams, private val enabled: Boolean, private val amount: Double, private val modifier: Modifier, private val selected: Boolean, changedFlags: Int) {
    @Composable
    operator fun invoke() {
      // changedFlags is a constructor parameter rather than a stored property, so it never reaches
      // this call.
      drawCaloriesItem(composeParams, enabled, amount, modifier, selected)
    }
}
