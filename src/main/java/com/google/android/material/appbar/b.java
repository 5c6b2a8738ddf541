/*
 * Adds expand and collapse accessibility actions for an AppBarLayout inside a CoordinatorLayout,
 * and performs them when an accessibility service asks. Node setup reports the bar as a ScrollView
 * and may add actions only when the bar has a scroll range, a sibling uses ScrollingViewBehavior,
 * and some bar child has scroll flags. The action handler repeats the sibling search and either
 * calls setExpanded or passes a pre-scroll to the behavior.
 */
package com.google.android.material.appbar;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.AppBarLayoutParams;
import unnamed.CoordinatorLayoutParams;
import unnamed.NodeWrapper;
import unnamed.t2;
import unnamed.u2;

public final class b extends t2 {
  public final AppBarLayout.BaseBehavior f;
  public final AppBarLayout d;
  public final CoordinatorLayout e;

  public b(
      CoordinatorLayout coordinatorLayout,
      AppBarLayout.BaseBehavior behavior,
      AppBarLayout appBarLayout) {
    this.f = behavior;
    this.d = appBarLayout;
    this.e = coordinatorLayout;
  }

  @Override
  public final void d(View host, NodeWrapper info) {
    this.a.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

    info.setClassName(ScrollView.class.getName());

    // A bar with no scroll range keeps the ScrollView class name but gets no actions.
    if (d.getTotalScrollRange() == 0) {
      return;
    }

    View scrollingContentView = null;
    // Takes the first coordinator child whose behavior is ScrollingViewBehavior; without one, no
    // action is added.
    for (int i = 0, z = e.getChildCount(); i < z; i++) {
      View childAt = e.getChildAt(i);
      if (((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior
          instanceof AppBarLayout.ScrollingViewBehavior) {
        scrollingContentView = childAt;
        break;
      }
    }

    if (scrollingContentView == null) {
      return;
    }

    // The first child with any scroll flags decides which actions are offered.
    int z = d.getChildCount();
    for (int i = 0; i < z; i++) {
      AppBarLayoutParams childParams =
          (AppBarLayoutParams) d.getChildAt(i).getLayoutParams();
      if (childParams.scrollFlags != 0) {
        // Compares f.y() with minus the total scroll range and then with 0; each mismatch adds one
        // action and marks the node scrollable.
        if (f.y() != -d.getTotalScrollRange()) {
          info.addAction(u2.h);
          info.setScrollable(true);
        }
        if (f.y() != 0) {
          // While the content can still scroll up, the second action is added only if the bar
          // reports a nonzero down nested pre-scroll range.
          if (scrollingContentView.canScrollVertically(-1)) {
            // Negative offset means we should scroll up the y-axis to expand.
            int preScrollRange = -d.getDownNestedPreScrollRange();
            if (preScrollRange != 0) {
              info.addAction(u2.i);
              info.setScrollable(true);
            }
          } else {
            info.addAction(u2.i);
            info.setScrollable(true);
          }
        }
        return;
      }
    }
  }

  // Handler for the expand/collapse actions we added.
  @Override
  public final boolean g(View child, int action, Bundle args) {
    // 4096 is scroll forward (collapse), 8192 is scroll backward (expand).
    if (action == 4096) {
      d.setExpanded(false);
      return true;
    }
    // Mirrors the node setup: with f.y() at 0 the action is refused; otherwise the same sibling
    // search chooses between a pre-scroll through f.D with the negated range and a plain
    // setExpanded(true).
    if (action == 8192) {
      if (f.y() != 0) {
        View scrollingContentView = null;
        for (int i = 0, z = e.getChildCount(); i < z; i++) {
          View childAt = e.getChildAt(i);
          if (((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior
              instanceof AppBarLayout.ScrollingViewBehavior) {
            scrollingContentView = childAt;
            break;
          }
        }
        if (scrollingContentView.canScrollVertically(-1)) {
          // Negative offset means we should scroll up the y-axis to expand.
          int preScrollRange = -d.getDownNestedPreScrollRange();
          if (preScrollRange != 0) {
            f.D(
                e,
                d,
                scrollingContentView,
                preScrollRange,
                new int[] {0, 0});
            return true;
          }
          // Refused when the content can scroll up but the pre-scroll range is 0, the same case in
          // which node setup adds no action.
          return false;
        }
        d.setExpanded(true);
        return true;
      }
      return false;
    }
    // Every other action goes to the superclass handler.
    return super.g(child, action, args);
  }
}
