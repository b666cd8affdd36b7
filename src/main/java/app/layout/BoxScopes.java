package app.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** compose-foundation's BoxScopeInstance, which Kotlin outside compose-foundation cannot name (internal). */
final class BoxScopes {
    private BoxScopes() {
    }

    static Modifier align(Modifier modifier, Alignment alignment) {
        return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }
}
