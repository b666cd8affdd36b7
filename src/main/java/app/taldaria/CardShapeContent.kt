/*
 * Wraps one showCardShape call as a two-argument composable lambda, holding its modifier, params,
 * shape and click callback until a Composer arrives through invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.taldaria

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class CardShapeContent(
     val modifier: Modifier,
     val composeParams: ComposeParams,
     val cardShape: x0.e_2,
     val onClick: ((Any?) -> Unit)?,
     changed: Int,
     val variant: Int,

): Function2<Composer,Int,Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The incoming p2 is ignored; the changed flags come from a fixed value through
        // updateChangedFlags.
        showCardShape(modifier,composeParams,cardShape,onClick,p1, updateChangedFlags(
            65
        ))
    }

}
