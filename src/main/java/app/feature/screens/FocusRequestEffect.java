/*
 * A coroutine body that, depending on the chat UI state, takes one of two branches. One branch
 * hands the FocusRequester to o1.y_2.a and calls b on the keyboard controller. The other runs a
 * search over the requester's nodes and then calls a on the keyboard controller. The first branch
 * is taken only when uiState is not null and its ChatUiState reports isKeyboardOpen. invoke builds
 * a fresh copy through create and runs it at once, and the body never suspends.
 */
package app.feature.screens;

import K1.Q0_2;
import K1.m0_2;
import coach.chat.ui.ChatUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

public final class FocusRequestEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; the body checks for null before reading the value.
     */
    public final MutableState uiState;
    public final FocusRequester focusRequester;
    /**
     * May be null; both branches skip the controller call when it is.
     */
    public final Q0_2 keyboardController;

    public FocusRequestEffect(MutableState uiState, FocusRequester focusRequester, Q0_2 keyboardController, Continuation continuation) {
        super(2, continuation);
        this.uiState = uiState;
        this.focusRequester = focusRequester;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FocusRequestEffect(this.uiState, this.focusRequester, this.keyboardController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State state = this.uiState;
        // A null holder gives a null ChatUiState, which sends control to the else branch just as a
        // closed keyboard does.
        ChatUiState chatUiState = state != null ? (ChatUiState) state.getValue() : null;
        Q0_2 keyboardController = this.keyboardController;
        if (chatUiState != null && chatUiState.isKeyboardOpen()) {
            FocusRequester focusRequester = this.focusRequester;
            o1.y_2.a(focusRequester);
            if (keyboardController != null) {
                ((m0_2) keyboardController).b();
            }
        } else {
            FocusRequester focusRequester2 = this.focusRequester;
            // requesterNodes.f serves as the count of entries in the array requesterNodes.d that
            // the loop below reads.
            V0.e_2 requesterNodes = focusRequester2.a;
            int size = requesterNodes.f;
            // With no entries, the warning is printed and the search skipped, but the keyboard
            // controller call after it still runs.
            if (size == 0) {
                System.out.println((Object) "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
            } else {
                Object[] content = requesterNodes.d;
                // Walk each requester's node and its children, stopping at the first focus target that takes focus
                search: for (int i = 0; i < size; i++) {
                    // Each entry is cast to o1.A_2 and then j1.q_2, so an entry of another type
                    // throws ClassCastException.
                    j1.q_2 requesterNode = (j1.q_2) (o1.A_2) content[i];
                    j1.q_2 node = requesterNode.d;
                    V0.e_2 stack = null;
                    // Walks nodes starting from the entry's d node. An o1.G_2 node goes to
                    // o1.d_2.m, and a true result ends the whole search through the labelled
                    // break. Any other node is scanned further only if it is a J1.k_2 with bit
                    // 0x400 set in f.
                    while (node != null) {
                        if (node instanceof o1.G_2) {
                            if (o1.d_2.m((o1.G_2) node)) {
                                break search;
                            }
                        } else if ((node.f & 0x400) != 0 && node instanceof J1.k_2) {
                            // Scans the chain that starts at s and follows i, picking out links
                            // with bit 0x400 in f. The first match replaces node, so when it is
                            // the only match the continue below visits it directly without
                            // touching the stack.
                            j1.q_2 delegate = ((J1.k_2) node).s;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.i) {
                                if ((delegate.f & 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate;
                                    } else {
                                        // The stack is created only once a second match appears.
                                        // The match already held in node is pushed first and node
                                        // is cleared. With matches A, B and C, node becomes A,
                                        // then A and B are pushed, then C, leaving node null.
                                        if (stack == null) {
                                            stack = new V0.e_2(new j1.q_2[16], 0);
                                        }
                                        if (node != null) {
                                            stack.b(node);
                                            node = null;
                                        }
                                        stack.b(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        // With no match, several matches, or a node that is neither kind, the next
                        // node is taken from J1.l.e(stack), which receives null when no stack was
                        // created.
                        node = J1.l.e(stack);
                    }
                    // Checks the q flag of the entry's d node and passes a message to G1.a_2.b
                    // when it is false.
                    if (!requesterNode.d.q) {
                        G1.a_2.b("visitChildren called on an unattached node");
                    }
                    // Second phase: a fresh 16-slot array starts with the i link of d, or, when
                    // that is null, with whatever J1.l.b adds for d itself.
                    V0.e_2 branches = new V0.e_2(new j1.q_2[16], 0);
                    j1.q_2 self = requesterNode.d;
                    j1.q_2 child = self.i;
                    if (child == null) {
                        J1.l.b(branches, self);
                    } else {
                        branches.b(child);
                    }
                    while (true) {
                        int remaining = branches.f;
                        if (remaining == 0) {
                            break;
                        }
                        j1.q_2 branch = (j1.q_2) branches.l(remaining - 1);
                        // A branch without bit 0x400 in g is handed to J1.l.b together with the
                        // array and not walked, so only branches whose g carries the bit reach the
                        // loop below.
                        if ((branch.g & 0x400) == 0) {
                            J1.l.b(branches, branch);
                            continue;
                        }
                        // Follows i links to the first one with bit 0x400 in f and walks from it
                        // with the same match and stack rules as the first phase. The break after
                        // that walk then leaves this loop, so the next array entry is taken.
                        for (; branch != null; branch = branch.i) {
                            if ((branch.f & 0x400) != 0) {
                                V0.e_2 innerStack = null;
                                while (branch != null) {
                                    if (branch instanceof o1.G_2) {
                                        // A true result here also ends the outer labelled search,
                                        // skipping every remaining requester entry.
                                        if (o1.d_2.m((o1.G_2) branch)) {
                                            break search;
                                        }
                                    } else if ((branch.f & 0x400) != 0 && branch instanceof J1.k_2) {
                                        j1.q_2 delegate = ((J1.k_2) branch).s;
                                        int count = 0;
                                        for (; delegate != null; delegate = delegate.i) {
                                            if ((delegate.f & 0x400) != 0) {
                                                if (++count == 1) {
                                                    branch = delegate;
                                                } else {
                                                    if (innerStack == null) {
                                                        innerStack = new V0.e_2(new j1.q_2[16], 0);
                                                    }
                                                    if (branch != null) {
                                                        innerStack.b(branch);
                                                        branch = null;
                                                    }
                                                    innerStack.b(delegate);
                                                }
                                            }
                                        }
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    branch = J1.l.e(innerStack);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // Reached after a found target, an exhausted search or the empty-requester warning
            // alike, so a is called on a non-null controller in each of these cases.
            if (keyboardController != null) {
                ((m0_2) keyboardController).a();
            }
        }
        return Unit.INSTANCE;
    }
}
