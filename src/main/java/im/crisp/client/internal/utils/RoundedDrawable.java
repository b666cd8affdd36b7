package im.crisp.client.internal.utils;

import android.graphics.drawable.GradientDrawable;

/** A solid [color] background with corners rounded by [radius] pixels (Crisp's picker buttons). */
public final class RoundedDrawable extends GradientDrawable {

    public RoundedDrawable(int color, float radius) {
        super();
        setShape(GradientDrawable.RECTANGLE);
        setColor(color);
        setCornerRadius(radius);
    }
}
