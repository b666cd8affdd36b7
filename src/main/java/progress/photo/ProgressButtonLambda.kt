/*
 * Supplies button content as composable lambdas that emit an icon of size 18, a spacer 4 wide and
 * a 14.sp label, in that order. The kind given at construction picks the drawable, the tint, the
 * string and the text colour. Kinds 0 and 2 produce identical output, and so do kind 1 and every
 * kind other than 0 and 2. The companion holds one shared instance for each of kinds 0 to 3, under
 * two sets of names.
 */
package progress.photo

import app.graphics.ColorFilterHolder
import app.image.BackgroundHelpers
import app.images.CoroutineUtils
import androidx.compose.foundation.layout.RowScope as ColumnBox
import app.layout.Spacing as LayoutFns
import app.layout.ModifierFactory
import app.resources.ComposeUtils
import app.runtime.ComposeContext
import app.runtime.ComposeContextImpl
import app.runtime.isSkipping
import app.meal.compose.MealComposables
import app.text.TextComposables
import app.textstyle.TextStyle2
import app.textstyle.copy
import app.ui.ModifierCompanion
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles
import androidx.compose.ui.unit.sp

// Reviewer (s12-i2): ColumnBox is taken to be RowScope, the receiver a Button gives its content (icon,
// 4-wide spacer and label side by side); LayoutFns.spacer is app.layout.Spacing's Spacer(modifier).

/**
 * Button content made of an icon, a small spacer and a label.
 * Kinds 0 and 2 show a tinted icon, kinds 1 and 3 an untinted one.
 */
class ProgressButtonLambda(@JvmField val kind: Int) : Function3<ColumnBox, ComposeContext, Int, Unit> {
    /**
     * The receiver scope is never read, and changed is used only in the skip test.
     */
    override fun invoke(columnBox: ColumnBox, composer: ComposeContext, changed: Int) {
        when (kind) {
            // Kind 0 draws the ic_plus icon tinted with azul_default_color, with the add_photo
            // label in the same colour.
            0 -> {
                val composer2 = composer;
                // Skip when the parameters are unchanged and the composer allows skipping
                if ((changed and 81) != 16 || !(composer2 as ComposeContextImpl).isSkipping()) {
                    val modifier = ModifierCompanion.INSTANCE
                    // The icon has an empty content description, and the tint is applied through a
                    // ColorFilterHolder built from the resolved colour.
                    BackgroundHelpers.image(
                        CoroutineUtils.painterResource(R.drawable.ic_plus, composer, 0),
                        "",
                        ModifierFactory.size(modifier, 18),
                        null,
                        null,
                        0f,
                        ColorFilterHolder(ComposeUtils.colorResource(composer, R.color.azul_default_color),5),
                        composer,
                        440,
                        56,
                    );
                    // The spacer separates the icon and the label by 4.
                    LayoutFns.spacer(composer, ModifierFactory.width(modifier, 4));
                    // The label reads the add_photo string from resources and copies
                    // ProgressTextStyles.baseStyle, overriding the colour with azul_default_color
                    // and the size with 14.sp.
                    TextComposables.text(MealComposables.stringResource(composer, R.string.add_photo), null, TextStyle2.copy(
                        ProgressTextStyles.baseStyle,
                        ComposeUtils.colorResource(composer,R.color.azul_default_color),
                        14.sp,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,null,16777212), null, 0, false, 0, 0, null, null, composer, 0, 1018);
                } else {
                    (composer2 as ComposeContextImpl).skipToGroupEnd()
                }
            }
            // Kind 1 draws add_circle_icon with no colour filter, and the add_recipe_car label in
            // azul_white_bg.
            1 -> {
                val composer2 = composer;
                if ((changed and 81) != 16 || !(composer2 as ComposeContextImpl).isSkipping()) {
                    val modifier = ModifierCompanion.INSTANCE
                    BackgroundHelpers.image(
                        CoroutineUtils.painterResource(R.drawable.add_circle_icon, composer, 0),
                        "",
                        ModifierFactory.size(modifier, 18),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120,
                    );
                    LayoutFns.spacer(composer, ModifierFactory.width(modifier, 4));
                    // Apart from the string, only the text colour differs from the photo label's
                    // style.
                    TextComposables.text(MealComposables.stringResource(composer, R.string.add_recipe_car), null, TextStyle2.copy(
                        ProgressTextStyles.baseStyle,
                        ComposeUtils.colorResource(composer,R.color.azul_white_bg),
                        14.sp,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,null,16777212), null, 0, false, 0, 0, null, null, composer, 0, 1018);
                } else {
                    (composer2 as ComposeContextImpl).skipToGroupEnd()
                }
            }
            // Kind 2 repeats kind 0 exactly: the same icon, tint, string and colour.
            2 -> {
                val composer2 = composer;
                if ((changed and 81) != 16 || !(composer2 as ComposeContextImpl).isSkipping()) {
                    val modifier = ModifierCompanion.INSTANCE
                    BackgroundHelpers.image(
                        CoroutineUtils.painterResource(R.drawable.ic_plus, composer, 0),
                        "",
                        ModifierFactory.size(modifier, 18),
                        null,
                        null,
                        0f,
                        ColorFilterHolder(ComposeUtils.colorResource(composer, R.color.azul_default_color),5),
                        composer,
                        440,
                        56,
                    );
                    LayoutFns.spacer(composer, ModifierFactory.width(modifier, 4));
                    TextComposables.text(MealComposables.stringResource(composer, R.string.add_photo), null, TextStyle2.copy(
                        ProgressTextStyles.baseStyle,
                        ComposeUtils.colorResource(composer,R.color.azul_default_color),
                        14.sp,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,null,16777212), null, 0, false, 0, 0, null, null, composer, 0, 1018);
                } else {
                    (composer2 as ComposeContextImpl).skipToGroupEnd()
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here and repeats kind 1 exactly.
                val composer2 = composer;
                if ((changed and 81) != 16 || !(composer2 as ComposeContextImpl).isSkipping()) {
                    val modifier = ModifierCompanion.INSTANCE
                    BackgroundHelpers.image(
                        CoroutineUtils.painterResource(R.drawable.add_circle_icon, composer, 0),
                        "",
                        ModifierFactory.size(modifier, 18),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120,
                    );
                    LayoutFns.spacer(composer, ModifierFactory.width(modifier, 4));
                    TextComposables.text(MealComposables.stringResource(composer, R.string.add_recipe_car), null, TextStyle2.copy(
                        ProgressTextStyles.baseStyle,
                        ComposeUtils.colorResource(composer,R.color.azul_white_bg),
                        14.sp,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,null,16777212), null, 0, false, 0, 0, null, null, composer, 0, 1018);
                } else {
                    (composer2 as ComposeContextImpl).skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Each instance is created once, when the companion loads. The buttonVariant fields point at
     * the same objects, so an identity check gives the same result under either name.
     */
    companion object {
        @JvmField
        val ADD_PHOTO_CONTENT = ProgressButtonLambda(0)

        @JvmField
        val ADD_RECIPE_CONTENT = ProgressButtonLambda(1)

        @JvmField
        val SECOND_ADD_PHOTO_CONTENT = ProgressButtonLambda(2)

        @JvmField
        val SECOND_ADD_RECIPE_CONTENT = ProgressButtonLambda(3)

        // The same shared instances under the names ScreenLambdas and PagerLambdas read them by.
        @JvmField
        val buttonVariant0 = ADD_PHOTO_CONTENT

        @JvmField
        val buttonVariant1 = ADD_RECIPE_CONTENT

        @JvmField
        val buttonVariant2 = SECOND_ADD_PHOTO_CONTENT

        @JvmField
        val buttonVariant3 = SECOND_ADD_RECIPE_CONTENT
    }
}
