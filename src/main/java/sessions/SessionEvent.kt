package sessions

// Reviewer (s8m1): files import sessions.SessionEvent; the declaration whose members they use is
// im.crisp.client.data.SessionEvent, joined here by an alias instead of rewriting each import line.
typealias SessionEvent = im.crisp.client.data.SessionEvent
