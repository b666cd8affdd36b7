package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import android.util.Log
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

class MealsServices{

    companion object {
    }

    private val mFirebaseStorage = FirebaseStorage.getInstance()

    /**
     * The upload must finish before asking for the download URL, since the URL is only issued for
     * an object that exists. This uses the same path as the byte upload and the method below, so
     * they overwrite each other's image.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink2(uri: Uri, documentId: String, userId: String): Response<String> {
        return try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")
            
            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")

            // 1. Usamos .await(). Si falla, salta al catch.
            f.putFile(uri).await()
            val uri : Uri = f.downloadUrl.await()
            Response.Success(uri.toString())
        } catch (e: Exception) {
            // 2. Cualquier error cae aquí.
            e.printStackTrace()
            // A null message becomes the literal text "null" through the string template.
            Response.Error(Failure.FirebaseError("${e.message}"))
        }
    }



    /**
     * Stores under "img_{userId}_{documentId}.png", a different object from the other recipe
     * uploads, so it never overwrites what they store.
     */
    suspend fun uploadRecipeImageToStorageAndGetLink3(uri: Uri, documentId: String, userId: String) : Response<String> {
        // TAG para filtrar en Logcat:  FIREBASE_UPLOAD

        try {
            Log.d("FIREBASE_UPLOAD", "1. Iniciando proceso para: $uri")

            // 1. Verificar si el archivo local existe
            val file = File(uri.path ?: "")
            // Only a path that maps to an existing local file is checked; a missing file or a uri
            // with no path skips the check and goes straight to putFile.
            if (file.exists()) {
                Log.d("FIREBASE_UPLOAD", "2. Archivo encontrado. Tamaño: ${file.length()} bytes")
                // A zero-byte file is rejected before any network call.
                if (file.length() == 0L) {
                    return Response.Error(Failure.FirebaseError("El archivo de imagen está vacío (0 bytes)."))
                }
            }

            // 2. Preparar referencia en Firebase
            val nombreArchivo = "img_${userId}_${documentId}.png"
            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/$nombreArchivo")

            Log.d("FIREBASE_UPLOAD", "3. Subiendo archivo a: ${f.d.path} ...")

            // 3. Subida (con await para esperar a que termine)
            val uploadTask = f.putFile(uri).await()
            Log.d("FIREBASE_UPLOAD", "4. Subida exitosa. Bytes transferidos: ${uploadTask.b}")

            // 4. Obtener URL
            Log.d("FIREBASE_UPLOAD", "5. Solicitando URL de descarga...")
            val uri : Uri = f.downloadUrl.await()

            Log.d("FIREBASE_UPLOAD", "6. URL obtenida: $uri")

            return Response.Success(uri.toString())

        } catch (e: Exception) {
            Log.e("FIREBASE_UPLOAD", "ERROR FATAL", e)
            return  Response.Error(Failure.FirebaseError(e.message ?: "Error desconocido al subir imagen"))
        }
    }

    suspend fun uploadRecipeImageToStorageAndGetLink5(uri: Uri, documentId: String, userId: String) : Response<String>{
        return try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")
            // Only file-scheme uris are checked for existence; content and other schemes pass
            // straight to putFile.
            if (uri.scheme == "file") {
                val f = File(uri.path ?: "")
                if (!f.exists()) {
                    return Response.Error(Failure.FirebaseError("El archivo local no existe: ${uri.path}"))
                }
            }

            val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")

            // 1. SUBIDA (Upload)
            // Usamos await() para esperar a que termine la subida.
            f.putFile(uri).await()
            // 2. DELAY DE SEGURIDAD
            delay(2000)
            // 3. OBTENER ENLACE (Download URL)
            val uri : Uri = f.downloadUrl.await()
            Response.Success(uri.toString())

        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(Failure.FirebaseError(e.message ?: "Error desconocido al subir imagen"))
        }
    }




    suspend fun uploadRecipeImageToStorageAndGetLinkAddingBytesToImgReference(
        byteArray: ByteArray, documentId: String,userId: String): Response<String> {
        // The continuation must be resumed exactly once. On failure both listeners fire, but the
        // complete listener resumes only on success, so the failure listener is the single resume.
        // suspendCoroutine ignores cancellation, so the caller waits until the Firebase task
        // settles.
        return suspendCoroutine {cont ->
            try{
                println("----SERVICE uploadRecipeImageToStorageAndGetLinkAddingBytesToImgReference FIREBASE --")

                val f = mFirebaseStorage.reference.child("imagenes_recetas_usuarios/${userId}_${documentId}")
                f.putBytes(byteArray)
                    .a(null) { task ->
                        if (!task.isSuccessful) {
                            // Rethrowing fails the chained task, so the download URL is not
                            // requested and the failure listener receives the upload's exception.
                            task.exception?.let { throw it }
                        }
                        f.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener { e ->
                        cont.resume(Response.Error(e))
                    }
            }catch(e : Exception){
                // Catches exceptions thrown while the upload is being set up, before any listener
                // is attached.
                cont.resume(
                    Response.Error(e)
                )
            }
        }
    }



    /**
     * The path uses only documentId, so a second scan with the same id replaces the first.
     */
    suspend fun uploadScannedFoodNutritionalLabel(byteArray: ByteArray, documentId : String) : Response<String> {
        return suspendCoroutine {cont ->
            try{
                val storageRef = mFirebaseStorage.reference.child("scannedImages/${documentId}")
                storageRef.putBytes(byteArray)
                    .a(null) { task ->
                        if (!task.isSuccessful) {
                            task.exception?.let { throw it }
                        }
                        storageRef.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener { e ->
                        cont.resume(Response.Error(e))
                    }
            }catch(e : Exception){
                cont.resume(
                    Response.Error(e)
                )
            }
        }
    }

    suspend fun uploadUserProductPhotoToStorageAndGetLink(idProduct: String, byteArray: ByteArray): Response<String> {
        return suspendCoroutine {cont ->
            try{
                println("----SERVICE uploadUserProductPhotoToStorageAndGetLink FIREBASE --")
                val f = mFirebaseStorage.reference.child("imagenes_productos_usuarios/${idProduct}")
                f.putBytes(byteArray)
                    .a(null) { task ->
                        if (!task.isSuccessful) {
                            task.exception?.let { throw it }
                        }
                        f.downloadUrl
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            cont.resume(Response.Success(task.result.toString()))
                        }
                    }
                    .addOnFailureListener {
                        // The exception is dropped here; callers get a FirebaseError with no
                        // message, unlike the methods above.
                        cont.resume(Response.Error(Failure.FirebaseError()))
                    }
            }catch(e : Exception){
                cont.resume(
                    Response.Error(Failure.FirebaseError())
                )
            }
        }
    }









}
