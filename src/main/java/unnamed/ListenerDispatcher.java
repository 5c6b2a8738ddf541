package unnamed;

import android.view.View;

import app.zaldero.com.ChannelListActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class ListenerDispatcher extends PlaybackCallback {
    public final byte kind;
    public final Object target;

    public ListenerDispatcher() {
        super();
        this.kind = (byte) 1;
        this.target = new ArrayList(3);
    }

    public ListenerDispatcher(Object obj, byte kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override // unnamed.PlaybackCallback
    public final void onErrorReceived(int errorCode) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ChannelListActivity channelListActivity = (ChannelListActivity) obj;
                channelListActivity.initialTabSelected = errorCode == 1;
                channelListActivity.updateSubtitleCount();
                return;
            case 1:
                try {
                    ArrayList<PlaybackCallback> arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        arrayList.get(i).onErrorReceived(errorCode);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    p85.o("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            case 2:
                ((jg1) obj).b(false);
                return;
            case 3:
                ej5 pageHost = (ej5) obj;
                androidx.recyclerview.widget.c pageAdapter = pageHost.d0;
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
                View pageView = pageHost.b0;
                if (pageView != null) {
                    pageView.post(new dj5(pageHost, errorCode, (byte) 0));
                    return;
                }
                return;
            default:
                gj5 otherPageHost = (gj5) obj;
                androidx.recyclerview.widget.c otherPageAdapter = otherPageHost.d0;
                if (otherPageAdapter != null) {
                    otherPageAdapter.notifyDataSetChanged();
                }
                View otherPageView = otherPageHost.b0;
                if (otherPageView != null) {
                    otherPageView.post(new fj5(otherPageHost, errorCode, (byte) 0));
                    return;
                }
                return;
        }
    }

    @Override // unnamed.PlaybackCallback
    public final void onProgressChanged(int position, float speed, int duration) {
        switch (this.kind) {
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((PlaybackCallback) arrayList.get(i)).onProgressChanged(position, speed, duration);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    p85.o("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            default:
                return;
        }
    }

    @Override // unnamed.PlaybackCallback
    public final void onStatusChanged(int errorCode) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((PlaybackCallback) arrayList.get(i)).onStatusChanged(errorCode);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    p85.o("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            case 2:
                ((jg1) obj).b(false);
                return;
            default:
                return;
        }
    }
}
