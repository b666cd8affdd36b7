package chatviewmodel

// Reviewer (s8m1): files import chatviewmodel.ChatViewModel; the declaration whose members they use is
// team.chat.ChatViewModel, joined here by an alias instead of rewriting each import line.
typealias ChatViewModel = team.chat.ChatViewModel
