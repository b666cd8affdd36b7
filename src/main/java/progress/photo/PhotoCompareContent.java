/*
 * Composable content for PhotoCompareShareActivity in two kinds. The default kind wraps a kind 0
 * instance in ColorPreview, and kind 0 draws PhotoCompareScreen from the activity's four
 * photo-view values. Both kinds skip their group when the changed flags, masked with 0xB, equal 2
 * and the composer is skipping.
 */
package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoCompareShareActivity;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PhotoCompareContent implements Function2 {
    public final int kind;
    public final PhotoCompareShareActivity activity;

    /**
     * Only kind 0 has its own branch; every other kind takes the default branch.
     */
    public PhotoCompareContent(final PhotoCompareShareActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer)o;
                Composer composerImpl;
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (composerImpl = (Composer)composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // A new kind 0 instance is built on each pass. rememberComposableLambda, under
                    // its fixed key, keeps one lambda across recompositions and swaps in the new
                    // block.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1469424430, true, new PhotoCompareContent(this.activity, 0), composer, 54), composer, 0x30);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)o;
                Composer composerImpl2;
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (composerImpl2 = (Composer)composer).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    // The screen reads all four values at the moment of composition. It also gets
                    // an ActivityExtraProvider built with this activity and kind 4 as its last
                    // argument.
                    final PhotoCompareShareActivity activity = this.activity;
                    // The four values are cast to WeightImmutable twice, then to
                    // ZalreTecImmutable twice. A value of any other type throws
                    // ClassCastException.
                    PhotoCompareKt.PhotoCompareScreen((WeightImmutable)activity.firstPhotoView.getValue(), (WeightImmutable)activity.secondPhotoView.getValue(),
                            (ZalreTecImmutable)activity.thirdPhotoView.getValue(), (ZalreTecImmutable)activity.fourthPhotoView.getValue(),
                            new ActivityExtraProvider(activity, 4), composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
