package app.progress.actions;

import progress.StepsGoalScreen;

public final class ActionLambda implements Jk.n_2 {
  public final int kind;
  public final Jk.a_2 first;
  public final Jk.a_2 second;

    /**
     * Kind 0 renders WeightTipsSection; any other kind renders StepsGoalScreen.Content. Both take
     * first and then second.
     */
    public ActionLambda(Jk.a_2 first, Jk.a_2 second, int switchingField, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerObj, Object changedObj) {
    T0.m_2 composer = (T0.m_2)composerObj;
    ((Integer)changedObj).getClass();
    switch (kind) {
      case 0: {
        // Both branches pass T0.t_2.O(1) rather than the incoming changed value.
        int changed = T0.t_2.O(1);
        Jk.a_2 clickHandler = this.second;
        WeightProgressScreenKt.WeightTipsSection(first, clickHandler, composer, changed);
        return wk.D_2.a;
      }
      default: {
        int changed = T0.t_2.O(1);
        StepsGoalScreen.Content(first, second, composer, changed);
        return wk.D_2.a;
      }
    }
   }
}
