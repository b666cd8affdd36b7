/*
 * Continuation for the static FoodMigrationContext.migrateRegularItem, able to keep a
 * RepetitiveRegularItem and a RegularItem across a suspension, with the resume value in result and
 * the step in label.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem;
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegularItemResumeState extends ContinuationImpl {
    public RepetitiveRegularItem repetitiveRegularItem;
    public RegularItem regularItem;
    public Object result;
    public int label;
    public final FoodMigrationContext machine;

    public RegularItemResumeState(FoodMigrationContext foodMigrationContext, Continuation continuation) {
        super(continuation);
        machine = foodMigrationContext;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method is static, so the context is passed explicitly as the first argument, the
        // middle argument is null and this state comes last.
        return FoodMigrationContext.migrateRegularItem(machine, null, this);
    }
}
