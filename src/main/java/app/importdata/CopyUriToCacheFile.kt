/*
 * Copies the bytes behind a URI into a cache-directory file named by UriUtils, then launches two
 * IO coroutines: one stores the selection through ApplyImportCsvData, the other hands fileName and
 * the file to validateImportFile. A failed read or write, or a name resolving outside the cache
 * directory, ends the call with no state change.
 */
package app.importdata

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uriutils.UriUtils

internal suspend fun ImportDataViewModel.CopyUriToCacheFile(uri: Uri?, fileName: String) {
    if (uri == null) return
    val context = this.context
    val copied = try {
        val stream = context.contentResolver.openInputStream(uri)
        val read = stream?.use { it.readBytes() }
        read
    } catch (e: Exception) {
        null
    }?.let { bytes ->
        try {
            val cachedFileName = UriUtils.getFileName(context, uri)
            val uiState = ImportCSVData(uri = uri, name = cachedFileName)
            val cacheDir = context.cacheDir
            val cacheFile = File(cacheDir, cachedFileName)
            // The added separator stops a sibling whose name merely starts with the cache
            // directory's name from passing; a failing check throws into the catch, which yields
            // null.
            require(cacheFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                "File name does not resolve inside the cache directory"
            }
            FileOutputStream(cacheFile).use { output -> output.write(bytes) }
            uiState to cacheFile
        } catch (e: Exception) {
            null
        }
    }
    if (copied != null) {
        val (selectedState, cachedFileData) = copied
        // The two launches are independent, so validation may begin before the selection is
        // stored.
        viewModelScope.launch(Dispatchers.IO) { ApplyImportCsvData(selectedState) }
        viewModelScope.launch(Dispatchers.IO) { validateImportFile(fileName, cachedFileData) }
    }
}

fun CopyUriToCacheFile(uri: Uri?, viewModel: ImportDataViewModel, fileName: String, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.CopyUriToCacheFile(uri, fileName) }
