/*
 * Holds one screen's state across configuration changes: a coroutine job, a FeedState store, the
 * saved scroll position, a snapshot bundle and several flags. onCleared detaches the store when
 * the ViewModel is destroyed.
 */
package unnamed;

import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;

public final class CinemaViewModel extends ViewModel {

    public Job subscription;

    public FeedState store;

    public Parcelable scrollState;
    public StateBundle snapshot;
    public boolean continueRemoved;
    public boolean restored;
    public String owner;

    // Cleanup saat ViewModel mati
    @Override
    public final void onCleared() {
        FeedState sectionStore = this.store;
        if (sectionStore != null) {
            // Detaches the listener, bumps generation and marks the store inactive before the
            // reference is dropped.
            sectionStore.changeListener = null;
            sectionStore.generation += 1L;
            sectionStore.active = false;
        }
        this.store = null;
    }
}
