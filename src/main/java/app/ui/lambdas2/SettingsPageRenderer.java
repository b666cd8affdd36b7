/*
 * Composable lambda that renders the water amount card: it captures twenty values at construction
 * and, on each invocation with a Composer, forwards them unchanged and in declaration order to
 * WaterReminderKt.WaterAmountCard, followed by the composer and a flags value from
 * ComposerKt.currentHash. The caller's changed argument is only checked to be an Integer, so the
 * flags passed on never depend on it.
 */
package app.ui.lambdas2;

import model.ContainerType;

import app.callbacks5.SwitchCallback;
import app.draleto.support.ComposerKt;


import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;


public final class SettingsPageRenderer implements Function2 {
   public final boolean showBadge;
   public final ContainerType config;
   public final String title;
   public final String subtitle;
   public final boolean dismissible;
   public final String message;
   public final Date startDate;
   public final Date endDate;
   public final double startScale;
   public final double endScale;
   public final Function0 onTap;
   public final Function1 onSelect;
   public final Function1 onDismiss;
   public final SwitchCallback palette;
   public final Function0 onHold;
   public final Function1 onChange;
   public final Function1 onDone;
   public final Function1 onError;
   public final Function1 onRetry;
   public final Function0 onReset;

   /**
    * The trailing int argument is accepted but not stored, so it has no effect on what invoke
    * passes on.
    */
   public SettingsPageRenderer(boolean showBadge, ContainerType config, String title, String subtitle, boolean dismissible, String message, Date startDate, Date endDate, double startScale, double endScale, Function0 onTap, Function1 onSelect, Function1 onDismiss, SwitchCallback palette, Function0 onHold, Function1 onChange, Function1 onDone, Function1 onError, Function1 onRetry, Function0 onReset, int flags) {
      this.showBadge = showBadge;
      this.config = config;
      this.title = title;
      this.subtitle = subtitle;
      this.dismissible = dismissible;
      this.message = message;
      this.startDate = startDate;
      this.endDate = endDate;
      this.startScale = startScale;
      this.endScale = endScale;
      this.onTap = onTap;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.palette = palette;
      this.onHold = onHold;
      this.onChange = onChange;
      this.onDone = onDone;
      this.onError = onError;
      this.onRetry = onRetry;
      this.onReset = onReset;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      Composer composer = (Composer)composerObject;
      ((Integer)changed).getClass();
      // The same constant goes to currentHash on every call, so each invocation derives its flags
      // from an identical input rather than from changed.
      int changedFlags = ComposerKt.currentHash(18874369);
      boolean showBadge = this.showBadge;
      ContainerType config = this.config;
      String title = this.title;
      String subtitle = this.subtitle;
      boolean dismissible = this.dismissible;
      String message = this.message;
      Date startDate = this.startDate;
      Date endDate = this.endDate;
      double startScale = this.startScale;
      double endScale = this.endScale;
      Function0 onTap = this.onTap;
      Function1 onSelect = this.onSelect;
      Function1 onDismiss = this.onDismiss;
      SwitchCallback palette = this.palette;
      Function0 onHold = this.onHold;
      Function1 onChange = this.onChange;
      Function1 onDone = this.onDone;
      Function1 onError = this.onError;
      Function1 onRetry = this.onRetry;
      Function0 onReset = this.onReset;
      // Argument order must match WaterAmountCard's parameter list exactly; several neighbours
      // share a type (the Function1 callbacks, the two Dates, the two doubles, the two booleans),
      // so a swap would still compile but route values to the wrong parameter.
      WaterReminderKt.WaterAmountCard(showBadge, config, title, subtitle, dismissible, message, startDate, endDate, startScale, endScale, onTap, onSelect, onDismiss, palette, onHold, onChange, onDone, onError, onRetry, onReset, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
