/*
 * Replays one of two composables with a captured ComposeParams and Boolean. The private
 * constructor stores a source index, the public constructor that was chosen fixes it, and invoke
 * switches on it.
 */
package app.callbacks

import androidx.compose.runtime.Composable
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
) {

    /**
     * Putting params first selects index 1, which calls showShareContent; the trailing index
     * argument is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(composeParams: ComposeParams, dialogArg: Boolean, index: Int) : this(1, composeParams, dialogArg)

    /**
     * Putting the Boolean first selects index 0, which calls j_2.f.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(dialogArg: Boolean, composeParams: ComposeParams, index: Int) : this(0, composeParams, dialogArg)

    @Composable
    operator fun invoke() {
        when (sourceIndex) {
            0 -> j_2.f(composeParams, dialogArg)
            else -> ShareCardsKt.showShareContent(composeParams, dialogArg)
        }
    }
}
