/*
 * Composable body of the nutrition screen. It emits a full-width Column, reads the current message
 * state and builds six action objects from the same callbacks, GraphicsLayer and context, each
 * bound to one of the coroutine scopes. These actions go with the user and the state to
 * NutritionScreen.ScreenContent, which is followed by two spacers. All captured values are set
 * once in the constructor and read on every invocation.
 */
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
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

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
    public final MutableState messageStateHolder;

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
    public final GraphicsLayer windowInfo;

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

    /**
     * The constructor only stores references; no action is created or started until invoke runs.
     */
    public NutritionScreenContent2(User user, MutableState messageStateHolder, Function1 onFoodSelect, CoroutineScope dialogScope,
            GraphicsLayer windowInfo, Context context, Function1 onMealSelect, CoroutineScope sheetScope, CoroutineScope snackbarScope,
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
        Composer composerRef = (Composer) composer;
        Composer skippingComposer;
        // Masking with 0xb and comparing with 2 succeeds only when changed reports no change and
        // no forced recomposition. If the composer is also skipping, the column and its children
        // are left as they are.
        if ((((Number) changed).intValue() & 0xb) == 2 && (skippingComposer = (Composer) composerRef).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier columnModifier = SizeKt.fillMaxWidth(h0.y_2.g(modifierCompanion, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100541, composerRef, 0), RectangleShapeKt.getRectangleShape()), 1.0F);
            // The column stacks its children from the top and aligns them to the start.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerRef, 0);
            Composer composerImpl = (Composer) composerRef;
            int compositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerRef, columnModifier);
            J1.f_2 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // The node setup follows the standard Layout sequence: create the node when inserting,
            // otherwise reuse it, then apply measure policy, locals, key hash and modifier before
            // emitting children.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composerRef, columnPolicy);
            T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composerRef, localMap);
            T0.t_2.A(composerRef, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            T0.t_2.G(composerRef, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composerRef, materializedModifier);
            // Reading the MutableState value here subscribes this lambda to it, so a new message
            // recomposes the column with the updated MessageStateHolder.
            MessageStateHolder state = (MessageStateHolder) messageStateHolder.getValue();
            // dialogAction receives the MutableState itself rather than the value read above,
            // together with dialogScope and both selection callbacks.
            ScreenAction dialogAction = new ScreenAction(onFoodSelect, dialogScope, windowInfo, context, onMealSelect,
                    messageStateHolder);
            ScopedScreenAction sheetAction = new ScopedScreenAction(sheetScope, windowInfo, context, onFoodSelect,
                    onMealSelect, 29);
            // The three ShareOptionAction instances share every input except the scope and the
            // final int 0, 1 or 2.
            ShareOptionAction snackbarAction = new ShareOptionAction(snackbarScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 0);
            ShareOptionAction firstToastAction = new ShareOptionAction(toastScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 1);
            ShareOptionAction secondToastAction = new ShareOptionAction(toastScope, activity, windowInfo, context, rootView,
                    onFoodSelect, onMealSelect, 2);
            // toastScope is shared by three actions: the two ShareOptionAction toasts and this
            // ScreenAction.
            ScreenAction toastAction = new ScreenAction(toastScope, activity, windowInfo, context, onFoodSelect,
                    onMealSelect, 15);
            // ScreenContent receives the user and the state, then the six actions in this order:
            // dialog, sheet, snackbar, first toast, second toast, toast.
            NutritionScreen.ScreenContent(user, state, null, null, false, null, dialogAction, sheetAction, snackbarAction,
                    firstToastAction, secondToastAction, toastAction, composerRef, 24640, 44);
            // The first spacer uses the constant 30 and comes directly after the screen content
            // inside the column.
            SpacerKt.Spacer(G0_2.h(modifierCompanion, 30), composerRef, 0);
            WeakHashMap viewInsets = T0_2.w;
            // Espaciador con la altura de la barra de navegación
            SpacerKt.Spacer(G0_2.h(modifierCompanion, p0.d_2.j(p0.s_2.f(composerRef).e, composerRef).a()), composerRef, 0);
            // endNode closes the column after both spacers, so they are its last children.
            composerImpl.endNode();
        }
        // The lambda always returns Unit; emitting the composed content is its only effect.
        return Unit.INSTANCE;
    }
}
