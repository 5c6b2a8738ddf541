/*
 * Shows the notifications list in a RecyclerView. onCreate builds a DeviceFetchHandler as the data
 * source and a MixedListAdapter, wires the optional back and mark-all-read buttons, then calls
 * updateList once. updateList reloads the items while holding the handler's lock, replaces the
 * adapter's contents and sets the empty view and the mark-all-read button from the item count and
 * the unread count.
 */
package app.zaldero.com.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceFetchHandler;
import unnamed.ListClickListener;
import unnamed.ClickHandler;
import unnamed.MixedListAdapter;

public class NotificationsActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Also used as the lock in updateList, so loadItems runs while holding this object's monitor.
     */
    public DeviceFetchHandler notifications;
    public MixedListAdapter adapter;
    public View emptyView;
    public TextView markAllReadButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_notifications);

        notifications = new DeviceFetchHandler(this, (byte) 22);
        emptyView = this.findViewById(R.id.notificationsEmptyView);
        markAllReadButton = this.findViewById(R.id.btnNotificationsMarkAllRead);

        RecyclerView recycler = this.findViewById(R.id.recyclerNotifications);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MixedListAdapter(new ClickHandler(this, (byte) 0));
        recycler.setAdapter(adapter);

        View btnBack = this.findViewById(R.id.btnNotificationsBack);
        // Both buttons are optional in the layout, and a listener is attached only when the view
        // exists.
        if (btnBack != null) {
            btnBack.setOnClickListener(new ListClickListener(this, (byte) 0));
        }

        if (markAllReadButton != null) {
            markAllReadButton.setOnClickListener(new ListClickListener(this, (byte) 1));
        }

        updateList();
    }

    /**
     * Public so it can be called again after the data changes. For example, with 3 items of which
     * 0 are unread, the empty view and the mark-all-read button are both hidden.
     */
    public final void updateList() {
        List items;
        synchronized (notifications) {
            items = Collections.unmodifiableList(notifications.loadItems());
        }
        // The adapter's own list is cleared and refilled in place, and notifyDataSetChanged then
        // redraws every row.
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        if (items != null) {
            adapterItems.addAll(items);
        }
        adapter.notifyDataSetChanged();

        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The button is shown only while at least one notification is unread.
        if (markAllReadButton != null) {
            markAllReadButton.setVisibility(
                notifications.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
