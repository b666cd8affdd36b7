/*
 * Restart callback for a composable: when invoked with a composer, it replays
 * AppUtils.showShareOptions with the twelve values it captured, so the same screen can be composed
 * again on its own. The second argument is ignored. The change mask is rebuilt from flagsA with
 * its lowest bit set and passed through NodeUpdates.updateFlags, while flagsB is forwarded
 * unchanged as the last argument. Nothing is stored back, so every call repeats the same call with
 * the same inputs.
 */
package app.taldaria;

import app.billing.screen.AppUtils;
import app.runtime.ComposeHost;
import app.runtime.NodeUpdates;
import app.share2.ScreenshotSource;
import app.share2.ShareDataParam;
import app.support.MessageStateHolder;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenContent implements Function2 {
    public final User user;
    public final MessageStateHolder navigator;
    public final ScreenshotSource settingsState;
    public final ShareDataParam actions;
    public final boolean isLoading;
    public final Function0 onBack;
    public final Function0 onSave;
    public final Function0 onLogout;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onRefresh;
    public final Function0 onDismiss;
    /**
     * Change mask captured from the caller; it is never forwarded as is, only with bit 0 forced
     * on.
     */
    public final int flagsA;
    /**
     * Forwarded untouched on every replay.
     */
    public final int flagsB;

    public ProfileScreenContent(User user, MessageStateHolder navigator, ScreenshotSource settingsState, ShareDataParam actions, boolean isLoading, Function0 onBack, Function0 onSave, Function0 onLogout, Function0 onEdit, Function0 onDelete, Function0 onRefresh, Function0 onDismiss, int flagsA, int flagsB) {
        this.user = user;
        this.navigator = navigator;
        this.settingsState = settingsState;
        this.actions = actions;
        this.isLoading = isLoading;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onLogout = onLogout;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onRefresh = onRefresh;
        this.onDismiss = onDismiss;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposeHost composer = (ComposeHost) p1;
        int changed = NodeUpdates.updateFlags(this.flagsA | 1);
        AppUtils.showShareOptions(this.user, this.navigator, this.settingsState, this.actions, this.isLoading, this.onBack, this.onSave, this.onLogout, this.onEdit, this.onDelete, this.onRefresh, this.onDismiss, composer, changed, this.flagsB);
        return Unit.INSTANCE;
    }
}
