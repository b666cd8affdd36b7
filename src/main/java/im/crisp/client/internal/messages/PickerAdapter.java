/*
 * Lists picker choices as check-box rows in one of two modes. In picker-message mode the rows are
 * backed by a PickerContent's choices and the adapter listens for selections itself. In identity
 * mode the rows are backed by a given list, with an outside listener. In picker mode a selection
 * marks the choice in the content, rebinds every row with hasSelection true so the rows lock, and
 * sends the updated content for the message id through MessageActions.
 */
package im.crisp.client.internal.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.actions.MessageActions;
import im.crisp.client.internal.content.PickerContent;

import java.util.Collections;
import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter implements PickerOptionHolder.OnOptionSelectedListener {
    
    private final ListSource type;
    private final PickerOptionHolder.OnOptionSelectedListener listener;
    
    private final long messageId;
    private final List<PickerContent.Choice> identityOptions;
    
    private PickerContent message;
    private boolean hasSelection;
    
    public PickerAdapter(PickerContent message, long messageId) {
        super();
        // In this mode the adapter receives its own rows' selections.
        this.type = ListSource.PICKER_MESSAGE;
        this.listener = this;
        this.messageId = messageId;
        this.message = message;
        this.identityOptions = Collections.EMPTY_LIST;
        
        // A choice already selected in the content locks the options from the first bind.
        for (PickerContent.Choice option : message.getChoices()) {
            if (option.isSelected()) {
                hasSelection = true;
                break;
            }
        }
    }
    
    public PickerAdapter(List<PickerContent.Choice> options,
            PickerOptionHolder.OnOptionSelectedListener listener) {
        super();
        this.type = ListSource.IDENTITY_MESSAGE;
        this.listener = listener;
        // Identity mode has no message content; -1 is the message id.
        this.messageId = -1;
        this.identityOptions = options;
        this.message = null;
        this.hasSelection = false;
    }
    
    @Override
    public int getItemCount() {
        // Item count comes from whichever list the mode uses.
        List<PickerContent.Choice> list;
        
        switch (type) {
            default:
                return 0;
            case PICKER_MESSAGE:
                list = message.getChoices();
                break;
            case IDENTITY_MESSAGE:
                list = identityOptions;
                break;
        }
        
        return list.size();
    }
    
    @Override
    public PickerOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_message_content_picker, parent, false);
        return new PickerOptionHolder(view, listener);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOption((PickerOptionHolder) holder, position);
    }
    
    public void bindOption(PickerOptionHolder holder, int position) {
        List<PickerContent.Choice> list;
        
        switch (type) {
            default:
                return;
            case PICKER_MESSAGE:
                list = message.getChoices();
                break;
            case IDENTITY_MESSAGE:
                list = identityOptions;
                break;
        }
        
        // The same hasSelection is passed to every row, so all rows lock once any choice is made;
        // in identity mode it stays false.
        holder.bind(list.get(position), hasSelection);
    }
    
    public final void refresh() {
        // Only identity mode is refreshed from outside; picker mode rebinds itself in
        // onOptionSelected.
        if (type == ListSource.IDENTITY_MESSAGE) {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void onOptionSelected(PickerContent.Choice option) {
        // The content is marked and the rows are rebound as locked before the update is sent.
        message.select(option);
        hasSelection = true;
        notifyDataSetChanged();
        MessageActions.getInstance().updateContent(messageId, message);
    }
    
    public enum ListSource {
        PICKER_MESSAGE,
        IDENTITY_MESSAGE
    }
    
}
