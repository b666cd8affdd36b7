/*
 * Smooth scroller whose behaviour is chosen by an integer kind, with target holding a different
 * object for each kind: an ActionRunner for kind 0, one of two snap-helper types for kinds 1 and
 * 2, and a CarouselLayoutManager for kind 3. Each override switches on kind and falls back to the
 * superclass wherever it has no case, so any other kind behaves like the base class. Kinds 1 and 2
 * compute the same duration in e from the snap helper's distance. Kind 0 fixes k at 100 and logs,
 * and kind 3 returns null or 0 from a, h and i.
 */
package app.mealplan;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.compose.ActionRunner;
import com.google.android.material.carousel.CarouselLayoutManager;
import text.StringFormatter;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.L {
   public final Object target;
   /**
    * Picks the branch in every override. target must be of the type that this kind casts it to, or
    * a ClassCastException follows.
    */
   public final int kind;

   public CarouselSmoothScroller(Object target, Context context, int kind) {
      super(context);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public PointF a(int targetPosition) {
      switch(this.kind){
         // For kind 3, the cast and getClass throw if target is null or not a
         // CarouselLayoutManager; otherwise null is returned without calling the base class.
         case 3:
            ((CarouselLayoutManager)this.target).getClass();
            return null;
         default: {
            return super.a(targetPosition);
         }
      }
   }

   @Override
   public void c() {
      switch(this.kind){
         case 0:
            System.out.println("SmoothScroller - onStart() called");
            return;
         default:
            return;
      }
   }

   @Override
   public void d() {
      switch(this.kind){
         case 0:
            // For kind 0, the base call runs first, then the log line, then the ActionRunner held
            // in target.
            super.d();
            System.out.println("SmoothScroller - onStop() called");
            ((ActionRunner)this.target).invoke();
            return;
         default:
            super.d();
            return;
      }
   }

   @Override
   public void e(View view, androidx.recyclerview.widget.o0_2 updateAction) {
      RecyclerView recyclerView;
      int[] distance;
      int dx;
      int dy;
      int time;
      DecelerateInterpolator interpolator;
      switch(this.kind){
         case 1:
            androidx.recyclerview.widget.O_2 snapHelper = (androidx.recyclerview.widget.O_2)this.target;
            // The helper returns a two-element array read as horizontal then vertical distance.
            distance = snapHelper.b(snapHelper.a.getLayoutManager(), view);
            dx = distance[0];
            dy = distance[1];
            // The larger absolute distance goes through k, is divided by 0.3356 and is rounded up;
            // for dx = 40 and dy = -250 with k returning 100, ceil(100 / 0.3356) = 298.
            time = (int)Math.ceil(this.k(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
            // A time of zero or less leaves the update action untouched.
            if (time > 0) {
               interpolator = this.j;
               updateAction.a = dx;
               updateAction.b = dy;
               updateAction.c = time;
               updateAction.e = interpolator;
               updateAction.f = true;
            }

            return;
         case 2:
            androidx.recyclerview.widget.z0_2 pagerSnapHelper = (androidx.recyclerview.widget.z0_2)this.target;
            recyclerView = pagerSnapHelper.a;
            // With no recycler view attached, the method returns before measuring, leaving the
            // update action as it was.
            if (recyclerView == null) {
               return;
            }

            distance = pagerSnapHelper.b(recyclerView.getLayoutManager(), view);
            dx = distance[0];
            dy = distance[1];
            time = (int)Math.ceil(this.k(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
            if (time > 0) {
               interpolator = this.j;
               updateAction.a = dx;
               updateAction.b = dy;
               updateAction.c = time;
               updateAction.e = interpolator;
               updateAction.f = true;
            }
            break;
         default: {
            super.e(view, updateAction);
         }
      }
   }

   @Override
   public int h(View view, int viewEnd) {
      switch(this.kind){
         case 3:
            ((CarouselLayoutManager)this.target).getClass();
            return 0;
         default: {
            return super.h(view, viewEnd);
         }
      }
   }

   @Override
   public int i(View view, int boxEnd) {
      switch(this.kind){
         case 3:
            ((CarouselLayoutManager)this.target).getClass();
            return 0;
         default: {
            return super.i(view, boxEnd);
         }
      }
   }

   @Override
   public float j(DisplayMetrics displayMetrics) {
      switch(this.kind){
         case 1: {
            // Kinds 1 and 2 divide 100 by the density in dpi as a float; at 400 dpi this gives
            // 0.25.
            float speed = (float)100 / displayMetrics.densityDpi;
            return speed;
         }
         case 2: {
            float speed1 = (float)100 / displayMetrics.densityDpi;
            return speed1;
         }
         default: {
            return super.j(displayMetrics);
         }
      }
   }

   @Override
   public int k(int dx) {
      switch(this.kind){
         case 0:
            // Kind 0 ignores dx for its result and returns 100, after logging dx.
            String message = StringFormatter.concat(dx, "SmoothScroller - DX: ", ", Adjusted Duration (FIXED): 100");
            System.out.println(message);
            return 100;
         case 1:
            // Kind 1 caps the base result at 100, which limits e's time for that kind to ceil(100
            // / 0.3356) = 298.
            return Math.min(100, super.k(dx));
         default: {
            return super.k(dx);
         }
      }
   }
}
