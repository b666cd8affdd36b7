/*
 * Builds a ComposeView whose content is the sharePlanScreen composable, fed with the values
 * captured when the factory was constructed. Because it is a Function1 from Context to
 * ComposeView, an instance can be passed wherever such a view-factory lambda is expected. The
 * mutable states and Ref holders are passed on as the same objects, so changes made by the screen
 * are visible to whoever else holds them.
 */
package app.taldaria

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.ComposeView
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlin.jvm.internal.Ref

class ComposeViewFactory(
    val context: Context,
    val composeParams: ComposeParams,
    val isMealStatusVisible: MutableState<Boolean>,
    val isMacrosVisible: MutableState<Boolean>,
    val selectedIndexVal: Int,
    val selectedIndex: Ref.ObjectRef<Any?>,
    val selectedIndexInt: Int,
    val graphicsBackground: GraphicsLayer,
    val indexOfMax: Ref.IntRef,
    val isFirstCalculator: MutableState<Boolean>,
    val graphicsLayerCard: GraphicsLayer,
    val mLByteBuffer: Ref.ObjectRef<Any?>,
) : Function1<Context, ComposeView> {
    /**
     * The p1 argument is not used; the view is always built from the context passed to the
     * constructor.
     */
    override fun invoke(p1: Context): ComposeView {
        return ComposeView(context).apply {
            setContent {
                // Each invoke call creates a new ComposeView, and every one receives the same set
                // of property values.
                sharePlanScreen(
                    composeParams,
                    isMealStatusVisible,
                    isMacrosVisible,
                    selectedIndexVal,
                    selectedIndex,
                    selectedIndexInt,
                    graphicsBackground,
                    indexOfMax,
                    isFirstCalculator,
                    graphicsLayerCard,
                    mLByteBuffer
                )
            }
        }

    }
}
