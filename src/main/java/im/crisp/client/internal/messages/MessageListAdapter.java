/*
 * Turns a date-keyed map of chat messages into RecyclerView rows: a date header row before each
 * group, except for the two sentinel dates from Utils, followed by one row per message.
 * rebuildRows flattens the map into the rows list plus lookup maps by date and by message id.
 * getItemViewType reads the type from those rows, and onBindViewHolder maps each row back to its
 * message through its group and item index into the map. Every message callback reloads the map
 * from MessageStore, rebuilds the rows and notifies a full data-set change. Animation holders are
 * tracked so they start and stop with attach and detach, and the attached identity holder is kept
 * so a listener set earlier can be handed to it.
 */
package im.crisp.client.internal.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.actions.MessageActions;
import im.crisp.client.internal.content.AnimationContent;
import im.crisp.client.internal.content.AudioContent;
import im.crisp.client.internal.content.FieldContent;
import im.crisp.client.internal.content.FileContent;
import im.crisp.client.internal.content.PickerContent;
import im.crisp.client.internal.content.TextContent;
import im.crisp.client.internal.model.ChatMessage;
import im.crisp.client.internal.model.Identity;
import im.crisp.client.internal.model.Operator;
import im.crisp.client.internal.store.MessageStore;
import im.crisp.client.internal.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MessageListAdapter extends RecyclerView.Adapter {
    
    /**
     * Every animation holder created since the last detach from a RecyclerView, so
     * setAnimationsRunning can start or stop them all together.
     */
    private ArrayList<AnimationHolder> animationHolders = new ArrayList<>();
    /**
     * Source data keyed by group date; the TreeMap's ascending key order fixes the group index
     * that each Row stores.
     */
    private TreeMap<Date, ArrayList<ChatMessage>> messagesByDate;
    /**
     * Rows in adapter-position order; sentinel-date groups contribute only their message rows,
     * because their header row is never added here.
     */
    private ArrayList<Row> rows;
    /**
     * Row for every group date, including hidden ones whose position is -1.
     */
    private TreeMap<Date, Row> dateRows;
    /**
     * Message rows keyed by message id; if two messages share an id, the later one overwrites the
     * earlier.
     */
    private TreeMap<Long, Row> rowsByMessageId;
    /**
     * Non-null only while an identity holder is attached to the window.
     */
    private IdentityHolder identityHolder;
    /**
     * Listener given while no identity holder was attached; it is handed over and cleared on the
     * next attach.
     */
    private Identity.Listener pendingListener;
    
    public MessageListAdapter(TreeMap<Date, ArrayList<ChatMessage>> messagesByDate) {
        super();
        this.messagesByDate = messagesByDate;
        // Rows must exist before the RecyclerView asks for item view types.
        rebuildRows();
    }
    
    /**
     * Adapter position of the row for message id -10002L, or -1 when no such message is in the
     * map.
     */
    public int identityPosition() {
        Row row = rowsByMessageId.get(-10002L);
        return row != null ? Row.getPosition(row) : -1;
    }
    
    @Override
    public int getItemCount() {
        // Counts from the map rather than from rows: one per non-sentinel date plus every message.
        // For example, two normal dates with 3 and 2 messages plus a sentinel date with 1 give
        // 2+3+2+1 = 8, which equals rows.size() when rows was built from the same map.
        int count = 0;
        for (Map.Entry<Date, ArrayList<ChatMessage>> entry : messagesByDate.entrySet()) {
            if (entry.getKey().compareTo(Utils.NO_HEADER_DATE_START) != 0
                    && entry.getKey().compareTo(Utils.NO_HEADER_DATE_END) != 0) {
                count++;
            }
            count += entry.getValue().size();
        }
        return count;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type int, and onCreateViewHolder turns it back with
        // values()[viewType], so both ends stay in step if the enum is reordered.
        return Row.getType(rows.get(position)).ordinal();
    }
    
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Restarts holders that were created before the adapter was attached again.
        setAnimationsRunning(true);
    }
    
    @Override
    public synchronized RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewType type = ViewType.values()[viewType];
        RecyclerView.ViewHolder holder = null;
        
        switch (type) {
            case DATE:
                holder = new DateHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_date, parent, false));
                break;
            
            case MESSAGE_AUDIO: {
                // Each message type inflates the shared row layout and swaps its ViewStub for the
                // type's content layout before the holder is built, so the holder's constructor
                // can find the content views.
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_audio);
                placeholder.inflate();
                holder = new AudioHolder(root);
                break;
            }
            
            case MESSAGE_TYPING: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_typing);
                placeholder.inflate();
                holder = new TypingHolder(root);
                break;
            }
            
            case MESSAGE_TEXT: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_text);
                placeholder.inflate();
                holder = new TextHolder(root);
                break;
            }
            
            case MESSAGE_IMAGE: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                // Image content gets a fixed size from ImageHolder plus margins; the stub's params
                // are passed on to the view it inflates.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ImageHolder.WIDTH, ImageHolder.HEIGHT);
                params.setMargins(
                        ImageHolder.HORIZONTAL_MARGIN,
                        ImageHolder.VERTICAL_MARGIN,
                        ImageHolder.HORIZONTAL_MARGIN,
                        ImageHolder.VERTICAL_MARGIN
                );
                placeholder.setLayoutParams(params);
                placeholder.setLayoutResource(R.layout.crisp_message_content_image);
                placeholder.inflate();
                holder = new ImageHolder(root);
                break;
            }
            
            case MESSAGE_ANIMATION: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                // Animation content wraps its size but uses AnimationHolder's margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(
                        AnimationHolder.HORIZONTAL_MARGIN,
                        AnimationHolder.VERTICAL_MARGIN,
                        AnimationHolder.HORIZONTAL_MARGIN,
                        AnimationHolder.VERTICAL_MARGIN
                );
                placeholder.setLayoutParams(params);
                placeholder.setLayoutResource(R.layout.crisp_message_content_animation);
                placeholder.inflate();
                holder = new AnimationHolder(root);
                // Registered so that setAnimationsRunning can reach it on attach and detach.
                animationHolders.add((AnimationHolder) holder);
                break;
            }
            
            case MESSAGE_FIELD: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                // Field content is stretched to the full row width.
                placeholder.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                placeholder.setLayoutResource(R.layout.crisp_message_content_field);
                placeholder.inflate();
                holder = new FieldHolder(root);
                break;
            }
            
            case MESSAGE_FILE: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_file);
                placeholder.inflate();
                holder = new FileHolder(root);
                break;
            }
            
            case MESSAGE_PICKER: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_picker);
                placeholder.inflate();
                holder = new PickerMessageHolder(root);
                break;
            }
            
            case MESSAGE_IDENTITY: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub placeholder = root.findViewById(R.id.crisp_message_content_placeholder);
                placeholder.setLayoutResource(R.layout.crisp_message_content_identity);
                placeholder.inflate();
                holder = new IdentityHolder(root);
                break;
            }
        }
        
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHolder) {
            // Finds the header's date by turning the key set into an array and indexing it by the
            // row's group index, which is linear in the number of groups on every bind.
            Date date = (Date) messagesByDate.keySet().toArray()[Row.getGroupIndex(rows.get(position))];
            ((DateHolder) holder).bind(date);
            return;
        }
        
        Row row = rows.get(position);
        
        // Same lookup for messages: the group index selects the map entry, and the item index
        // selects the message inside that day's list.
        ChatMessage message = messagesByDate
                .entrySet().toArray((Map.Entry<Date, ArrayList<ChatMessage>>[])
                        new Map.Entry[0])[Row.getGroupIndex(row)].getValue().get(Row.getItemIndex(row));
        
        // base stuff
        BaseMessageHolder baseMessageHolder = (BaseMessageHolder) holder;
        baseMessageHolder.setFromVisitor(message.isFromVisitor());
        // Sender resolution: a message with a user gets an operator built from that user, an
        // automated one gets the automated operator, and null means the visitor's own message,
        // which is then bound with its name, avatar and status.
        Operator sender;
        if (message.hasUser()) {
            sender = Operator.fromUser(message.getUser());
        }
        else if (message.isAutomated()) {
            sender = Operator.automated();
        }
        else {
            sender = null;
        }
        
        if (sender != null) {
            baseMessageHolder.bindOperator(sender);
            baseMessageHolder.bindStatus(message.isFailed(), message.isSending());
        }
        else {
            baseMessageHolder.bindVisitor(message.getSenderName(), message.getSenderAvatar(), message.isFailed(), message.isSending());
        }
        
        baseMessageHolder.setTimestamp(message.getTimestamp());
        baseMessageHolder.setGrouped(message.isGrouped());
        
        // The listener captures this row's message and sender; handleRowClick acts only on failed
        // messages that are not sending.
        holder.itemView.setOnClickListener((view) -> handleRowClick(message, sender, view));
        
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            // The casts here depend on ViewType.fromMessage having chosen the holder type from the
            // same message's type and content.
            textHolder.bindText(((TextContent) message.getContent()).getText());
            textHolder.bindPreview(message.getPreview());
        }
        else if (holder instanceof AnimationHolder) {
            AnimationHolder animationHolder = (AnimationHolder) holder;
            animationHolder.bind((AnimationContent) message.getContent());
        }
        else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.bind(((FileContent) message.getContent()).getUrl());
            // A long click on an image downloads the file, and onRowLongClick returns true to
            // consume the event.
            imageHolder.itemView.setOnLongClickListener((view) -> onRowLongClick(message, view));
        }
        else if (holder instanceof AudioHolder) {
            AudioHolder audioHolder = (AudioHolder) holder;
            audioHolder.bind((AudioContent) message.getContent());
        }
        else if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            fileHolder.bind((FileContent) message.getContent());
        }
        else if (holder instanceof FieldHolder) {
            FieldHolder optIn = (FieldHolder) holder;
            optIn.bind((FieldContent) message.getContent(),
                    message.getId());
        }
        else if (holder instanceof PickerMessageHolder) {
            PickerMessageHolder pickerMessageHolder = (PickerMessageHolder) holder;
            pickerMessageHolder.bind((PickerContent) message.getContent(),
                    message.getId());
        }
        else if (holder instanceof IdentityHolder) {
            IdentityHolder identityHolder = (IdentityHolder) holder;
            // Identity rows are picker messages with id -10002L, so they carry PickerContent.
            identityHolder.bind((PickerContent) message.getContent(),
                    message.getId());
        }
        else if (holder instanceof TypingHolder) {
            TypingHolder typingHolder = (TypingHolder) holder;
            // The typing indicator is started on every bind.
            typingHolder.start();
        }
    }
    
    @Override
    public synchronized void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Stops and drops all tracked holders; holders created after a later attach register again
        // in onCreateViewHolder.
        setAnimationsRunning(false);
        animationHolders = new ArrayList<>();
    }
    
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof IdentityHolder) {
            // The pending listener is delivered only once and then cleared, so later attaches do
            // not reapply it.
            this.identityHolder = (IdentityHolder) holder;
            if (pendingListener != null) {
                identityHolder.setListener(pendingListener);
                pendingListener = null;
            }
        }
        else if (holder instanceof AnimationHolder) {
            ((AnimationHolder) holder).start();
        }
    }
    
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof IdentityHolder) {
            // After this, setIdentityListener stores listeners as pending again.
            this.identityHolder = null;
        }
        else if (holder instanceof AnimationHolder) {
            ((AnimationHolder) holder).stop();
        }
    }
    
    /**
     * While no identity holder is attached, only the most recent listener is kept.
     */
    public void setIdentityListener(Identity.Listener listener) {
        if (identityHolder != null) {
            identityHolder.setListener(listener);
        }
        else {
            pendingListener = listener;
        }
    }
    
    /**
     * Every message callback ignores its argument and does the same full refresh.
     */
    public void onMessageSent(ChatMessage message) {
        refresh();
    }
    
    public void onMessageAdded(ChatMessage message) {
        refresh();
    }
    
    public void onMessageChanged(ChatMessage message) {
        refresh();
    }
    
    public void onMessageUpdated(ChatMessage message) {
        refresh();
    }
    
    public void onMessageRemoved(ChatMessage message) {
        refresh();
    }
    
    public void onMessageIdsChanged(List<Long> messageIds) {
        refresh();
    }
    
    private void refresh() {
        // Replaces the map passed to the constructor with the store's current one.
        this.messagesByDate = MessageStore.getInstance().getMessagesByDate();
        rebuildRows();
        // Everything is rebound because rows are rebuilt without computing differences.
        notifyDataSetChanged();
    }
    
    private void setAnimationsRunning(boolean animationsRunning) {
        for (AnimationHolder animationHolder : animationHolders) {
            if (animationsRunning) {
                animationHolder.start();
            }
            else {
                animationHolder.stop();
            }
        }
    }
    
    /**
     * Example: for {sentinel start: [a], d1: [b, c]}, group 0 gets dateRow(0, -1), which is not
     * added, and a becomes messageRow(0, 0, 0); group 1 adds dateRow(1, 1), then b at (1, 0, 2)
     * and c at (1, 1, 3), giving four rows.
     */
    private void rebuildRows() {
        rows = new ArrayList<>();
        dateRows = new TreeMap<>();
        rowsByMessageId = new TreeMap<>();
        
        // index is the group index; position counts only rows actually added, so it matches
        // adapter positions.
        int index = 0;
        int position = 0;
        for (Map.Entry<Date, ArrayList<ChatMessage>> entry : messagesByDate.entrySet()) {
            if (entry.getKey().compareTo(Utils.NO_HEADER_DATE_START) == 0
                    || entry.getKey().compareTo(Utils.NO_HEADER_DATE_END) == 0) {
                // These dates get no visible header row
                Row row = Row.dateRow(index, -1);
                dateRows.put(entry.getKey(), row);
            }
            else {
                Row row = Row.dateRow(index, position++);
                rows.add(row);
                dateRows.put(entry.getKey(), row);
            }
            
            // Item index within the current group, reset for each group.
            int index2 = 0;
            for (ChatMessage message : entry.getValue()) {
                Row messageRow = Row.messageRow(message, index, index2, position);
                rows.add(messageRow);
                rowsByMessageId.put(message.getId(), messageRow);
                index2++;
                position++;
            }
            
            index++;
        }
    }
    
    /**
     * Clicks do nothing unless the message failed and is not sending. A failed operator-side
     * message has its content sent again by id, while a failed visitor message is retried as a
     * whole.
     */
    private static void handleRowClick(ChatMessage message, Operator sender, View view) {
        if (!message.isFailed() || message.isSending()) {
            return;
        }
        
        if (sender != null) {
            MessageActions.getInstance().updateContent(message.getId(), message.getContent());
        }
        else {
            MessageActions.getInstance().retry(message);
        }
    }
    
    /**
     * Assumes image content; it is only set on ImageHolder rows.
     */
    private static boolean onRowLongClick(ChatMessage message, View view) {
        MessageActions.getInstance().downloadFile((FileContent) message.getContent());
        return true;
    }
    
    /**
     * Immutable description of one adapter row: its view type, its group index in the map's date
     * order, its item index within the group (-1 for date rows) and its adapter position (-1 for
     * hidden date rows).
     */
    public static final class Row {
        
        private final ViewType type;
        
        private final int groupIndex;
        private final int itemIndex;
        private final int position;
        
        private Row(ViewType type, int groupIndex, int itemIndex, int position) {
            this.type = type;
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
            this.position = position;
        }
        
        public static Row dateRow(int groupIndex, int position) {
            return createDateRow(groupIndex, position);
        }
        
        public static Row messageRow(ChatMessage message, int groupIndex, int itemIndex, int position) {
            return createMessageRow(message, groupIndex, itemIndex, position);
        }
        
        private static Row createDateRow(int groupIndex, int position) {
            return new Row(ViewType.DATE, groupIndex, -1, position);
        }
        
        private static Row createMessageRow(ChatMessage message, int groupIndex, int itemIndex, int position) {
            return new Row(ViewType.fromMessage(message), groupIndex, itemIndex, position);
        }
        
        public static ViewType getType(Row row) {
            return row.type;
        }
        
        public static int getGroupIndex(Row row) {
            return row.groupIndex;
        }
        
        public static int getItemIndex(Row row) {
            return row.itemIndex;
        }
        
        public static int getPosition(Row row) {
            return row.position;
        }
    }
    
    /**
     * Ordinals double as RecyclerView view type ints, so onCreateViewHolder depends on this order.
     */
    public enum ViewType {
        DATE,
        MESSAGE_ANIMATION,
        MESSAGE_AUDIO,
        MESSAGE_FIELD,
        MESSAGE_FILE,
        MESSAGE_IDENTITY,
        MESSAGE_IMAGE,
        MESSAGE_PICKER,
        MESSAGE_TEXT,
        MESSAGE_TYPING;
        
        private static ViewType fromMessage(ChatMessage message) {
            // Unlisted message types fall to default, where id -10003L gives a typing row and
            // anything else a text row. File content splits on isImage, and picker messages with
            // id -10002L become identity rows.
            switch (message.getType()) {
                default:
                    return message.getId() == -10003L ? MESSAGE_TYPING : MESSAGE_TEXT;
                case AUDIO:
                    return MESSAGE_AUDIO;
                case ANIMATION:
                    return MESSAGE_ANIMATION;
                case FIELD:
                    return MESSAGE_FIELD;
                case FILE:
                    return ((FileContent) message.getContent()).isImage() ? MESSAGE_IMAGE : MESSAGE_FILE;
                case PICKER:
                    return message.getId() == -10002L ? MESSAGE_IDENTITY : MESSAGE_PICKER;
            }
        }
    }
    
}
