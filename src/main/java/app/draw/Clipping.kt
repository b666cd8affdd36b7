package app.draw

/**
 * SheetRenderer's clipping helper (Clipping.clip(modifier, shape)): the same Modifier.clip helper
 * the photo pager uses as [ClipModifiers].
 */
typealias Clipping = ClipModifiers
