/*
 * An abstract ConstraintLayout that gives subclasses an inflation hook and reschedules one update
 * runnable whenever children are added or removed. The constructor inflates the group's layout
 * into itself, installs a ue2 drawable as the background, reads a radius from the clock style and
 * builds the runnable. addView and onViewRemoved both cancel any queued run and post a fresh one,
 * so a burst of changes collapses into one later update.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.zaldero.com.R;

public abstract class RadialViewGroup extends ConstraintLayout {
  public final ue2 background;
  public int radius;
  public final Runnable3 updateRunnable;

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    onInflated();
  }

  public abstract void onInflated();

  public RadialViewGroup(Context context, AttributeSet attr) {
    // materialClockStyle is the default style attribute both here and when the attributes are read
    // below.
    super(context, attr, R.attr.materialClockStyle);
    LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
    ue2 withNew = new ue2();
    this.background = withNew;
    uo3 shapeModel = new uo3(0.5f);
    withNew.setShapeAppearanceModel(withNew.b.a.e(shapeModel));
    withNew.s(ColorStateList.valueOf(-1));
    setBackground(withNew);
    TypedArray styledAttrs = context.obtainStyledAttributes(attr, StyleableIds.RADIAL_VIEW_GROUP, R.attr.materialClockStyle, 0);
    // Index 0 of the styleable array is read as a pixel size, defaulting to 0 when unset.
    int attrRadius = styledAttrs.getDimensionPixelSize(0, 0);
    this.radius = attrRadius;
    Runnable3 runnable = new Runnable3(this, (byte)16);
    this.updateRunnable = runnable;
    styledAttrs.recycle();
  }

  @Override
  public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    int id = child.getId();
    // -1 is View.NO_ID; a child without an id gets a generated one, since ConstraintLayout
    // constraints refer to children by id.
    if (id == -1) {
      int generated = View.generateViewId();
      child.setId(generated);
    }
    Handler h = getHandler();
    // Before the view is attached there is no handler, so no update is queued.
    if (h != null) {
      Runnable3 r = this.updateRunnable;
      // Removing before posting keeps at most one run pending, however many children change in a
      // row.
      h.removeCallbacks(r);
      h.post(r);
    }
  }

  @Override
  public final void setBackgroundColor(int color) {
    // Only the drawable's colour changes, so its shape stays and the background drawable is not
    // replaced.
    this.background.s(ColorStateList.valueOf(color));
  }

  @Override
  public final void onViewRemoved(View child) {
    super.onViewRemoved(child);
    Handler h = getHandler();
    if (h != null) {
      Runnable3 r = this.updateRunnable;
      h.removeCallbacks(r);
      h.post(r);
    }
  }
}
