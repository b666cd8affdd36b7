/*
 * Draws the support row of the confirm-identity fragment in Compose by emitting one full-width
 * column node by hand and making the v_2.l call inside it. The default variant wraps a remembered
 * variant-0 instance in ColorPreview. Variant 0 computes the node's measure policy, key hash,
 * locals and modifier, then opens the node, writes those values into it, makes the content call
 * and closes the node. Both variants share the fragment passed at construction.
 */
package app.account.changeprovider;

import app.compose.ComposeNodeUpdater;
import app.ui.sheet.SwitchInvoker;

import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class ConfirmIdentityContent implements Function2 {
    /**
     * 0 emits the column node; every other value emits the preview wrapper.
     */
    public final int variant;
    public final ConfirmYourIdentityFragment fragment;

    public ConfirmIdentityContent(ConfirmYourIdentityFragment confirmYourIdentityFragment, int i) {
        this.variant = i;
        this.fragment = confirmYourIdentityFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The masked test passes only for changed values whose bits under 11 equal 2. For
                // example, 2 or 6 may skip, while 3 gives 3 and runs the body.
                int intValue = ((Number) obj2).intValue();
                // Skip when the composer reports nothing changed
                if ((intValue & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    // The width fills the parent at fraction 1.0, and the height is left to the
                    // content.
                    Modifier fullWidthModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // Children stack from the top and align to the start edge.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The 64-bit composite key hash is folded to an int before it is written into
                    // the node.
                    int compoundHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
                    CompositionLocalMap compositionLocalMap = ((Composer) composer).getCurrentCompositionLocalMap();
                    // Materializing resolves any composed modifier elements against this composer
                    // before the modifier is set on the node.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, fullWidthModifier);
                    androidx.compose.ui.node.LayoutNode.Companion.getClass();
                    // createNode receives this factory only when a new node is being inserted.
                    kotlin.jvm.functions.Function0 applier = ComposeUiNode.Companion.getConstructor();
                    ((Composer) composer).startReusableNode();
                    // startReusableNode must come before this branch. On first composition a node
                    // is created; on recomposition the existing node is reused.
                    if (((Composer) composer).getInserting()) {
                        ((Composer) composer).createNode(applier);
                    } else {
                        ((Composer) composer).useNode();
                    }
                    // The five property writes must fall between opening and ending the node, so
                    // that they land on the node just created or reused.
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, compositionLocalMap);
                    ComposeNodeUpdater.setCompositeKeyHash(composer, compoundHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposeNodeUpdater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
                    // The label comes from the phone_number_support string resource, and a
                    // SwitchInvoker holding the fragment is passed with it. Because this call sits
                    // before endNode, anything it emits becomes a child of the column.
                    com.google.common.reflect.v_2.l(StringResources_androidKt.stringResource(R.string.phone_number_support, composer, 0), 2131233205, null, new SwitchInvoker(this.fragment, 11), composer, 0, 4);
                    ((Composer) composer).endNode();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 11) == 2 && ((Composer) composer2).getSkipping()) {
                    ((Composer) composer2).skipToGroupEnd();
                } else {
                    // The inner lambda is remembered under a fixed key, so this slot keeps one
                    // instance across recompositions.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-980764500, true, new ConfirmIdentityContent(this.fragment, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
