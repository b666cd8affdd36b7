package common

/**
 * The app's bitmap store under the name UiHelpersKt.saveImageToCache calls it by
 * (BitmapStorage.saveBitmap(context, bitmap) -> Uri?): the same save the share actions use,
 * utils.ViewUtils.saveBitmap (a PNG in the device's pictures, its content Uri or null).
 * Guess for reviewers: joined by name and signature; nothing else in the tree saves a bitmap
 * to a Uri under this form.
 */
typealias BitmapStorage = utils.ViewUtils
