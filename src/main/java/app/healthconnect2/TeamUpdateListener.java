/*
 * Turns Firestore query snapshots into coroutine work: each onEvent call launches a new coroutine
 * on the IO dispatcher and hands the snapshot, error, producer scope, team repository, type name
 * and shared item list to TeamFetchContinuation. onEvent returns once the launch is scheduled, so
 * work for successive snapshots can overlap.
 */
package app.healthconnect2;

import java.util.ArrayList;

import kotlinx.coroutines.channels.ProducerScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

public final class TeamUpdateListener implements EventListener {

    public final ProducerScope lambdaArgs;
    public final TeamRepository lambdaUser;
    public final String lambdaTypeName;
    /**
     * The same list instance goes to the block of every event, so its contents are shared across
     * snapshots rather than rebuilt per event.
     */
    public final ArrayList lambdaItems;

    public TeamUpdateListener( ProducerScope lambdaArgs,  TeamRepository lambdaUser,  String lambdaTypeName,  ArrayList lambdaItems) {
        this.lambdaArgs = lambdaArgs;
        this.lambdaUser = lambdaUser;
        this.lambdaTypeName = lambdaTypeName;
        this.lambdaItems = lambdaItems;
    }

    @Override
    public final void onEvent( Object snapshot,  FirebaseFirestoreException resultSink) {
        QuerySnapshot snapshotEvent = (QuerySnapshot) snapshot;
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        // CoroutineScope adds its own Job when the context has none, so each event's coroutine is
        // parented to a new, unshared Job.
        CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(DefaultIoScheduler.INSTANCE);
        TeamRepository teamRepository = lambdaUser;
        ArrayList lambdaItems = this.lambdaItems;
        ProducerScope lambdaArgs = this.lambdaArgs;
        String typeName = this.lambdaTypeName;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TeamFetchContinuation(resultSink, lambdaArgs, teamRepository, snapshotEvent, typeName, lambdaItems, null));
    }
}
