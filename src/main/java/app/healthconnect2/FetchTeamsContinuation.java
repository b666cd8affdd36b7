/*
 * Resume frame for TeamRepository.fetchTeams, which is re-entered with just this object, so there
 * are no arguments to lose on resume.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class FetchTeamsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * An Iterator cannot be rewound, so one stored here continues from wherever it stood at
     * suspension rather than from the first team.
     */
    public Iterator iterator;
    public Team team;
    public TeamRepository teamRepository;
    public final TeamRepository outer;

    public FetchTeamsContinuation(TeamRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.fetchTeams( this);
        return r;
    }
}
