package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;
import app.compose.ComposeNodeUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose runtime steps as the hand-driven ScreenComposable calls them with an explicit composer.
 * The node updates of the inline layouts (Row, Column, Box) are the Updater steps of the Compose
 * source and go through the app's {@link ComposeNodeUpdater}, which already spells them out.
 */
public final class ComposerOps {
    private ComposerOps() {
    }

    /** Updater.set: applies value through setter when inserting or when it changed. */
    public static <T, V> void set(Function2<? super T, ? super V, Unit> setter, Composer composer, V value) {
        ComposeNodeUpdater.set(setter, composer, value);
    }

    /** Updater.set(compositeKeyHash, SetCompositeKeyHash): written on insertion or when it differs. */
    public static <T> void setCompositeHash(Composer composer, int hash, Function2<? super T, ? super Integer, Unit> setter) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter);
    }

    /** Updater.reconcile(ApplyOnDeactivatedNodeAssertion) of the inline Layout: block runs on the node at every pass. */
    public static <T> void applyHashUpdate(Composer composer, Function1<? super T, Unit> block) {
        ComposeNodeUpdater.reconcile(composer, block);
    }

    /** CompositionLocalProvider(value, content); content is a composable lambda (its result is ignored). */
    @SuppressWarnings("unchecked")
    public static void provide(ProvidedValue<?> value, Function2<? super Composer, ? super Integer, ?> content,
            Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value, (Function2<Composer, Integer, Unit>) (Function2<?, ?, ?>) content,
                composer, changed);
    }

    /** CompositionLocalProvider(values..., content); content is a composable lambda (its result is ignored). */
    @SuppressWarnings("unchecked")
    public static void provideAll(ProvidedValue<?>[] values, Function2<? super Composer, ? super Integer, ?> content,
            Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(values, (Function2<Composer, Integer, Unit>) (Function2<?, ?, ?>) content,
                composer, changed);
    }

    /** mutableStateOf(value) with the default structural equality policy. */
    public static <T> MutableState<T> mutableStateOf(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
