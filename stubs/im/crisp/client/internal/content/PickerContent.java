// Stand-in for a piece of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build) that the
// SDK internals merged into the app (im.crisp.client.internal.messages) call; written from those callers.
package im.crisp.client.internal.content;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a Crisp "picker" message: a question text and the choices the visitor can pick one
 * of. Picking marks that choice selected and clears the others (PickerAdapter then locks the
 * list); the content is sent back with the selection through MessageActions.updateContent.
 * Written from its callers (PickerAdapter, PickerOptionHolder, PickerMessageHolder): the JSON
 * names follow Crisp's picker payload (id, text, choices: value, label, selected).
 */
public final class PickerContent {

    @SerializedName("id")
    private final String id;

    @SerializedName("text")
    private final String text;

    @SerializedName("choices")
    private final List<Choice> choices;

    public PickerContent(String id, String text, List<Choice> choices) {
        this.id = id;
        this.text = text;
        this.choices = choices != null ? choices : new ArrayList<>();
    }

    public final String getId() {
        return id;
    }

    public final String getText() {
        return text;
    }

    public final List<Choice> getChoices() {
        return choices;
    }

    /** Marks [choice] as the one picked; every other choice is cleared. */
    public final void select(Choice choice) {
        for (Choice c : choices) {
            c.selected = c == choice || (choice != null && c.value != null && c.value.equals(choice.value));
        }
    }

    /** One choice of a picker: its value (sent back), the label shown and whether it is picked. */
    public static final class Choice {

        @SerializedName("value")
        private final String value;

        @SerializedName("label")
        private final String label;

        @SerializedName("selected")
        private boolean selected;

        public Choice(String value, String label, boolean selected) {
            this.value = value;
            this.label = label;
            this.selected = selected;
        }

        public final String getValue() {
            return value;
        }

        public final String getLabel() {
            return label;
        }

        public final boolean isSelected() {
            return selected;
        }
    }
}
