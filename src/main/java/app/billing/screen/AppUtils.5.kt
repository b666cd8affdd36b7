package app.billing.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.health.platform.client.proto.K0_2
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import app.format.ColorPalette
import app.healthconnect2.DispatchFunction
import app.modifiers.NullChecks
import app.paywall.WidthPlaceholder
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState

object AppUtils {

    @Volatile
    var enabled = true

    @Composable
    fun installBackHandler(
        state: o5.c_2,
        items: List<Any?>,
        isEnabled: Boolean,
        onBackCompleted: () -> Unit,
        onBackCancelled: () -> Unit,
        isActive: Boolean,
        updateFn: () -> Unit,
        invokeFn: () -> Unit
    ) {
        // Composing this outside a NavigationEventDispatcherOwner throws at once instead of
        // leaving the back handler unregistered.
        val registered = LocalNavigationEventDispatcherOwner.current
            ?: throw IllegalStateException("No NavigationEventDispatcher was provided via LocalNavigationEventDispatcherOwner")

        val dispatcher = registered.navigationEventDispatcher

        // Remembered with no keys, so one handler instance outlives every recomposition; both
        // callbacks start as no-ops.
        val backHandler = remember {
            q5.a_2(false).apply {
                this.g = { }
                this.h = { }
            }
        }

        // Rebuilt only when one of these keys changes. isEnabled and the two back callbacks are
        // not keys, so changing just those reuses the earlier instance. The empty list is equal on
        // every call.
        val installedHandler = remember(
            backHandler, isActive, updateFn, invokeFn,
            state, items, emptyList<Any?>()
        ) {
            q5.c_2(
                backHandler,
                isEnabled,
                onBackCompleted,
                onBackCancelled,
                isActive,
                updateFn,
                invokeFn,
                state,
                items
            )
        }

        // Runs after every successful composition, not only when the instance above is rebuilt.
        SideEffect(installedHandler)

        val onBackInstance = remember(dispatcher, backHandler) {
            DispatchFunction(dispatcher, backHandler, 5)
        }

        // Keyed on the same objects, so a new dispatcher or handler disposes the old effect before
        // the new one starts.
        DisposableEffect(dispatcher, backHandler, onBackInstance)
    }

    @Composable
    fun ProductItem(
        premiumProductId: String,
        productId: String,
        s: String,
        textWidth: Float,
        onPurchaseClicked: () -> Unit,
        onPurchasedPremium: () -> Unit,
    ) {
        // Horizontal padding is fixed; the passed width is not used.
        val nameSize = 20f
        val benefitText = 12

        // Holds the measured header width in dp. It stays 0 until the header has been laid out at
        // least once.
        var plan = remember { mutableIntStateOf(0) }
        val bona = LocalDensity.current
        val textStyle = TextStyle(
            color = colorResource(2131100324),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(2131296258)),
            textAlign = TextAlign.Center
        )

        val alpha = remember { Animatable(0f) }


        // Keyed on Unit, so the fade-in runs once on first composition and never again on
        // recomposition.
        LaunchedEffect(Unit) {
                alpha.animateTo(1f)
        }
        Column(
            modifier = Modifier.fillMaxWidth().alpha(alpha.value),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(30.dp))
            // When s is a free-trial store id the header text is shown and measured; otherwise a
            // placeholder receives the last measured width.
            val premiumForeverProductId = PaywallProductUiState.freeTrialStoreIds.contains(s)
            if (premiumForeverProductId) {
                Text(
                    text = stringResource(2132018121),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = (nameSize + 20).dp),
                    style = textStyle,
                    onTextLayout = remember(bona) {
                        { layoutResult: TextLayoutResult ->
                            plan.intValue = with(bona) { layoutResult.size.width.toDp().value.toInt() }
                        }
                    }
                )
            } else {
                WidthPlaceholder(Modifier, plan.intValue, false)
            }

            Spacer(Modifier.height(6.dp))
            // Resolved once; later changes to productId or premiumProductId do not update it. A
            // null result is shown as an empty string.
            var consolidarBody = remember { mutableStateOf(ColorPalette.resolveText(productId, premiumProductId)) }

            Text(
                text = stringResource(2132020660, consolidarBody.value ?: ""),
                modifier = Modifier.fillMaxWidth(),
                style = textStyle
            )

            Spacer(Modifier.height(26.dp))

            Column(
                modifier = Modifier.padding(horizontal = nameSize.dp, vertical = benefitText.dp)
            ) {

                Text(
                    text = stringResource(2132020595),
                    modifier = Modifier.fillMaxWidth(),
                    style = textStyle
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = stringResource(2132021345),
                    modifier = NullChecks.withClick(Modifier.fillMaxWidth(), { onPurchaseClicked() }),
                    textDecoration = TextDecoration.Underline,
                    style = textStyle
                )
            }

            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(2132021177),
                modifier = NullChecks.withClick(
                    Modifier.padding(horizontal = nameSize.dp, vertical = benefitText.dp),
                    { onPurchasedPremium() }
                ),
                textDecoration = TextDecoration.Underline,
                style = textStyle
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(2132020597),
                modifier = Modifier.fillMaxWidth().padding(horizontal = nameSize.dp),
                style = textStyle
            )
            Text(
                text = stringResource(2132020606),
                modifier = Modifier.fillMaxWidth().padding(horizontal = nameSize.dp),
                style = textStyle
            )
        }
    }

    fun LayoutCoordinates.toBounds(): Rect =
        H1.B.g(this, true).let {
            Rect(z(it.topLeft), z(Offset(it.right, it.bottom)))
        }



    /**
     * The first two fields are always written; note is written only when it is non-null. Each
     * write is preceded by builder.d().
     */
    fun l3.i_2.toProto(): K0_2 {
        val builder = K0_2.t()
        builder.d()
        K0_2.s(builder.e as K0_2, b)
        val id = c.d
        builder.d()
        K0_2.q(builder.e as K0_2, id)
        val note = d
        if (note != null) {
            builder.d()
            K0_2.r(builder.e as K0_2, note)
        }
        return builder.a() as K0_2
    }
}
