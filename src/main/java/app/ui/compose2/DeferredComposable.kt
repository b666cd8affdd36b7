/*
 * Wraps one of four composable calls as a (Composer, Int) -> Unit function so the call can run
 * later with a composer. Each public constructor fixes a variant number and packs its arguments
 * into the shared slots first and second, typed Any?. invoke switches on variant and casts those
 * slots back to the types that constructor stored. The casts hold only when a variant is paired
 * with the constructor that set it.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.banners.ClosableBanner
import app.profile.UserAvatar

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Slot layout by variant: 0 holds a click lambda and a DialogOption, 1 holds two lambdas, 2 holds
 * a lambda and a Function1, and 3 holds an image loader and a User.
 */
class DeferredComposable private constructor(
    private val variant: Int,
    private val intValue: Int,
    private val modifier: Modifier,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    constructor(
        intValue: Int,
        changed: Int,
        onClick: () -> Unit,
        onClose: () -> Unit,
        modifier: Modifier,
        flag: Boolean
    ) : this(1, intValue, modifier, flag, onClick, onClose, changed)

    constructor(
        user: User,
        imageLoader: w7.a_2,
        modifier: Modifier,
        intValue: Int,
        flag: Boolean,
        changed: Int
    ) : this(3, intValue, modifier, flag, imageLoader, user, changed)

    constructor(
        modifier: Modifier,
        option: DialogOption,
        onClick: () -> Unit,
        intValue: Int,
        flag: Boolean,
        changed: Int
    ) : this(0, intValue, modifier, flag, onClick, option, changed)

    /**
     * Here secondValue, not changedFlags, is stored in the changed slot, and changedFlags is never
     * kept.
     */
    constructor(
        flag: Boolean,
        onClose: () -> Unit,
        modifier: Modifier,
        intValue: Int,
        secondValue: Int,
        onChange: Function1<*, *>,
        changedFlags: Int
    ) : this(2, intValue, modifier, flag, onClose, onChange, secondValue)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The invoke parameter changedFlags is unused; branches 0, 1 and 3 pass the stored changed
        // with its lowest bit set through T0.t_2.O.
        when (variant) {
            0 -> DiscardDialogOption(
                modifier,
                second as DialogOption,
                first as () -> Unit,
                intValue,
                flag,
                composer,
                T0.t_2.O(changed or 1)
            )
            1 -> ClosableBanner(
                intValue,
                modifier,
                flag,
                first as () -> Unit,
                second as () -> Unit,
                composer,
                T0.t_2.O(changed or 1)
            )
            // Variant 2 passes changed as an ordinary argument and a fixed 49 in place of the
            // computed flags.
            2 -> com.bumptech.glide.d_2.b(
                flag,
                first as () -> Unit,
                modifier,
                intValue,
                changed,
                second as Function1<*, *>,
                composer,
                T0.t_2.O(49)
            )
            else -> UserAvatar(
                second as User,
                first as w7.a_2,
                modifier,
                intValue,
                flag,
                composer,
                T0.t_2.O(changed or 1)
            )
        }
    }
}
