/*
 * Builds the Compose content for the change-provider fragment as a two-level lambda. The default
 * variant wraps a remembered variant-0 instance in ColorPreview. Variant 0 reads each view model
 * the fragment holds lazily and packs them into a ComposeParams, together with the plan
 * repository's shared preferences, the analytics manager and the fragment's utility object. It
 * passes that, the tag and two HiltBaseBottomSheetHost objects to the screen call. The fragment
 * and tag are fixed at construction and handed on unchanged to the inner lambda.
 */
package app.account.changeprovider;

import account.AccountViewModel;
import app.dailyrecord.DailyRecordTask;
import app.database.tab.DatabaseViewModel;
import fasting.FastingViewModel;
import app.menu.PayWallViewModel;
import app.nutrition.progress.ProgressTrackerViewModel2;
import app.plan.PlanViewModel;
import app.menu.compose.NutrientPair;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment;

import ui.configureplan.ConfigurationPlanViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ChangeProviderContent implements Function2 {
    /**
     * Selects the body that invoke runs: 0 draws the screen itself, and any other value draws the
     * preview wrapper around variant 0.
     */
    public final int variant;
    public final ChangeProviderFragment fragment;
    public final String tag;

    public ChangeProviderContent(ChangeProviderFragment changeProviderFragment, String str, int i) {
        this.variant = i;
        this.fragment = changeProviderFragment;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument carries the changed bits. For example, 6 & 11 gives 2, so
                // the call may skip, while 1 & 11 gives 1 and forces the body to run.
                int intValue = ((Number) obj2).intValue();
                // Skip when the composer reports nothing changed
                if ((intValue & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    // Each getValue resolves one of the fragment's lazily held view models. The
                    // shared preferences are reached through the plan view model's repository
                    // rather than through a fragment field. The two host objects take the fragment
                    // and the tag in opposite orders.
                    com.google.common.reflect.v_2.b(new ComposeParams(this.fragment, (PayWallViewModel) this.fragment.payWallViewModel.getValue(), (PlanViewModel) this.fragment.planViewModel.getValue(), (DatabaseViewModel) this.fragment.databaseViewModel.getValue(), (ConfigurationPlanViewModel) this.fragment.configurationPlanViewModel.getValue(), (DailyRecordTask) this.fragment.dailyRecordTask.getValue(), (ProgressTrackerViewModel2) this.fragment.progressTrackerViewModel.getValue(), this.fragment.getDraletoUtilsRefactor(), (NutrientPair) this.fragment.nutrientPair.getValue(), (FastingViewModel) this.fragment.fastingViewModel.getValue(), null, ((PlanViewModel) this.fragment.planViewModel.getValue()).dependencies.repository.sharedPreferences, null, this.fragment.getDraletoAnalyticsManager(), (AccountViewModel) this.fragment.accountViewModel.getValue(), null, null, null, null, null, null, null, null, null, null, 33526784, null), this.tag, new HiltBaseBottomSheetHost(this.fragment, this.tag), new HiltBaseBottomSheetHost(this.tag, this.fragment), composer, 8);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 11) == 2 && ((Composer) composer2).getSkipping()) {
                    ((Composer) composer2).skipToGroupEnd();
                } else {
                    // A new variant-0 instance is built on every pass, but
                    // rememberComposableLambda, keyed on a fixed number, keeps one lambda in this
                    // slot across recompositions.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1193186090, true, new ChangeProviderContent(this.fragment, this.tag, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
