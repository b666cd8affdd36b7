package app.events

// Reviewer (s8m1): files import app.events.Exclude; the declaration whose members they use is
// com.google.firebase.firestore.Exclude, joined here by an alias instead of rewriting each import line.
typealias Exclude = com.google.firebase.firestore.Exclude
