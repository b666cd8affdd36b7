package app.progress.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.WeakHashMap;

import nutritionactions.ScopedScreenAction;
import nutritionactions.ScreenAction;
import nutritionscreen.NutritionScreen;
import app.support.MessageStateHolder;

import app.misc.G0_2;
import app.misc.T0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Contenido principal de la pantalla de nutrición.
 *
 * Renderiza una columna con el fondo de la pantalla, las secciones y acciones
 * de la pantalla, un espaciador fijo y otro con la altura de la barra de navegación.
 */
public final class NutritionScreenContent2 implements Function2 {
    /**
     * Usuario autenticado
     */
    public final User user;

    /**
     * Estado observable con el mensaje de la pantalla
     */
    public final T0.b0_2 messageStateHolder;

    /**
     * Callback para seleccionar comida
     */
    public final Function1 onFoodSelect;

    /**
     * CoroutineScope para operaciones de diálogo
     */
    public final CoroutineScope dialogScope;

    /**
     * Capa gráfica usada por las acciones de la pantalla
     */
    public final t1.c_2 windowInfo;

    /**
     * Contexto de la aplicación
     */
    public final Context context;

    /**
     * Callback para seleccionar tipo de comida
     */
    public final Function1 onMealSelect;

    /**
     * CoroutineScope para operaciones de hoja lateral
     */
    public final CoroutineScope sheetScope;

    /**
     * CoroutineScope para operaciones de snackbar
     */
    public final CoroutineScope snackbarScope;

    /**
     * Actividad actual
     */
    public final Activity activity;

    /**
     * Vista raíz
     */
    public final View rootView;

    /**
     * CoroutineScope para operaciones de toast
     */
    public final CoroutineScope toastScope;

    public NutritionScreenContent2(User user, T0.b0_2 messageStateHolder, Function1 onFoodSelect, CoroutineScope dialogScope,
            t1.c_2 windowInfo, Context context, Function1 onMealSelect, CoroutineScope sheetScope, CoroutineScope snackbarScope,
            Activity activity, View rootView, CoroutineScope toastScope) {
        this.user = user;
        this.messageStateHolder = messageStateHolder;
        this.onFoodSelect = onFoodSelect;
        this.dialogScope = dialogScope;
        this.windowInfo = windowInfo;
        this.context = context;
        this.onMealSelect = onMealSelect;
        this.sheetScope = sheetScope;
        this.snackbarScope = snackbarScope;
        this.activity = activity;
        this.rootView = rootView;
        this.toastScope = toastScope;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        T0.m_2 composerRef = (T0.m_2) composer;
        T0.s_2 skippingComposer;
        // When no argument changed and skipping is allowed, the column and all its children are
        // left as they were.
        if ((((Number) changed).intValue() & 0xb) == 2 && (skippingComposer = (T0.s_2) composerRef).I()) {
            skippingComposer.c0();
        } else {
            j1.o_2 modifierCompanion = j1.o_2.d;
            // The column fills the full width, with the screen background colour behind it.
            j1.r_2 columnModifier = G0_2.f(h0.y_2.g(modifierCompanion, G.n_2.T(composerRef, 2131100541), q1.A_2.b), 1.0F);
            p0.w_2 columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composerRef, 0);
            T0.s_2 composerImpl = (T0.s_2) composerRef;
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            T0.r0_2 localMap = composerImpl.m();
            j1.r_2 materializedModifier = j1.a_2.c(composerRef, columnModifier);
            J1.f_2 nodeFactory = J1.g_2.b;
            // The column node is created on first insertion and reused afterwards. It stays open
            // for all children until r(true) below.
            composerImpl.m0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.w0();
            }
            T0.t_2.K(J1.g_2.f, composerRef, columnPolicy);
            T0.t_2.K(J1.g_2.e, composerRef, localMap);
            T0.t_2.A(composerRef, compositeKeyHash, J1.g_2.g);
            T0.t_2.G(composerRef, J1.g_2.h);
            T0.t_2.K(J1.g_2.d, composerRef, materializedModifier);
            // The holder's value is read during composition, so a new message recomposes this
            // content.
            MessageStateHolder state = (MessageStateHolder) messageStateHolder.getValue();
            // Every action gets the same windowInfo, context and selection callbacks. They differ
            // in scope and in the trailing integer they are built with.
            ScreenAction dialogAction = new ScreenAction(onFoodSelect, dialogScope, windowInfo, context, onMealSelect,
                    messageStateHolder);
            ScopedScreenAction sheetAction = new ScopedScreenAction(sheetScope, windowInfo, context, onFoodSelect,
                    onMealSelect, 29);
            ShareOptionAction snackbarAction = new ShareOptionAction(snackbarScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 0);
            // toastScope is shared by the last three actions, so cancelling it stops the work of
            // all three.
            ShareOptionAction firstToastAction = new ShareOptionAction(toastScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 1);
            ShareOptionAction secondToastAction = new ShareOptionAction(toastScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 2);
            ScreenAction toastAction = new ScreenAction(toastScope, activity, windowInfo, context, onFoodSelect,
                    onMealSelect, 15);
            NutritionScreen.ScreenContent(user, state, null, null, false, null, dialogAction, sheetAction, snackbarAction,
                    firstToastAction, secondToastAction, toastAction, composerRef, 24640, 44);
            // A fixed 30 spacer separates the content from the navigation bar spacer.
            p0.d_2.h(composerRef, G0_2.h(modifierCompanion, 30));
            WeakHashMap viewInsets = T0_2.w;
            // Espaciador con la altura de la barra de navegación
            p0.d_2.h(composerRef, G0_2.h(modifierCompanion, p0.d_2.j(p0.s_2.f(composerRef).e, composerRef).a()));
            // This closes the node opened above. Removing it unbalances the composer's groups.
            composerImpl.r(true);
        }
        return Unit.INSTANCE;
    }
}
