package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.tasks.await

class MealsServices (
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mUserRef: CollectionReference
) {

    suspend fun setLikesDislikesRegularItemsStats(objectId: String,data:HashMap<String,Int>): Response<Boolean> {
        try {
            // Merge writes only the keys in data and keeps the other stats fields already on the
            // document.
            return mFirestore.collection("RegularItemsStats").
            document(objectId).set(
                data,SetOptions.merge()).await().run {
                Response.Success(
                    data = true
                )
            }

        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    suspend fun ralveVelLabel(hashMap:HashMap<String, Any>): Response<HashMap<*, *>> {
        try {
            println("----SERVICE scan Food label FIREBASE --")
            mFirebaseFunctions
                .getHttpsCallable("foodScanMobileNutrients")
                .call(hashMap)
                .await()
                .run {
                    // If the function result is null or not a map, the cast throws inside the try
                    // and the caller gets Response.Error instead of a crash.
                    return Response.Success(
                        data = data as HashMap<*, *>
                    )
                }
        }catch (e: Exception){
            return Response.Error(e)
        }

    }

    suspend fun ralveVelPackage(hashMap:HashMap<String, Any>): Response<HashMap<*, *>>{
       try {
           println("----SERVICE scan Food package FIREBASE --")
           mFirebaseFunctions
               .getHttpsCallable("foodScanMobileDetails")
               .call(hashMap)
               .await()
               .run {
                   return Response.Success(
                       data = data as HashMap<*, *>
                   )
               }
       }catch (e:Exception){
           return Response.Error(e)
       }
    }

    suspend fun ralveVelEstimate(hashMap:HashMap<String, Any>): Response<HashMap<*, *>>{
        try {
            Log.d("SCAN_FOOD_LABEL","----SERVICE ralveVelEstimate FIREBASE --")
            mFirebaseFunctions
                .getHttpsCallable("foodScanMobileEstimate")
                .call(hashMap)
                .await()
                .run {
                    return Response.Success(
                        data = data as HashMap<*, *>
                    )
                }
        }catch (e:Exception){
            return Response.Error(e)
        }
    }

    suspend fun saveMealItemInFavorites(userID: String, hashMap: HashMap<String, Any>): Response<String>{
        try {
            println("----SERVICE saveMealItemInFavorites FIREBASE --")

            // document() with no id makes a new random id, so each call adds a separate favorite
            // rather than replacing one; that id is returned to the caller.
            val addFavoriteRef = mUserRef.document(userID).collection("favoritos").document()


            addFavoriteRef.set(hashMap, SetOptions.merge()).await()
            Log.d("saveOrDeleteInFavorites","---- save in firebase ---")
            return Response.Success(
                data = addFavoriteRef.id
            )
        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    suspend fun updateAllDataMealItemInFavorites(userID: String, hashMap: HashMap<String, Any>,documentId:String): Response<String>{
        try {
            println("----SERVICE saveMealItemInFavorites FIREBASE --")

            Log.d("saveOrDeleteInFavorites","---- update in firebase ---")
            // Merge keeps any fields of the favorite that hashMap leaves out, and creates the
            // document if documentId does not exist yet.
            val addFavoriteRef = mUserRef.document(userID).collection("favoritos")
                .document(documentId)

            addFavoriteRef.set(hashMap, SetOptions.merge()).await()
            return Response.Success(
                data = addFavoriteRef.id
            )
        }catch (e:Exception){
            return Response.Error(e)
        }

    }

    suspend fun updateFoodDocumentWithCountLikes(objectId: String, likes: Int, dislikes: Int): Response<Boolean> {
        try {
            System.out.println("----SERVICE updateFoodDocumentWithCountLikes FIREBASE --")
            val data = hashMapOf<String,Int>(
                "likes" to likes,
                "dislikes" to dislikes
            )
        // ver si existe o no
        val existFood = fetchFoodDocumentSnapshot(objectId)
        when (existFood) {
            is Response.Success -> {
                val exists = existFood.data.exists()
                // A missing document is created through set with merge, since update cannot create
                // it.
                if (exists.not()) {
                    System.out.println("FOOD NOT EXIST")
                    return mFirestore.collection("alimentosFirebase").
                    document(objectId).set(
                        data,SetOptions.merge()).await().run {
                        Response.Success(
                            data = true
                        )
                    }
                } else {
                    System.out.println("FOOD EXIST")
                    // Firestore update fails on a missing document, which is why the existence
                    // check comes first; only the likes and dislikes fields are replaced.
                    return mFirestore.collection("alimentosFirebase").
                    document(objectId).update(
                        data as Map<String, Any>).await().run {
                        Response.Success(
                            data = true
                        )
                    }
                }
            }
            is Response.Error -> {
                // A failed lookup is passed back unchanged, so no write is attempted.
                return existFood
            }
        }

    }catch (e:Exception){
        return Response.Error(e)
    }
    }

}
