/*
 * Global layout listener. On each layout pass it posts a PostLayoutAction to the container's
 * message queue, carrying the container, the text, the GoalFragment callback and this listener.
 * The action therefore runs after the callback returns, not inside it.
 */
package app.ui.sheet;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.billing.screen.PostLayoutAction;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LinearLayout container;
    public final String text;
    public final GoalFragment callback;

    public LayoutListener(LinearLayout container, String text, GoalFragment goalFragment) {
        super();
        this.container = container;
        this.text = text;
        this.callback = goalFragment;
    }

    @Override  // android.view.ViewTreeObserver$OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View containerView = this.container;
        containerView.post(new PostLayoutAction(containerView, this.text, this.callback, this, 5));
    }
}
