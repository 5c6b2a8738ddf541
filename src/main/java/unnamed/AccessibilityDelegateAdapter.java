/*
 * Gives several unrelated widgets their accessibility behaviour through one delegate type. The
 * byte `kind` chooses a branch in every callback, and `target` holds the widget or owner object,
 * which each branch casts to the type it expects. Most branches first let the wrapped or base
 * delegate fill in the event or node, then adjust it. The adjustments include dismiss actions,
 * checked state, the drawer class name with focus removed, a toggle button's position, a calendar
 * click label, a navigation role description, and ViewPager paging. A kind that a callback does
 * not list falls through to the superclass.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import java.util.WeakHashMap;

public final class AccessibilityDelegateAdapter extends AccessibilityDelegateBase {
    /**
     * Branch selector, using the values 0 to 8. The pairing of kind and target is fixed at
     * construction and never changes.
     */
    public final byte kind;
    /**
     * The object is cast by every branch without a type check, so its type must match `kind`, or
     * the callback throws ClassCastException. Examples: kind 3 needs a DrawerLayout and kind 8
     * needs a ViewPager.
     */
    public final Object target;

    /**
     * Fixes the kind to 3, the DrawerLayout branch, which is the only kind this constructor can
     * produce.
     */
    public AccessibilityDelegateAdapter(DrawerLayout drawerLayout) {
        super();
        this.kind = (byte) 3;
        this.target = drawerLayout;
    }

    @Override 
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (kind) {
            case 3:
                DrawerLayout drawerLayout = (DrawerLayout) target;
                // For event type 32 the method returns true without calling the original delegate,
                // so that delegate never populates this event. Every other event type goes to the
                // original delegate, whose result is returned.
                if (accessibilityEvent.getEventType() == 32) {
                    accessibilityEvent.getText();
                    View drawerView = drawerLayout.g();
                    if (drawerView != null) {
                        int i = drawerLayout.i(drawerView);
                        WeakHashMap weakHashMap = ViewCompat.viewMap;
                        Gravity.getAbsoluteGravity(i, drawerLayout.getLayoutDirection());
                    }
                } else {
                    return this.originalDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
                }
                return true;
            default:
                // Kinds other than 3 keep the superclass behaviour.
                return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        androidx.viewpager.widget.PagerAdapter currentAdapter;
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 2:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // Copies the button's `d` field into the event, the same field that supplies the
                // node's checked state in onInitializeAccessibilityNodeInfo.
                accessibilityEvent.setChecked(((CheckableImageButton) obj).d);
                return;
            case 3:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
            case 8:
                ViewPager viewPager = (ViewPager) obj;
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(ViewPager.class.getName());
                androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();
                // Scrollable only when an adapter exists and has at least two pages. A one-page or
                // adapter-less pager reports false.
                accessibilityEvent.setScrollable(pagerAdapter != null && pagerAdapter.getCount() > 1);
                // On scroll events the adapter is read again. From and to are both the current
                // page, for example count 5 with from 3 and to 3.
                if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && (currentAdapter = viewPager.getAdapter()) != null) {
                    accessibilityEvent.setItemCount(currentAdapter.getCount());
                    accessibilityEvent.setFromIndex(viewPager.getCurrentItem());
                    accessibilityEvent.setToIndex(viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                // Kinds 0, 1 and 4 to 7 add nothing to the event.
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        int i = kind;
        int childIndex = 0;
        Object obj = target;
        View.AccessibilityDelegate accessibilityDelegate = originalDelegate;
        switch (i) {
            // The node is always dismissable here. ACTION_DISMISS is handled in
            // performAccessibilityAction kind 0.
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                nodeInfo.addActionId(AccessibilityNodeInfo.ACTION_DISMISS);
                accessibilityNodeInfo.setDismissable(true);
                return;
            case 1:
                AccessibilityNodeInfo accessibilityNodeInfo2 = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                // Offers dismiss only while the dialog is cancelable. performAccessibilityAction
                // checks the same flag, so the action and its handling agree.
                if (((BottomSheetDialog) obj).cancelable) {
                    nodeInfo.addActionId(AccessibilityNodeInfo.ACTION_DISMISS);
                    accessibilityNodeInfo2.setDismissable(true);
                    return;
                } else {
                    accessibilityNodeInfo2.setDismissable(false);
                    return;
                }
            case 2:
                AccessibilityNodeInfo accessibilityNodeInfo3 = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo3);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                // Checkable comes from field `e` and checked from field `d`, read fresh on each
                // node build.
                accessibilityNodeInfo3.setCheckable(checkableImageButton.e);
                accessibilityNodeInfo3.setChecked(checkableImageButton.d);
                return;
            case 3:
                int[] iArr = DrawerLayout.C;
                AccessibilityNodeInfo accessibilityNodeInfo4 = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo4);
                nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                // The drawer container reports itself as neither focusable nor focused, and the
                // two focus actions the wrapped delegate may have added are stripped.
                accessibilityNodeInfo4.setFocusable(false);
                accessibilityNodeInfo4.setFocused(false);
                accessibilityNodeInfo4.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.FOCUS.action);
                accessibilityNodeInfo4.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.CLEAR_FOCUS.action);
                return;
            case 4:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                int groupState = MaterialButtonToggleGroup.s;
                // Stays -1 when the view is not a MaterialButton or is not found among the group's
                // children.
                int buttonIndex = -1;
                if (view instanceof MaterialButton) {
                    int visibleCount = 0;
                    // Counts visible MaterialButton children that come before the view. With
                    // children [A visible, B GONE, C] and view C, buttonIndex is 1, because B is
                    // skipped.
                    while (childIndex < materialButtonToggleGroup.getChildCount()) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            buttonIndex = visibleCount;
                            break;
                        }
                        if (materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton && materialButtonToggleGroup.getChildAt(childIndex).getVisibility() != View.GONE) {
                            visibleCount++;
                        }
                        childIndex++;
                    }
                }
                nodeInfo.setCollectionItemInfo(KeyHandle.obtainItemInfo(0, 1, buttonIndex, 1, false, ((MaterialButton) view).u));
                return;
            case 5:
                CalendarFragment calendar = (CalendarFragment) obj;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                // The click label names the mode the toggle switches to. If the year frame is
                // visible the label asks for day selection, otherwise year selection.
                nodeInfo.addAction(new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_CLICK, (calendar.yearFrame.getVisibility() == View.VISIBLE ? calendar.getString(R.string.mtrl_picker_toggle_to_day_selection) : calendar.getString(R.string.mtrl_picker_toggle_to_year_selection)) ));
                return;
            case 6:
                AccessibilityNodeInfo accessibilityNodeInfo5 = nodeInfo.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo5);
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) obj;
                accessibilityNodeInfo5.setCheckable(navigationMenuItemView.x);
                String string = navigationMenuItemView.getResources().getString(R.string.item_view_role_description);
                accessibilityNodeInfo5.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", string);
                return;
            case 7:
                ItemAccessibilityDelegate itemDelegate = (ItemAccessibilityDelegate) obj;
                // Unlike the other branches, this one hands the wrapper itself to the item
                // delegate's default delegate.
                itemDelegate.defaultDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                RecyclerView recyclerView = itemDelegate.recyclerView;
                recyclerView.getClass();
                // The view's adapter position is looked up, and an item is fetched only when the
                // adapter is an ItemListAdapter.
                int position = RecyclerView.N(view);
                androidx.recyclerview.widget.c adapter = recyclerView.getAdapter();
                if (adapter instanceof ItemListAdapter) {
                    ((ItemListAdapter) adapter).getItem(position);
                    return;
                }
                return;
            // Serves kind 8 and any kind not listed above, always treating target as a ViewPager.
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                nodeInfo.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) obj;
                androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();
                nodeInfo.setScrollable(pagerAdapter != null && pagerAdapter.getCount() > 1);
                // Each scroll action is added only in a direction the pager can move now, so the
                // first page offers forward only.
                if (viewPager.canScrollHorizontally(1)) {
                    nodeInfo.addActionId(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    nodeInfo.addActionId(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                    return;
                }
                return;
        }
    }

    @Override 
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (kind) {
            case 3:
                int[] iArr = DrawerLayout.C;
                // Drawer events go straight to the original delegate instead of the superclass.
                return this.originalDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            default:
                return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }

    @Override 
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        byte b = kind;
        Object obj = target;
        switch (b) {
            case 0:
                if (i != AccessibilityNodeInfo.ACTION_DISMISS) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                ((DismissibleBar) obj).dispatchDismiss(3);
                return true;
            case 1:
                // When the dialog is not cancelable, dismiss is passed on unhandled, matching the
                // node setup.
                if (i != AccessibilityNodeInfo.ACTION_DISMISS || !((BottomSheetDialog) obj).cancelable) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                ((BottomSheetDialog) obj).cancel();
                return true;
            case 7:
                return ((ItemAccessibilityDelegate) obj).defaultDelegate.performAccessibilityAction(view, i, bundle);
            case 8:
                ViewPager viewPager = (ViewPager) obj;
                // The superclass gets the first chance. Paging happens only when it declines.
                boolean performAccessibilityAction = super.performAccessibilityAction(view, i, bundle);
                if (performAccessibilityAction) {
                    return performAccessibilityAction;
                }
                // Moves one page per action when movement is possible, for example page 2 becomes
                // 3 on forward. An impossible move returns false.
                if (i != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                    if (i != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD || !viewPager.canScrollHorizontally(-1)) {
                        return false;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return true;
                }
                if (!viewPager.canScrollHorizontally(1)) {
                    return false;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }

    /**
     * General constructor. The caller must pick a kind whose casts match the target's type.
     */
    public AccessibilityDelegateAdapter(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
