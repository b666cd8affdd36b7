package fonts

import androidx.core.provider.FontsContractCompat

/**
 * androidx.core's downloaded-font entry (uri, weight, italic, ttc index), under the name
 * helpers.AppHelpers' font family builder (androidx.core's TypefaceCompatApi29Impl code) imports.
 */
typealias FontFileInfo = FontsContractCompat.FontInfo
