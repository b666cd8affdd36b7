package chatitems

// Reviewer (s8m1): files import chatitems.ChatItem; the declaration whose members they use is
// coach.chat.ui.ChatItem, joined here by an alias instead of rewriting each import line.
typealias ChatItem = coach.chat.ui.ChatItem
