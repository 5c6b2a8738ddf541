package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.List;

/**
 * A {@link androidx.coordinatorlayout.widget.CoordinatorLayout} behavior which coordinates how its child should be positioned
 * relative to the {@link com.google.android.material.appbar.AppBarLayout}.
 */
public abstract class AppBarDependentBehavior extends CoordinatorBehavior {

  public final Rect childRect = new Rect();
  public final Rect outRect = new Rect();

  public int childOffset = 0;
  public int maxOverlap;

  public AppBarDependentBehavior() {
    // Default constructor for instantiating behaviors.
  }

  @Override
  public final boolean onMeasureChild(
      CoordinatorLayout parent,
      View child,
      int parentWidthMeasureSpec,
      int widthUsed,
      int heightMeasureSpec) {
    int childLpHeight = child.getLayoutParams().height;

    if (childLpHeight == LayoutParams.MATCH_PARENT ||
        childLpHeight == LayoutParams.WRAP_CONTENT) {
      // If the menu's height is set to match_parent/wrap_content then measure it
      // with the maximum visible height

      List<View> dependencies = parent.j(child);
      AppBarLayout appBar = AppBarLayout.ScrollingViewBehavior.z(dependencies);
      if (appBar != null) {
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (availableHeight > 0) {
          if (appBar.getFitsSystemWindows()) {
            SystemInsets parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null) {
              availableHeight += parentInsets.getTopInset()
                  + parentInsets.getBottomInset();
            }
          }
        } else {
          availableHeight = parent.getHeight();
        }
        //noinspection UnnecessaryLocalVariable
        int height = availableHeight + appBar.getTotalScrollRange();

        int menuTop = appBar.getMeasuredHeight();

        if (this instanceof SearchBar.ScrollingViewBehavior) {
          // If the header can overlap the child then we pretend we only used the height until
          // the menu top and let it go under the header
          child.setTranslationY(-menuTop);
        } else {
          child.setTranslationY(0);
          //noinspection UnnecessaryLocalVariable
          int usedHeight = menuTop;
          height -= usedHeight;
        }

        int heightSpec = childLpHeight == LayoutParams.MATCH_PARENT
            ? View.MeasureSpec.EXACTLY
            : View.MeasureSpec.AT_MOST;
        parent.q(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            View.MeasureSpec.makeMeasureSpec(height, heightSpec));
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    List<View> dependencies = parent.j(child);
    View header = AppBarLayout.ScrollingViewBehavior.z(dependencies);

    if (header != null) {
      BehaviorLayoutParams lp = (BehaviorLayoutParams) child.getLayoutParams();
      int left = parent.getPaddingLeft() + lp.leftMargin;
      int top = header.getBottom() + lp.topMargin;

      int right =
          parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
      int bottom =
          parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
      childRect.set(left, top, right, bottom);

      SystemInsets parentInsets = parent.getLastWindowInsets();
      if (parentInsets != null
          && parent.getFitsSystemWindows()
          && !child.getFitsSystemWindows()) {
        // If we're set to handle insets but this child isn't, then it has been measured as
        // if there are no insets. We need to lay it out to match horizontally.
        // Top and bottom and already handled in the logic above
        childRect.left += parentInsets.getLeftInset();
        childRect.right -= parentInsets.getRightInset();
      }

      // Without an explicit gravity the child goes to the top start corner
      int gravity = lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity;

      final int menuWidth = child.getMeasuredWidth();
      final int menuHeight = child.getMeasuredHeight();

      Rect out = outRect;
      Gravity.apply(gravity, menuWidth, menuHeight, childRect, out, layoutDirection);
      int overlap = computeOverlap(header);

      // Now offset us so that we do not overlap the header.
      // If the header can overlap the child then we put the top of the menu at the top
      // of the header and then slide it up by the overlap amount
      child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);

      // Update our offset field
      childOffset = out.top - header.getBottom();
    } else {
      // Let the parent lay it out by default
      parent.p(layoutDirection, child);
      childOffset = 0;
    }
  }


  /**
   * Computes the overlap to use between the child and the given header.
   * <p>
   * The overlap follows the header's scroll progress and is clamped to {@link #maxOverlap}.
   */
  public final int computeOverlap(View header) {
    if (maxOverlap == 0) {
      return 0;
    }

    float considerableScroll = 0f;
    if (header instanceof AppBarLayout) {
      AppBarLayout appBar = (AppBarLayout) header;

      // This is our available range to scroll, we ignore the down pre scroll range because
      // our child can never scroll into it
      final int totalScrollRange = appBar.getTotalScrollRange();
      final int pendingDownRange = appBar.getDownNestedPreScrollRange();

      // This is how much we have moved
      int scroll = 0;
      LayoutBehavior behavior =
          ((BehaviorLayoutParams) appBar.getLayoutParams()).behavior;
      if (behavior instanceof AppBarLayout.BaseBehavior) {
        scroll = ((AppBarLayout.BaseBehavior) behavior).y();
      }

      if (pendingDownRange != 0    // if we have a known down range
          && totalScrollRange + scroll <= pendingDownRange) {
        // We can't scroll into the down range so clamp the proportion
        considerableScroll = 0f;
      } else {
        // So here we know that we can scroll into the down range, so we
        // clamp the scroll based on the available range and our total scroll range
        int availableRange = totalScrollRange - pendingDownRange;
        if (availableRange == 0) {
          // Zero out the proportion
          considerableScroll = 0f;
        } else {
          // Our available scrolling range is totalScrollRange - pendingDownRange,
          // make the scroll start from 0 and calculate the proportion value
          considerableScroll = 1f + (scroll / (float) availableRange);
        }
      }
    }

    return NumberUtil.clamp(
        (int) (considerableScroll * maxOverlap), 0, maxOverlap);
  }

  public AppBarDependentBehavior(int ignored) {
    super(0);
  }
}
