package app.sharing;

import app.taldaria.MealComposablesKt;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import ui.theme.ThemeDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 shows the share template screen. Other kinds wrap a kind-0 instance for the same sheet in
 * ColorPreview.
 */
public final class ComposeSheetContentWrapper implements Function2 {
    public final int kind;
    public final FragmentActionLambda sheet;

    public ComposeSheetContentWrapper(FragmentActionLambda fragmentActionLambda, int i) {
        this.kind = i;
        this.sheet = fragmentActionLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T0.s_2 composerImpl;
        switch (this.kind) {
            case 0:
                T0.m_2 composer = (T0.m_2) obj;
                // Redraws unless the change bits masked by 11 equal 2 and I() holds. For example,
                // 6 & 11 = 2 may skip.
                if ((((Number) obj2).intValue() & 11) != 2 || !((T0.s_2) composer).I()) {
                    MealComposablesKt.ShareTemplateScreen((ComposeParams) this.sheet.composeParams.getValue(), new LazyInitializer(this.sheet, 5), composer, 8);
                } else {
                    composerImpl = (T0.s_2) composer;
                    composerImpl.c0();
                }
                break;
            default:
                T0.m_2 composer2 = (T0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((T0.s_2) composer2).I()) {
                    ThemeDefaults.ColorPreview(false, b1.e_2.e(260593230, new ComposeSheetContentWrapper(this.sheet, 0), composer2), composer2, 48);
                } else {
                    composerImpl = (T0.s_2) composer2;
                    composerImpl.c0();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
