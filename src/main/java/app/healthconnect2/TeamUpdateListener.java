package app.healthconnect2;

import java.util.ArrayList;

import Zb.G_2;
import Zb.m_2;
import Zb.w_2;
import km.v_2;
import qm.d_2;
import qm.e_2;
import im.D_2;
import im.N_2;
import om.c_2;

public final class TeamUpdateListener implements m_2 {

    public final v_2 lambdaArgs;
    public final TeamRepository lambdaUser;
    public final String lambdaTypeName;
    public final ArrayList lambdaItems;

    /**
     * The captured values are reused for every callback, and the same ArrayList instance goes to
     * each fetch started from this listener.
     */
    public TeamUpdateListener( v_2 lambdaArgs,  TeamRepository lambdaUser,  String lambdaTypeName,  ArrayList lambdaItems) {
        this.lambdaArgs = lambdaArgs;
        this.lambdaUser = lambdaUser;
        this.lambdaTypeName = lambdaTypeName;
        this.lambdaItems = lambdaItems;
    }

    @Override
    public final void a( Object snapshot,  w_2 resultSink) {
        G_2 snapshotEvent = (G_2) snapshot;
        e_2 defaultDispatcher = N_2.a;
        c_2 coroutineScope = D_2.c(d_2.d);
        TeamRepository teamRepository = lambdaUser;
        ArrayList lambdaItems = this.lambdaItems;
        v_2 lambdaArgs = this.lambdaArgs;
        String typeName = this.lambdaTypeName;
        D_2.B(coroutineScope, null, new TeamFetchContinuation(resultSink, lambdaArgs, teamRepository, snapshotEvent, typeName, lambdaItems, null), 3);
    }
}
