package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The photo library permission: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before. */
class PermissionsManager @Inject constructor(@ApplicationContext private val context: Context) {
    fun galleryPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    fun hasGalleryPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, galleryPermission()) == PackageManager.PERMISSION_GRANTED
}
