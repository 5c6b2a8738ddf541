package unnamed;

import android.os.Parcelable;

public final class CinemaViewModel extends BaseViewModel {

    public NavSubscription subscription;

    public SectionStore sectionStore;

    public Parcelable savedState;
    public boolean restored;
    public String tag;

    // Cleanup saat ViewModel mati
    @Override
    public final void onCleared() {
        // Detaches the store (clears target, bumps version, marks inactive) before dropping the
        // reference. A null store is skipped.
        SectionStore sectionStore = this.sectionStore;
        if (sectionStore != null) {
            sectionStore.target = null;
            sectionStore.version += 1L;
            sectionStore.active = false;
        }
        this.sectionStore = null;
    }
}
