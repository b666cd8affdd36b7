/*
 * Receives Firestore snapshot events and turns them into model lists, with kind picking one of
 * four branches. Query branches sort each document change into a list for added or modified items
 * and a list for removed items. The body-measure and weight branches hand their lists to
 * DailyRecordSaver or DailyRecordRepository2 in a fresh IO coroutine. The daily-record branch
 * sends one ListDailyRecordPlanItemRealTimeChanges per event through the producer scope, and the
 * user branch passes the single document to UserPreferencesSync. Errors reach the scope
 * differently per branch: null, an empty change set, or closing the channel with the exception.
 */
package app.healthconnect2

import android.os.Bundle
import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ListDailyRecordPlanItemRealTimeChanges
import dates.parseDate
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

/**
 * scope receives results or error signals; model.id is stamped on every model built; viewModel
 * supplies the preferences, context and getAndroidId helper used for filtering.
 */
class SnapshotListener(
    val scope: ProducerScope<*>,
    val model: UserModel,
    val viewModel: DailyRecordSyncManager,
    val kind: Int,
) : EventListener<Any?> {

    /**
     * Takes viewModel before model and forwards to the primary constructor, so callers can pass
     * the two in either order.
     */
    constructor(
        scope: ProducerScope<*>,
        viewModel: DailyRecordSyncManager,
        model: UserModel,
        kind: Int,
    ) : this(scope, model, viewModel, kind)

    /**
     * snapshots is cast per branch to QuerySnapshot or DocumentSnapshot, so the kind must match
     * the type of listener registration, otherwise the cast throws ClassCastException.
     */
    override fun onEvent(snapshots: Any?, error: FirebaseFirestoreException?) {
        // kind selects the collection handled: 0 body measures, 1 daily records, 2 user, else weights
        when (kind) {
            0 -> {
                // An error sends null but does not return; the null check below then decides
                // whether anything else happens.
                snapshots as QuerySnapshot?
                if (error != null) {
                    (scope as ProducerScope<Any?>).trySend(null)
                }

                // The whole batch is dropped if snapshots is null or has local pending writes; a
                // null metadata also fails the == false test and drops it.
                if (snapshots != null && snapshots.metadata?.hasPendingWrites() == false) {
                    snapshots.documentChanges
                    // entities collects added and modified measures for saving; elements collects
                    // removed ones.
                    val entities = arrayListOf<BodyMesureModel>()
                    val elements = arrayListOf<BodyMesureModel>()
                    for (dc in snapshots.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                // A missing or non-Timestamp fechaRegistro makes its cast throw,
                                // and no try surrounds this loop, so the exception ends onEvent
                                // for the whole batch.
                                val data = dc.document.data as HashMap<String, Any?>
                                val hip = BaseUtils.parseDoubleFromMap("cadera", data)
                                val waist = BaseUtils.parseDoubleFromMap("cintura", data)
                                val neck = BaseUtils.parseDoubleFromMap("cuello", data)
                                val bmi = BaseUtils.parseDoubleFromMap("porcentaje", data)
                                val chest = BaseUtils.parseDoubleFromMap("pecho", data)
                                val arm = BaseUtils.parseDoubleFromMap("brazo", data)
                                val leg = BaseUtils.parseDoubleFromMap("muslo", data)
                                val calf = BaseUtils.parseDoubleFromMap("calf", data)
                                val forearm = BaseUtils.parseDoubleFromMap("forearm", data)
                                // toString turns a missing value into "null", so method is null
                                // then; a stored 2 gives 2, while 2.0 gives "2.0" and also null.
                                val method = data["metodoBodyFat"].toString().toIntOrNull()
                                val date = (data["fechaRegistro"] as Timestamp).toDate()

                                // The date parsed from the document id, not the fechaRegistro
                                // timestamp, goes into generateZalreTecID together with model.id.
                                val dateString = dc.document.id
                                val date2 = dateString.parseDate()

                                // Arguments are positional: forearm comes before calf and bmi
                                // after both, which differs from the order in which the values are
                                // read above.
                                entities.add(
                                    BodyMesureModel(
                                        BodyMesureModel.generateZalreTecID(date2, model.id),
                                        model.id,
                                        date,
                                        hip,
                                        waist,
                                        neck,
                                        chest,
                                        arm,
                                        leg,
                                        forearm,
                                        calf,
                                        bmi,
                                        method,
                                    ),
                                )
                            }

                            // MODIFIED builds the same model as ADDED and adds it to entities too,
                            // so the saver receives no separate update list.
                            DocumentChange.Type.MODIFIED -> {
                                val data = dc.document.data as HashMap<String, Any?>
                                val hip = BaseUtils.parseDoubleFromMap("cadera", data)
                                val waist = BaseUtils.parseDoubleFromMap("cintura", data)
                                val neck = BaseUtils.parseDoubleFromMap("cuello", data)
                                val bmi = BaseUtils.parseDoubleFromMap("porcentaje", data)
                                val chest = BaseUtils.parseDoubleFromMap("pecho", data)
                                val arm = BaseUtils.parseDoubleFromMap("brazo", data)
                                val leg = BaseUtils.parseDoubleFromMap("muslo", data)
                                val method = data["metodoBodyFat"].toString().toIntOrNull()
                                val date = (data["fechaRegistro"] as Timestamp).toDate()

                                val calf = BaseUtils.parseDoubleFromMap("calf", data)
                                val forearm = BaseUtils.parseDoubleFromMap("forearm", data)

                                val dateString = dc.document.id
                                // The !! means an id that parseDocumentIdDate cannot parse throws
                                // NullPointerException and ends the batch.
                                val date2 = DateUtils.parseDocumentIdDate(dateString)!!

                                entities.add(
                                    BodyMesureModel(
                                        BodyMesureModel.generateZalreTecID(date2, model.id),
                                        model.id,
                                        date,
                                        hip,
                                        waist,
                                        neck,
                                        chest,
                                        arm,
                                        leg,
                                        forearm,
                                        calf,
                                        bmi,
                                        method,
                                    ),
                                )
                            }

                            // REMOVED builds the full model from the document's last data and puts
                            // it in elements.
                            DocumentChange.Type.REMOVED -> {
                                val data = dc.document.data as HashMap<String, Any?>
                                val hip = BaseUtils.parseDoubleFromMap("cadera", data)
                                val waist = BaseUtils.parseDoubleFromMap("cintura", data)
                                val neck = BaseUtils.parseDoubleFromMap("cuello", data)
                                val bmi = BaseUtils.parseDoubleFromMap("porcentaje", data)
                                val chest = BaseUtils.parseDoubleFromMap("pecho", data)
                                val arm = BaseUtils.parseDoubleFromMap("brazo", data)
                                val leg = BaseUtils.parseDoubleFromMap("muslo", data)
                                val calf = BaseUtils.parseDoubleFromMap("calf", data)
                                val forearm = BaseUtils.parseDoubleFromMap("forearm", data)
                                val method = data["metodoBodyFat"].toString().toIntOrNull()
                                val date = (data["fechaRegistro"] as Timestamp).toDate()

                                val dateString = dc.document.id
                                val date2 = DateUtils.parseDocumentIdDate(dateString)!!

                                elements.add(
                                    BodyMesureModel(
                                        BodyMesureModel.generateZalreTecID(date2, model.id),
                                        model.id,
                                        date,
                                        hip,
                                        waist,
                                        neck,
                                        chest,
                                        arm,
                                        leg,
                                        forearm,
                                        calf,
                                        bmi,
                                        method,
                                    ),
                                )
                            }
                        }
                    }

                    // This scope is new and has no parent, so the save is not cancelled when the
                    // producer scope closes, and saves from successive events can run at the same
                    // time.
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                        // Both lists are handed over even when one or both are empty.
                        val saver = DailyRecordSaver(viewModel, entities, elements)
                        saver.saveData()
                    }
                }
            }

            1 -> {
                // On error the failure is recorded and an empty change set is sent; execution then
                // continues with the same snapshots value.
                snapshots as QuerySnapshot?
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                    val emptyList = emptyList<DailyRecordPlanItem>()
                    val changes = ListDailyRecordPlanItemRealTimeChanges(emptyList, emptyList, emptyList)
                    (scope as ProducerScope<ListDailyRecordPlanItemRealTimeChanges>).trySend(changes)
                }
                // The realtime flag is set on every event, errors and empty snapshots included,
                // before any document is filtered.
                viewModel.preferences.setFetchingDailyRecordsRealtime(true)

                // The three lists become the fields of the single change set sent after the loop.
                val addedDocuments = arrayListOf<DailyRecordPlanItem>()
                val modifiedDocuments = arrayListOf<DailyRecordPlanItem>()
                val removedDocuments = arrayListOf<DailyRecordPlanItem>()
                // Only logged; pending writes are judged per document below.
                val hasPendingWrites = snapshots?.metadata?.hasPendingWrites()
                Log.d("", "DAILY RECORD REAL TIME HAS PENDING WRITES -> " + hasPendingWrites)
                // When snapshots is null nothing is sent for this event apart from any error
                // result above.
                if (snapshots != null && snapshots.documentChanges != null) {
                    Log.d("Firebasado", Date().toString())
                    for (doc in snapshots.documentChanges) {
                        val changePendingWrites = doc?.document?.metadata?.hasPendingWrites()
                        val documentToken = doc.document.get("fcmToken")?.toString()
                        val documentSnapshot = doc.document
                        val draletoUtils = viewModel.draletoUtils
                        val context = viewModel.context
                        // A document is skipped when its fcmToken equals this device's
                        // getAndroidId value; documents without fcmToken always pass this check.
                        if (documentToken != null &&
                            documentSnapshot.get("fcmToken")?.toString() == draletoUtils.getAndroidId(context)
                        ) {
                            continue
                        }
                        val stringBuilder =
                            "fetchDailyRecordDocument -> " + documentSnapshot.id + " has pending writes -> " +
                                changePendingWrites + " "
                        Log.d("fetchDailyRecordDocument", stringBuilder)
                        val documentId = documentSnapshot.id
                        val fromCache = documentSnapshot.metadata.isFromCache
                        Log.d("FirestoreDebug", "dailyRecord $documentId \$ pending=$changePendingWrites cache=$fromCache")
                        // With the preference true or unset, a document is skipped only if it came
                        // from cache; with it false, it is skipped unless hasPendingWrites is
                        // exactly false, so null metadata skips it as well.
                        if (viewModel.preferences.prefs.getBoolean("applyNewLogicFirebasado", true)) {
                            if (fromCache) {
                                continue
                            }
                        } else if (changePendingWrites != false) {
                            continue
                        }
                        // The bundle holds the document id, the document's fcmToken or the literal
                        // nullTest, and the device's Android id, and goes to b under the name
                        // fetchDailyRecordDocument.
                        FirebaseAnalytics.getInstance(context).b(
                            Bundle().apply {
                                putString(
                                    "documentId",
                                    documentSnapshot.id,
                                )
                                putString(
                                    "fcmTokenOfDailyRecord",
                                    documentSnapshot.get("fcmToken")?.toString() ?: "nullTest",
                                )
                                putString("fcmTokenDevice", draletoUtils.getAndroidId(context))
                            },
                            "fetchDailyRecordDocument",
                        )

                        when (doc.type) {
                            DocumentChange.Type.ADDED -> {
                                try {
                                    // A null result drops the change silently; an exception is
                                    // logged and loses only this document, so the rest of the
                                    // batch continues.
                                    val dailyRecordPlanItem = DailyRecordPlanItem.fetchDailyRecordPlanItem(doc, model.id)
                                    if (dailyRecordPlanItem != null) {
                                        addedDocuments.add(dailyRecordPlanItem)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.e("FIRESTORE_ERROR", e.toString())
                                }
                            }

                            // Built the same way as an addition, but kept apart so the consumer
                            // can tell updates from inserts.
                            DocumentChange.Type.MODIFIED -> {
                                try {
                                    val modifiedDailyPlanItem =
                                        DailyRecordPlanItem.fetchDailyRecordPlanItem(doc, model.id)
                                    if (modifiedDailyPlanItem != null) {
                                        modifiedDocuments.add(modifiedDailyPlanItem)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.e("FIRESTORE_ERROR", e.toString())
                                }
                            }

                            DocumentChange.Type.REMOVED -> {
                                try {
                                    // Removals first send a bundle holding only the document id
                                    // under fetchDailyRecordDocumentDelete; since it is inside the
                                    // try, a failure there also drops the removal.
                                    FirebaseAnalytics.getInstance(context).b(
                                        Bundle().apply { putString("documentId", documentSnapshot.id) },
                                        "fetchDailyRecordDocumentDelete",
                                    )
                                    val removedDailyPlanItem =
                                        DailyRecordPlanItem.fetchDailyRecordPlanItem(doc, model.id)
                                    if (removedDailyPlanItem != null) {
                                        removedDocuments.add(removedDailyPlanItem)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.e("FIRESTORE_ERROR", e.toString())
                                }
                            }
                        }
                    }
                    System.out.println("FIREBASADO TIME FETCH DAILY RECORDS -> ---------------")
                    // Sent once per event after the loop, even when every document was filtered
                    // out and all three lists are empty; trySend does not suspend and its result
                    // is discarded.
                    val changes =
                        ListDailyRecordPlanItemRealTimeChanges(addedDocuments, modifiedDocuments, removedDocuments)
                    (scope as ProducerScope<ListDailyRecordPlanItemRealTimeChanges>).trySend(changes)
                }
            }

            2 -> {
                // This branch expects a single document, not a query result.
                snapshots as DocumentSnapshot?
                if (error != null) {
                    Log.e("FirestoreError", "Error al escuchar realtime changes: " + error.message, error)
                    FirebaseCrashlytics.getInstance().recordException(error)
                    // Here an error closes the channel with the exception instead of sending a
                    // value, which ends the stream for its collectors.
                    scope.close(error)
                } else if (snapshots == null) {
                    // A null snapshot without an error is only logged; nothing is sent or synced.
                    Log.w("FirestoreWarning", "El query snapshot es nulo")
                } else {
                    val changePendingWrites = snapshots.getMetadata().hasPendingWrites()
                    val changeCache = snapshots.getMetadata().isFromCache()
                    Log.d(
                        "FirestoreDebug",
                        "user pending=" + changePendingWrites + " cache=" + changeCache,
                    )
                    // Same gate as for daily-record documents: preference true or unset drops
                    // cache-sourced snapshots, false drops ones with pending writes.
                    val shouldApplyNewLogic = viewModel.preferences.prefs.getBoolean("applyNewLogicFirebasado", true)
                    if (shouldApplyNewLogic) {
                        if (changeCache) {
                            return
                        }
                    } else if (changePendingWrites) {
                        return
                    }
                    // The producer scope is passed along so UserPreferencesSync can use it, but
                    // the sync itself runs in a separate IO scope that closing the producer does
                    // not cancel.
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                        UserPreferencesSync(snapshots, viewModel, model, scope).sync()
                    }
                }
            }

            else -> {
                // An error is recorded and null is sent, then processing continues like the
                // body-measure branch.
                snapshots as QuerySnapshot?
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                    (scope as ProducerScope<Any?>).trySend(
                        null,
                    )
                }
                // A null snapshots or null metadata counts as no pending writes; the snapshots
                // null check that follows still stops the branch.
                val hasPendingWrites = snapshots?.metadata?.hasPendingWrites() ?: false
                if (!hasPendingWrites && snapshots != null && snapshots.documentChanges != null) {
                    // weightModels collects added and modified entries; weightRemoved collects
                    // removed ones.
                    val weightModels = arrayListOf<WeightModel>()
                    val weightRemoved = arrayListOf<WeightModel>()

                    for (doc in snapshots.documentChanges) {
                        when (doc.type) {
                            DocumentChange.Type.ADDED -> {
                                try {
                                    // The date parsed from the document id feeds generateWeightID,
                                    // while fechaRegistro becomes the stored date.
                                    val dateString = doc.document.id
                                    val weight =
                                        dateString.parseDate()
                                    val data = doc.document.data as HashMap<String, Any?>
                                    val date = (data["fechaRegistro"] as Timestamp).toDate()
                                    // A stored 72 becomes "72" and then 72.0, a missing value
                                    // gives 0.0, and a non-numeric string throws
                                    // NumberFormatException, caught below.
                                    val weightKg = data["pesoKg"]?.toString()?.toDouble() ?: 0.0
                                    // images falls back to an empty list when absent or not an
                                    // ArrayList; source is null unless the stored value is a
                                    // String.
                                    val images: ArrayList<*> = data["images"] as? ArrayList<*> ?: arrayListOf<Any>()
                                    val source = data["source"] as? String
                                    weightModels.add(
                                        WeightModel(
                                            WeightModel.generateWeightID(weight, model.id),
                                            model.id,
                                            weightKg,
                                            date,
                                            images,
                                            source,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    // A failing document is printed and skipped; the other changes
                                    // in the batch are still collected.
                                    e.printStackTrace()
                                    println(e)
                                }
                            }

                            // MODIFIED produces the same model as ADDED and joins weightModels
                            // too.
                            DocumentChange.Type.MODIFIED -> {
                                try {
                                    val dateString = doc.document.id
                                    val weight =
                                        dateString.parseDate()
                                    val data = doc.document.data as HashMap<String, Any?>
                                    val date = (data["fechaRegistro"] as Timestamp).toDate()
                                    val weightKg = data["pesoKg"]?.toString()?.toDouble() ?: 0.0
                                    val images: ArrayList<*> = data["images"] as? ArrayList<*> ?: arrayListOf<Any>()
                                    val source = data["source"] as? String
                                    weightModels.add(
                                        WeightModel(
                                            WeightModel.generateWeightID(weight, model.id),
                                            model.id,
                                            weightKg,
                                            date,
                                            images,
                                            source,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    println(e)
                                }
                            }

                            // REMOVED reads the same fields but collects the model in
                            // weightRemoved.
                            DocumentChange.Type.REMOVED -> {
                                try {
                                    val dateString = doc.document.id
                                    val weight =
                                        dateString.parseDate()
                                    val data = doc.document.data as HashMap<String, Any?>
                                    val date = (data["fechaRegistro"] as Timestamp).toDate()
                                    val weightKg = data["pesoKg"]?.toString()?.toDouble() ?: 0.0
                                    val images: ArrayList<*> = data["images"] as? ArrayList<*> ?: arrayListOf<Any>()
                                    val source = data["source"] as? String
                                    weightRemoved.add(
                                        WeightModel(
                                            WeightModel.generateWeightID(weight, model.id),
                                            model.id,
                                            weightKg,
                                            date,
                                            images,
                                            source,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    println(e)
                                }
                            }
                        }
                    }

                    // The two lists are passed in a new IO scope outside the producer's lifetime,
                    // even when both are empty.
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                        val sync = DailyRecordRepository2(viewModel, weightModels, weightRemoved)
                        sync.sync()
                    }
                }
            }
        }
    }
}
