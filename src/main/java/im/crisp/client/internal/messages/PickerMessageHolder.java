/*
 * Binds a picker message row: a card tinted with the theme colour, the message text with smileys,
 * and a nested list of choices. Each bind creates a new PickerAdapter from the content and message
 * id, so selection state comes from the content and not from the recycled holder.
 * SpacingDecoration puts a gap above every choice except the first.
 */
package im.crisp.client.internal.messages;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.content.PickerContent;
import im.crisp.client.internal.utils.SmileyHandler;
import im.crisp.client.internal.utils.Theme;
import im.crisp.client.internal.utils.Utils;

final class PickerMessageHolder extends BaseMessageHolder {
    
    /**
     * 8dp converted to pixels once, when the class loads.
     */
    private static final int itemSpacing = (int) Utils.dpToPx(8);
    
    private final CardView card;
    private final TextView text;
    private final RecyclerView pickerList;
    
    private PickerAdapter pickerAdapter;
    
    public PickerMessageHolder(View view) {
        super(view);
        card = view.findViewById(R.id.crisp_message_content);
        text = view.findViewById(R.id.crisp_text_message);
        pickerList = view.findViewById(R.id.crisp_picker_message);
        // Added once in the constructor; adding it on each bind would stack the gaps.
        pickerList.addItemDecoration(new SpacingDecoration(itemSpacing));
    }
    
    private void applyCardColor() {
        // Read on every bind, so the current theme colour is used.
        int color = Theme.current.getThemeColor().getRegular();
        card.setCardBackgroundColor(color);
    }
    
    public final void bind(PickerContent message, long messageId) {
        applyCardColor();
        text.setText(SmileyHandler.getSmiledString(message.getText()));
        // A fresh adapter per bind means a recycled holder keeps no choice state from the previous
        // message.
        pickerAdapter = new PickerAdapter(message, messageId);
        pickerList.setAdapter(pickerAdapter);
    }
    
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        
        private final int spacing;
        
        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }
        
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            // For three choices the top offsets are 0, 8dp and 8dp, with no bottom offset.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            }
            else {
                outRect.top = spacing;
            }
        }
    }
    
}
