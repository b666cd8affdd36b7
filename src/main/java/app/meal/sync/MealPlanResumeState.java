/*
 * Continuation for DialogFragmentTarget.process that can keep a Meal, a Date, a MealItem,
 * CopyFromYesterdayData, two Collections and an Iterator across a suspension. Resuming stores the
 * delivered value and calls process with three null arguments and this state last.
 */
package app.meal.sync;


import app.plan.banner.CopyFromYesterdayData;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealPlanResumeState extends ContinuationImpl {
    public DialogFragmentTarget owner;
    public Serializable savedSerializable;
    public Object firstObject;
    public Object secondObject;
    public Meal meal;
    public Date date;
    public Collection collection;
    public Iterator iterator;
    public MealItem mealItem;
    public CopyFromYesterdayData copyData;
    public Collection otherCollection;
    public Object result;
    public int label;
    public final DialogFragmentTarget machine;

    public MealPlanResumeState(DialogFragmentTarget dialogFragmentTarget, Continuation continuation) {
        super(continuation);
        machine = dialogFragmentTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits keep the step, so label 6 becomes -2147483642.
        this.label |= Integer.MIN_VALUE;
        return machine.process(null, null, null, this);
    }
}
