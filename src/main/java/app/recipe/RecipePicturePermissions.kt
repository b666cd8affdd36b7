package app.recipe

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The permission the recipe description sheet needs before it picks a recipe picture: from
 * Android 13 the system photo picker needs none; before, READ_EXTERNAL_STORAGE (the same answer
 * as PermissionChecker.getStoragePermission).
 */
class RecipePicturePermissions(private val context: Context) {

    fun getStoragePermission(): String = storagePermission()

    fun storagePermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "" else Manifest.permission.READ_EXTERNAL_STORAGE

    fun hasStorageAccess(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
