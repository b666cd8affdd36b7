package app.callbacks

import androidx.compose.runtime.Composer
import app.taldaria.ShareCardsKt
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Recomposition callback shared by two composables; the constructor used decides which one
 * is invoked again.
 */
@Suppress("UNCHECKED_CAST")
internal class ComposeActionInvoker private constructor(
    private val sourceIndex: Int,
    private val composeParams: ComposeParams,
    private val dialogArg: Boolean,
) : Function2<Composer, Int, Unit> {

    /**
     * The index argument is ignored. The parameter order alone picks the target: this order calls
     * showShareContent.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(composeParams: ComposeParams, dialogArg: Boolean, index: Int) : this(1, composeParams, dialogArg)

    /**
     * The Boolean-first order selects the j_2.f call.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(dialogArg: Boolean, composeParams: ComposeParams, index: Int) : this(0, composeParams, dialogArg)

    /**
     * The incoming key is ignored, and each target gets its own fixed value.
     */
    override fun invoke(composer: Composer, key: Int) {
        when (sourceIndex) {
            0 -> j_2.f(T0.t_2.O(65), composer, composeParams, dialogArg)
            else -> ShareCardsKt.showShareContent(T0.t_2.O(9), composer, composeParams, dialogArg)
        }
    }
}
