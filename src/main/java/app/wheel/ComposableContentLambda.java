/*
 * Composable content function with two behaviors chosen by mode. Mode 0 emits one layout node with
 * the default-alignment box measure policy and an empty modifier, and inside it calls LoginContent
 * with the start point, the radius for both size arguments and the two animations of the shared
 * OnBoardingAnimationHolder. Any other mode calls ColorPreview with a remembered composable lambda
 * built from a new mode-0 instance holding the same values, so the login content is drawn inside
 * that preview. Both branches return UnitResult.INSTANCE.
 */
package app.wheel;

import functions.TwoArgFunction;
import layouts.BoxPolicies;
import measure.LayoutPolicy;
import modifiers.AlignmentValues;
import modifiers.EmptyModifier;
import modifiers.ModifierResolver;
import modifiers.ResolvedModifier;
import nodes.NodeConstructor;
import nodes.NodeOwner;
import nodes.NodeSetters;
import results.UnitResult;
import runtime.LocalValueMap;
import runtime.UiComposer;
import runtime.UiComposerImpl;
import runtime.UiComposerOps;
import app.ui.UiHelpersKt;

public final class ComposableContentLambda implements TwoArgFunction {

    public final int mode;

    public final float startX;

    public final float startY;

    public final float radius;

    public final OnBoardingAnimationHolder state;

    public ComposableContentLambda(float startX, float startY, float radius, OnBoardingAnimationHolder state, int mode) {
        this.mode = mode;
        this.startX = startX;
        this.startY = startY;
        this.radius = radius;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int changed = ((Number) obj2).intValue();
                // The second argument carries change flags; when they masked with 11 equal 2 and
                // the composer reports it may skip, the earlier output is kept and nothing is
                // emitted.
                if ((changed & 11) == 2 && ((UiComposerImpl) composer).isSkipping()) {
                    ((UiComposerImpl) composer).skipToGroupEnd();
                } else {
                    EmptyModifier companion = EmptyModifier.INSTANCE;
                    LayoutPolicy measurePolicy = BoxPolicies.measurePolicy(AlignmentValues.defaultAlignment, false);
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalValueMap localMap = composerImpl.currentLocalMap();
                    ResolvedModifier modifier = ModifierResolver.resolve(composer, companion);
                    NodeOwner.companion.getClass();
                    NodeConstructor nodeConstructor = NodeSetters.constructor;
                    // startReusableNode must be matched by endNode(true) below, with the node
                    // created when inserting and reused otherwise, before any setter or child
                    // runs.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // The setters write measure policy, local values, key hash, init step and
                    // modifier onto the node before its children are composed.
                    UiComposerOps.set(NodeSetters.measurePolicySetter, composer, measurePolicy);
                    UiComposerOps.set(NodeSetters.localMapSetter, composer, localMap);
                    UiComposerOps.setCompositeKeyHash(composer, hashCode, NodeSetters.keyHashSetter);
                    UiComposerOps.applyInit(composer, NodeSetters.initSetter);
                    UiComposerOps.set(NodeSetters.modifierSetter, composer, modifier);
                    OnBoardingAnimationHolder onBoardingAnimationHolder = this.state;
                    float f = radius;
                    UiHelpersKt.LoginContent(startX, startY, f, f, onBoardingAnimationHolder.primaryAnimation, onBoardingAnimationHolder.secondaryAnimation, composer, 14704640);
                    composerImpl.endNode(true);
                }
                return UnitResult.INSTANCE;
            default:
                UiComposer contentComposer = (UiComposer) obj;
                int contentChanged = ((Number) obj2).intValue();
                if ((contentChanged & 11) == 2 && ((UiComposerImpl) contentComposer).isSkipping()) {
                    ((UiComposerImpl) contentComposer).skipToGroupEnd();
                } else {
                    // A fresh mode-0 instance is built on each run and handed to
                    // rememberComposableLambda, which keeps the remembered wrapper across
                    // recompositions.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1532558465, true, new ComposableContentLambda(this.startX, this.startY, this.radius, this.state, 0), contentComposer, 54), contentComposer, 48);
                }
                return UnitResult.INSTANCE;
        }
    }
}
