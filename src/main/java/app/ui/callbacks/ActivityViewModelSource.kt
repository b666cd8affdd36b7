package app.ui.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import kotlin.jvm.internal.Lambda

/**
 * Devuelve, desde la actividad de [block], el ViewModelStore (0), los CreationExtras (1)
 * o la ViewModelProvider.Factory por defecto (cualquier otro valor de [kind]).
 */
class ActivityViewModelSource(
    val block: PayWallSpecialOfferFragment,
    val kind: Int
): Lambda<Any>(0), Function0<Any> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so call this
     * only while it is attached.
     */
    override fun invoke(): Any {
        when (kind) {
             (0)              -> {         return block.requireActivity().viewModelStore
            }
            1                 -> {         return block.requireActivity().defaultViewModelCreationExtras
            }
            else             -> {         return block.requireActivity().defaultViewModelProviderFactory
            }
        }
    }

}
