// Stand-in for a piece of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build) that the
// SDK internals merged into the app (im.crisp.client.internal.messages) call; written from those callers.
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
