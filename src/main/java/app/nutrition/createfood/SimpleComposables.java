/*
 * One class serves as seven shared content singletons, each told apart by index, and invoke
 * switches on that index. Indices 0 to 3 emit UI unless the composer may skip: a placeholder box,
 * a close icon button, and two category images. Index 4 emits nothing. Index 5 and every other
 * value return a PaddingValues with all four sides at zero instead of Unit. The singletons are
 * wrapped in ComposableLambda instances by ActionComposables and ThemeComposables.
 */
package app.nutrition.createfood;

import colors.ComposeUtils;
import graphics.Painter;
import image.ImageComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.PaddingValues;
import material.IconButtonKt;
import paint.PaintStyle;
import painter.CoroutineUtils;
import widgets.UiUtils;
import androidx.compose.runtime.Composer;

public final class SimpleComposables implements Function2 {
    public static final SimpleComposables emptyContent = new SimpleComposables(0);
    public static final SimpleComposables closeButtonContent = new SimpleComposables(1);
    public static final SimpleComposables categoriesContent = new SimpleComposables(2);
    public static final SimpleComposables categoriesAltContent = new SimpleComposables(3);
    public static final SimpleComposables noPaddingValues = new SimpleComposables(4);
    public static final SimpleComposables zeroPaddingValues = new SimpleComposables(5);
    public static final SimpleComposables defaultPaddingValues = new SimpleComposables(6);
    /**
     * Any value other than 0 to 5 runs the default branch, as index 6 does.
     */
    public final int index;

    public SimpleComposables(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    Composer impl;
                    // Skips only when the changed bits masked with 0xb equal 2 and the composer
                    // reports skipping; in every other case the content is emitted.
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (impl = (Composer) composer).getSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        // Placeholder box drawn with the fixed arguments 8 and 10 and no modifier.
                        UiUtils.PlaceholderBox(8, 10, null, composer, 54, 4);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    Composer impl;
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (impl = (Composer) composer).getSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        // Icon button built from a drawable resource, a fixed content-description
                        // string and a tint resolved from a colour resource.
                        IconButtonKt.IconButton(CoroutineUtils.painterResource(2131231290, composer, 0), "Cerrar", null,
                                ComposeUtils.resolveColor(composer, 2131099847), composer, 56, 4);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    Composer impl;
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (impl = (Composer) composer).getSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        Painter painter = CoroutineUtils.painterResource(2131232483, composer, 0);
                        long tint = ComposeUtils.resolveColor(composer, 2131100093);
                        // Indices 2 and 3 differ only in the drawable resource; both use the same
                        // content description and the same tint colour resource.
                        ImageComposables.Image(painter, "Open Categories", null, null, null, 0.0F,
                                new PaintStyle(tint, 5), composer, 56, 60);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    Composer impl;
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (impl = (Composer) composer).getSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        Painter painter = CoroutineUtils.painterResource(2131232410, composer, 0);
                        long tint = ComposeUtils.resolveColor(composer, 2131100093);
                        ImageComposables.Image(painter, "Open Categories", null, null, null, 0.0F,
                                new PaintStyle(tint, 5), composer, 56, 60);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    // Runs only the skip check; whether or not it skips, nothing is emitted and
                    // the result is Unit.
                    if ((((Number) changedArg).intValue() & 0xb) == 2) {
                        Composer impl = (Composer) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    Composer impl = (Composer) composer;
                    // Unlike the cases above, the PaddingValues itself is returned rather than
                    // Unit, so callers of indices 5 and up must expect PaddingValues.
                    impl.startReplaceGroup(2140352659);
                    float zero = 0;
                    PaddingValues paddingValues = new PaddingValues(zero, zero, zero, zero);
                    impl.endReplaceGroup();
                    return paddingValues;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    Composer impl = (Composer) composer;
                    // Same zero padding as index 5, built inside a group with a different key.
                    impl.startReplaceGroup(766212838);
                    float zero = 0;
                    PaddingValues paddingValues = new PaddingValues(zero, zero, zero, zero);
                    impl.endReplaceGroup();
                    return paddingValues;
                }
        }
    }
}
