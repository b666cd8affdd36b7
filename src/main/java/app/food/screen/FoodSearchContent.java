/*
 * Composable content that renders the food search text field with a border whose colour depends on
 * focus, and wires the field's input to the view model. On each composition that is not skipped,
 * it launches an effect keyed on the quantity-focus flag and picks one of two border colour
 * resources from that same flag. It then builds a bordered, padded, full-width modifier. The
 * field's text comes from the shared MutableState, editing is disabled while the UI state reports
 * loading, and change and decoration handling go to LambdaDispatcher and DecorationLambda, which
 * get the same view model, UI state and text holder.
 */
package app.food.screen;

import colors.ColorResources;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState;

import components.DataUtils;
import decoration.DecorationLambda;
import app.food.detail.FoodViewModel;
import fontfamily.FontFamilies;
import fontres.Fonts;
import foundation.FoundationHelpers;
import androidx.compose.ui.graphics.SolidColor;
import app.lambdas.LambdaDispatcher;
import layout.PaddingModifiers;
import layout.SizeModifiers;
import androidx.compose.ui.Modifier;
import modifier.ModifierCompanion;
import resources.ColorResolver;
import androidx.compose.runtime.State;
import shapes.Shapes;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.foundation.text.KeyboardOptions;
import utils.ResourceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.EffectsKt;

public final class FoodSearchContent implements Function2 {
    public final FoodUiState $foodState;
    public final float $innerPadding;
    public final FoodViewModel $onQuantityChange;
    public final MutableState $textState;
    public final User $user;

    public FoodSearchContent(FoodUiState foodUiState, float f10, FoodViewModel foodViewModel, MutableState mutableState, User user) {
        this.$foodState = foodUiState;
        this.$innerPadding = f10;
        this.$onQuantityChange = foodViewModel;
        this.$textState = mutableState;
        this.$user = user;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerImpl;
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            FoodUiState foodState = this.$foodState;
            Boolean quantityFocused = foodState.isQuantityFocused();
            FoodViewModel viewModel;
            // Keying LaunchedEffect on isQuantityFocused restarts FoodFocusResetCoroutine whenever
            // that flag changes and keeps the running effect while it stays the same. viewModel is
            // assigned inline here and reused below for both lambdas.
            EffectsKt.LaunchedEffect(quantityFocused, new FoodFocusResetCoroutine(viewModel = this.$onQuantityChange, foodState, null), composer, 0);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The border width is 0.5, and the shape is rounded with innerPadding as its radius
            // argument.
            float borderWidth = (float) 0.5;
            Composer groupComposer;
            int groupKey;
            int colorRes;
            // The border color follows the focus of the quantity field
            if (foodState.isQuantityFocused()) {
                groupComposer = (Composer) composer;
                // Each branch passes its own group key, so the two colour lookups occupy separate
                // composition groups and switching focus swaps one group for the other.
                groupKey = 2061633211;
                colorRes = 2131102153;
            } else {
                groupComposer = (Composer) composer;
                groupKey = 2061634474;
                colorRes = 2131101751;
            }
            // Modifiers wrap from the inside out: the border is applied first, then padding with
            // the arguments 6 and 14, then fillMaxWidth at fraction 1.0.
            Modifier modifier = SizeModifiers.fillMaxWidth(PaddingModifiers.padding(FoundationHelpers.border(companion, borderWidth, ColorResources.colorInGroup(groupComposer, groupKey, colorRes, composer, false), Shapes.rounded(this.$innerPadding)), 6, 14),
                    1.0F);
            State textState = this.$textState;
            // Only the plain text of the stored TextFieldValue goes to the field; its selection
            // and composition are not passed here.
            String text = ((TextFieldValue) textState.getValue()).getAnnotatedString().getText();
            KeyboardOptions keyboardOptions = new KeyboardOptions(3, 7, 115);
            TextStyle textStyle = new TextStyle(ColorResolver.resolveColor(composer, 2131099951), ResourceUtils.dimen(composer, 14), null, FontFamilies.of(Fonts.font(2131296258)), 0L,
                    null, 3, 0, 0L, null, null, 16744412);
            // Input stays disabled for as long as isLoading returns true, and is enabled again on
            // the first recomposition after it turns false.
            boolean enabled = !foodState.isLoading();
            SolidColor cursorBrush = new SolidColor(ColorResolver.resolveColor(composer, 2131099951));
            // Text changes are handled by LambdaDispatcher, which holds the UI state, view model,
            // text state and user; the decoration comes from DecorationLambda, built from the same
            // view model, UI state and text state.
            DataUtils.SearchTextField(text, new LambdaDispatcher(foodState, viewModel, textState, this.$user, 17), modifier, textStyle, keyboardOptions, null, null, enabled, cursorBrush, new DecorationLambda(viewModel, foodState, textState, 3), FoodItemComposables.placeholderContent,
                    composer, 12583296);
        }
        return Unit.INSTANCE;
    }
}
