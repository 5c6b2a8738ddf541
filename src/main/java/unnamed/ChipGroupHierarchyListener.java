/*
 * Keeps the chip group's checkable registry in step with its children. Each Chip added directly to
 * the group is keyed by its view id, checked in the group if it is already checked, and given an
 * internal checked-change listener. A removed Chip loses that listener and its registry entries.
 * Every add or remove event, Chip or not, is then passed to the optional delegate after this
 * bookkeeping.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

  public final ChipGroup chipGroup;

  public ViewGroup.OnHierarchyChangeListener delegate;

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ChipGroup chipGroup = this.chipGroup;
    if (parent == chipGroup && (child instanceof Chip)) {
      // Registry entries are keyed by id, so a chip without one (-1) gets a generated id first;
      // otherwise every id-less chip would share one key.
      if (child.getId() == -1) {
        child.setId(View.generateViewId());
      }
      ServiceHolder2 group = chipGroup.checkableGroup;
      Chip chip = (Chip) child;
      ((HashMap) group.checkables).put(Integer.valueOf(chip.getId()), chip);
      if (chip.isChecked()) {
        group.check(chip);
      }
      chip.setInternalOnCheckedChangeListener(new AuthSessionManager(group, (byte) 10));
    }
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    if (parent == this.chipGroup && (child instanceof Chip)) {
      ServiceHolder2 group = this.chipGroup.checkableGroup;
      CheckableItem item = (Chip) child;
      // The listener is cleared before the entries are dropped, so the removed chip no longer
      // reports checks to the group.
      item.setInternalOnCheckedChangeListener(null);
      ((HashMap) group.checkables).remove(Integer.valueOf(item.getId()));
      ((HashSet) group.checkedIds).remove(item.getId());
    }
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
  }

  public ChipGroupHierarchyListener(ChipGroup chipGroup) {
    this.chipGroup = chipGroup;
  }
}
