/*
 * Shows one picker choice as a check box with two looks. Before any choice is made, the row is
 * centered, enabled and reports a check to the listener. After a choice is made, the row is
 * disabled, its listener is removed, and its checked state and background show whether it was the
 * chosen option. The text is then aligned to the start, with padding that flips for right-to-left
 * layouts.
 */
package im.crisp.client.internal.messages;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.content.PickerContent;
import im.crisp.client.internal.utils.RoundedDrawable;
import im.crisp.client.internal.utils.SmileyHandler;
import im.crisp.client.internal.utils.Utils;

public class PickerOptionHolder extends RecyclerView.ViewHolder {
    
    private static final int verticalPadding = (int) Utils.dpToPx(8);
    private static final int horizontalPadding = (int) Utils.dpToPx(16);
    private static final int smallInset = (int) Utils.dpToPx(8);
    private static final int largeInset = (int) Utils.dpToPx(16);
    
    /**
     * Used to read the picker colours on each bind.
     */
    private final Context context;
    private final AppCompatCheckBox checkBox;
    private final OnOptionSelectedListener listener;
    
    public PickerOptionHolder(View view, OnOptionSelectedListener listener) {
        super(view);
        this.context = view.getContext();
        // The row view itself must be the check box, so the option layout's root has to be an
        // AppCompatCheckBox.
        this.checkBox = (AppCompatCheckBox) view;
        this.listener = listener;
    }
    
    public final void bind(PickerContent.Choice option, boolean hasSelection) {
        this.checkBox.setText(SmileyHandler.getSmiledString(option.getLabel()));
        Resources resources = context.getResources();
        // Unlocked rows and the chosen row use the normal background, and locked rows that were
        // not chosen use the disabled one.
        int selectedBg = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_normal_background);
        int unselectedBg = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_disabled_background);
        
        // No choice made yet: the option can be picked
        if (!hasSelection) {
            this.checkBox.setBackgroundDrawable(
                    new RoundedDrawable(selectedBg, Utils.dpToPx(2))
            );
            this.checkBox.setGravity(Gravity.CENTER_HORIZONTAL);
            this.checkBox.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Set before setChecked(false); if that call fires the listener, the event is an
            // uncheck, which onCheckedChanged ignores.
            this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onCheckedChanged(option, buttonView, isChecked));
            this.checkBox.setChecked(false);
            this.checkBox.setEnabled(true);
            return;
        }
        
        // A choice was made: options are locked
        checkBox.setEnabled(false);
        // Removed before setChecked so restoring the saved state cannot report a new selection.
        checkBox.setOnCheckedChangeListener(null);
        boolean isSelected = option.isSelected();
        checkBox.setChecked(isSelected);
        checkBox.setBackgroundDrawable(
                new RoundedDrawable(isSelected ? selectedBg : unselectedBg, Utils.dpToPx(2))
        );
        checkBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        boolean rtl = Utils.isRtl();
        // In left-to-right layouts the padding is 8dp on the left and 16dp on the right, and in
        // right-to-left layouts the sides swap, so the start side always gets the smaller inset.
        checkBox.setPadding(
                rtl ? largeInset : smallInset,
                verticalPadding,
                rtl ? smallInset : largeInset,
                verticalPadding);
    }
    
    private void onCheckedChanged(PickerContent.Choice option, CompoundButton buttonView, boolean isChecked) {
        // Only a check reports a selection; unchecks, including the reset in bind, are ignored.
        if (!isChecked) {
            return;
        }
        listener.onOptionSelected(option);
    }
    
    public interface OnOptionSelectedListener {
        void onOptionSelected(PickerContent.Choice option);
    }
    
}
