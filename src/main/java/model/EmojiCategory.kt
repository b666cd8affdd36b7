package model

/**
 * The emoji picker's category, as EmojiPickerLambda names it (kind 2 reads its [emoji.EmojiGroup.name],
 * "Smileys & Emotion", "Food & Drink" ..., to pick the localized header): the same named emoji group
 * the picker builds from its JSON (com.bumptech.glide.ComposeUtils), so it is joined to it.
 */
typealias EmojiCategory = emoji.EmojiGroup
