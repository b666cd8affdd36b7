/*
 * Lambda that Compose re-invokes to recompose TextCardKt.TextCard. It keeps the caller's changed
 * flags and default mask. On each call it invokes TextCard again with the captured texts, icon,
 * optional button flag and callback.
 */
package app.nutrition.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextCardLambda implements Function2 {
    public final String $description;
    public final int $icon;
    /**
     * Caller's changed flags; invoke ORs in 1, so e.g. 6 becomes 7 before updateChangedFlags,
     * setting Compose's force bit, while 7 stays 7.
     */
    public final int $$changed;
    /**
     * Boxed and nullable, passed through as is.
     */
    public final Boolean $lastButtonIconEnabled;
    public final Function0 $onOtherButtonClick;
    public final String $status;
    public final String $subtitle;
    public final String $title;
    /**
     * Default mask of the original call, forwarded unchanged so parameters the caller left out
     * keep their default values.
     */
    public final int $$default;

    public TextCardLambda(String title, String subtitle, String description, String status, int icon, Boolean lastButtonIconEnabled, Function0 onOtherButtonClick, int changed, int defaultMask) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$description = description;
        this.$status = status;
        this.$icon = icon;
        this.$lastButtonIconEnabled = lastButtonIconEnabled;
        this.$onOtherButtonClick = onOtherButtonClick;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 onOtherButtonClick = this.$onOtherButtonClick;
        int defaultMask = this.$$default;
        TextCardKt.TextCard(this.$title, this.$subtitle, this.$description, this.$status, this.$icon, this.$lastButtonIconEnabled, onOtherButtonClick, composer, changedFlags, defaultMask);
        return Unit.INSTANCE;
    }
}
