package team.chat

import androidx.lifecycle.LiveDataScope

/** Uploads an image and emits the response */
internal suspend fun LiveDataScope<Any?>.uploadImage(viewModel: ChatViewModel, bytes: ByteArray, compress: Boolean) {
    // The compress flag is passed through, and whatever the uploader returns is emitted as is.
    val response = viewModel.imageUploader.upload(bytes, compress)
    emit(response)
}
