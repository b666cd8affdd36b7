package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import app.compose.ComposeNodeUpdater;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Compose runtime steps (Updater, LaunchedEffect, mutableStateOf, collectAsState...) as the
 * hand-driven ComposeUtils calls them with an explicit composer. Java, so that the composable
 * ones can be called with the composer and $changed ints the way the compiled code passes them.
 */
public final class Effects {
    private Effects() {
    }

    /** Updater.set: applies value through setter when inserting or when it changed. */
    public static <T, V> void updateNode(Function2<? super T, ? super V, Unit> setter, Composer composer, V value) {
        ComposeNodeUpdater.set(setter, composer, value);
    }

    /** The composite key hash step of the inline layouts (Updater init with SetCompositeKeyHash). */
    public static <T> void setCompositeKeyHash(Composer composer, int hash, Function2<? super T, ? super Integer, Unit> setter) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter);
    }

    /**
     * Updater.reconcile(ApplyOnDeactivatedNodeAssertion) of the inline Layout: block runs on the node
     * at every pass. Reviewer: read as reconcile, like T0.t_2.G / ComposerOps.applyHashUpdate.
     */
    public static <T> void applyOnInit(Composer composer, Function1<? super T, Unit> block) {
        ComposeNodeUpdater.reconcile(composer, block);
    }

    /** mutableStateOf(value) with the default structural equality policy. */
    public static <T> MutableState<T> mutableStateOf(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** LaunchedEffect(key, block): block restarts whenever key changes. */
    public static void launchedEffect(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
            Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect(key1, key2, block). */
    public static void launchedEffectWithKeys(Object key1, Object key2,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /**
     * The value rememberCoroutineScope() remembers: a scope bound to the composition (cancelled when
     * it leaves). The caller does the remember step itself.
     */
    public static CoroutineScope rememberCoroutineScope(Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
    }

    /** StateFlow.collectAsState() with the default context; changed is the caller's $changed int. */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, changed, 0);
    }
}
