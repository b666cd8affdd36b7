package insetlisteners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * Insets listener of a menu fragment's root ([kind] names the screen: 4 the teams tutorial): the
 * top inset goes to the menu view model's recordState, as the teams profile screen records it,
 * and the root is padded by the system bars' bottom inset so its buttons stay above the
 * navigation bar. The insets pass on unchanged.
 *
 * Guess: what kind 4 did is not named by any caller; this follows the sister teams screens.
 */
class FragmentInsetsListener(
    private val fragment: BaseFragment,
    val kind: Int,
) : OnApplyWindowInsetsListener {
    private var basePaddingBottom: Int? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.mMenuSharedViewModels.recordState.value = bars.top
        val base = basePaddingBottom ?: view.paddingBottom.also { basePaddingBottom = it }
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, base + bars.bottom)
        return insets
    }
}
