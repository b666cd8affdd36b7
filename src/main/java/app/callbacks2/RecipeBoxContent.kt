package app.callbacks2

import Ge.P1_2
import P0.E3_2
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import image.BitmapHolder
import lambdas.DensityStateCallback
import app.healthconnect2.G1_2
import app.misc.G0_2
import recipelist.RecipeListContent
import viewmodel.RecipeViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

/**
 * Draws the recipe screen inside a BoxWithConstraints. imageSize is written here, and showSheet,
 * title and subtitle drive the bottom sheet.
 */
class RecipeBoxContent(
    val fragment: Fragment,
    val modifier: LazyListState,
    val viewModel: RecipeViewModel,
    val scaffoldState: P1_2,
    val callbacks: RecipeScrollConnection,
    val contentScale: Density,
    val imageSize: MutableState<Dp>,
    val recipeState: MutableState<RecipeUiState>,
    val bitmapHolder: BitmapHolder,
    val showDialog: MutableState<Boolean>,
    val user: User,
    val isGuest: Boolean,
    val navigation: G1_2,
    val onFavorite: MutableState<Boolean>,
    val showSheet: MutableState<Boolean>,
    val title: MutableState<String>,
    val subtitle: MutableState<String>,
    val onClick: MutableState<Boolean>
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller left the scope bits (mask 0xe) unset, they are filled with 4 or 2 from
        // the composer's check on boxScope, so the skip test below sees them.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if ((composer as Composer).changed(boxScope)) 4 else 2)
        }
        // Skip when the scope is unchanged and the composer may skip
        if ((dirty and 0x5b) == 18 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            // Written on every run, so imageSize follows the box's current maximum height.
            imageSize.value = boxScope.maxHeight

            val modifier = Modifier
            val alignment = Alignment.TopEnd
            val rowModifier = with(boxScope) { modifier.align(alignment) }

            RecipeHeader(
                fragment,
                rowModifier,
                this.modifier,
                viewModel,
                recipeState.value,
                scaffoldState,
                composer,
                266248
            )

            // Middle position by integer division: 5 items give index 2, 4 items give 2, and an
            // empty list gives 0.
            val mealIndexBase = recipeState.value.foodList.size / 2
            // Middle ingredient's id, or the first ingredient's when that one has none
            val photoUrl = (recipeState.value.foodList.getOrNull(mealIndexBase) as RecipeIngredientUiState?)?.uniqueID
                ?: (recipeState.value.foodList.firstOrNull() as RecipeIngredientUiState?)?.uniqueID

            val imageModifier = C1.f_2.a(
                C1.f_2.a(modifier.fillMaxWidth(), K1.J_2.y(composer), null),
                callbacks,
                null
            )

            V7.b_2.S(
                imageModifier, this.modifier, null, false, null, null, null, false, null,
                RecipeListContent(
                    viewModel, bitmapHolder, recipeState, showDialog, user, photoUrl, boxScope,
                    isGuest, navigation, onFavorite, showSheet, title, subtitle
                ),
                composer, 0, 508
            )

            val boxModifier = with(boxScope) { modifier.align(Alignment.BottomCenter) }
            val composerImpl = composer as Composer
            // Each i0 key here is closed by r(false) before the next sibling, and the footer
            // branches below keep that pairing on every path.
            composerImpl.startReplaceGroup(1088359321)
            val density = contentScale
            val densityChanged = composerImpl.changed(density)
            var sizeCallback = composerImpl.rememberedValue()
            val empty = Composer.Empty
            // The callback is rebuilt only when the composer's check on contentScale is true or
            // the slot still holds Composer.Empty. Otherwise the stored one is reused.
            if (densityChanged || sizeCallback === empty) {
                sizeCallback = DensityStateCallback(density, onClick, 13)
                composerImpl.updateRememberedValue(sizeCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val layoutCallback = sizeCallback as (Any?) -> Unit
            composerImpl.endReplaceGroup()
            val photoModifier = H1.B.o(boxModifier, layoutCallback)

            // Box layout node holding the surface and the footer
            val measurePolicy = p0.p_2.d(Alignment.TopStart, false)
            val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
            val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = j1.a_2.c(composerImpl, photoModifier)
            val nodeFactory = J1.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
            T0.t_2.K(J1.g_2.e, composerImpl, localMap)
            T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
            T0.t_2.G(composerImpl, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)

            val surfaceModifier = modifier.fillMaxWidth()
            // The same 10f goes to G0_2.h and to the elevation argument, so change both together.
            val elevation = 10f
            E3_2.a(
                h0.y_2.g(surfaceModifier.height(elevation.dp), q1.r_2.f, RectangleShape),
                null,
                0L,
                0L,
                0f,
                elevation,
                null,
                RecipeComposableSingletons.surfaceContent,
                composerImpl,
                12779526,
                94
            )

            // Exactly one footer is drawn. Unlocked recipes get UnlockedRecipeFooter, and locked
            // ones get the Belderia or locked footer by isBelderiaRecipe.
            val recipeUnlock = recipeState.value.isRecipeUnlock
            if (!recipeUnlock) {
                composerImpl.startReplaceGroup(550881907)
                if (recipeState.value.isBelderiaRecipe) {
                    composerImpl.startReplaceGroup(550916503)
                    BelderiaRecipeFooter(viewModel, recipeState.value, user, composerImpl, 8)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(551152444)
                    LockedRecipeFooter(viewModel, recipeState.value, user, composerImpl, 8)
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(551397592)
                UnlockedRecipeFooter(viewModel, recipeState.value, user, composerImpl, 8)
                composerImpl.endReplaceGroup()
            }
            composerImpl.endNode()

            // The dismiss lambda is stored once, while the slot holds Composer.Empty. Clearing
            // showSheet hides the sheet on the next run.
            if (showSheet.value) {
                val dialogTitle = title.value
                val dialogSubtitle = subtitle.value
                composerImpl.startReplaceGroup(1088404116)
                var dismiss = composerImpl.rememberedValue()
                if (dismiss === empty) {
                    dismiss = { showSheet.value = false }
                    composerImpl.updateRememberedValue(dismiss)
                }
                @Suppress("UNCHECKED_CAST")
                val onDismiss = dismiss as () -> Unit
                composerImpl.endReplaceGroup()
                z7.b_2.d(dialogTitle, dialogSubtitle, onDismiss, composerImpl, 384)
            }
        }
    }
}
