/*
 * A Compose restart lambda that redraws the coach chat content with the arguments captured when it
 * was built. The constructor stores the modifier, view model, enabled flag, click handlers, icon
 * callback, chat id, menu view model and message state holder. invoke takes the Composer and a
 * changed-flags Integer and forwards everything to ViewModelUtils.CoachChatContent. Both switch
 * branches make the same call, so the stored branch number does not change the result.
 */
package app.feature.screens;

import app.menu.MenuViewModel;
import app.support.MessageStateHolder;
import app.ui.ViewModelUtils;
import coach.CoachChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeContentLambda implements Function2 {

    /**
     * Set from the constructor's last argument, id, and used only to choose the switch branch in
     * invoke.
     */
    public final int bitmap;
    /**
     * Set from the enabled argument and passed as the third argument of CoachChatContent.
     */
    public final boolean id;
    public final Modifier state;
    public final CoachChatViewModel chatState;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 icon;
    public final Long chatId;
    public final MenuViewModel viewModel;
    /**
     * Set from the constructor parameter named bitmap and passed as the last captured argument of
     * CoachChatContent.
     */
    public final MessageStateHolder onAction;

    /**
     * The int before id is not stored. The last int goes into the field bitmap, and the parameter
     * bitmap goes into onAction.
     */
    public ComposeContentLambda(Modifier modifier, CoachChatViewModel coachState,
                                boolean enabled, Function1 onClick, Function1 onLongClick,
                                Function0 inventory, Long chatId, MenuViewModel viewModel,
                                MessageStateHolder bitmap, int ignored, int id) {
        this.bitmap = id;
        this.state = modifier;
        this.chatState = coachState;
        this.id = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.icon = inventory;
        this.chatId = chatId;
        this.viewModel = viewModel;
        this.onAction = bitmap;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.bitmap) {
            case 0:
                // The incoming changed Integer is only cast to check its type, so a non-Integer
                // throws ClassCastException. The flags passed on come from a fixed constant run
                // through updateChangedFlags.
                Composer composerimpl = (Composer) composer;
                ((Integer) changed).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(151022657);
                Function1 onLongClick = this.onLongClick;
                Function0 icon = this.icon;
                Long chatId = this.chatId;
                MenuViewModel viewModel = this.viewModel;
                MessageStateHolder onAction = this.onAction;
                ViewModelUtils.CoachChatContent(state, chatState, id, onClick, onLongClick, icon, chatId, viewModel, onAction, composerimpl, changed2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(151022657);
                Function1 onLongClick2 = this.onLongClick;
                Function0 icon2 = this.icon;
                Long chatId2 = this.chatId;
                MenuViewModel viewModel2 = this.viewModel;
                MessageStateHolder onAction2 = this.onAction;
                ViewModelUtils.CoachChatContent(state, chatState, id, onClick, onLongClick2, icon2, chatId2, viewModel2, onAction2, composer2, changed3);
                return Unit.INSTANCE;
        }
    }
}
