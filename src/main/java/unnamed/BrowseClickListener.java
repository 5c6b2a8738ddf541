/*
 * Opens VodBrowseActivity from a CinemaFragment when a view is clicked, putting the title and any
 * optional filters that are set into the intent. Clicks are ignored while the fragment is not
 * attached. A toast is shown instead of navigating when the connectivity check fails.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.VodBrowseActivity;

public final class BrowseClickListener implements View.OnClickListener {
    public final CinemaFragment host;
    public final String title;
    public final String contentType;
    /**
     * These Boolean filters are nullable: null leaves the extra out of the intent entirely rather
     * than sending false.
     */
    public final Boolean isAnimation;
    public final Boolean hasPersianDub;
    public final Boolean hasPersianSubtitle;
    public final boolean openFilters;

    public BrowseClickListener(CinemaFragment host, String title, String contentType, Boolean isAnimation,
                               Boolean hasPersianDub, Boolean hasPersianSubtitle, boolean openFilters) {
        this.host = host;
        this.title = title;
        this.contentType = contentType;
        this.isAnimation = isAnimation;
        this.hasPersianDub = hasPersianDub;
        this.hasPersianSubtitle = hasPersianSubtitle;
        this.openFilters = openFilters;
    }

    @Override
    public final void onClick(View view) {
        CinemaFragment host = this.host;
        if (!host.isAdded()) {
            return;
        } else if (!host.isAdded() || host.apiClient == null || ApiClient.checkNetworkConnection(host.getContext())) {
            Intent intent = new Intent(host.getContext(), VodBrowseActivity.class);
            intent.putExtra("title", title);
            String contentType = this.contentType;
            // TextUtils.isEmpty treats null and "" alike, so either one omits content_type.
            if (!TextUtils.isEmpty(contentType)) {
                intent.putExtra("content_type", contentType);
            }
            if (this.isAnimation != null) {
                intent.putExtra("is_animation", (Boolean) this.isAnimation);
            }
            if (this.hasPersianDub != null) {
                intent.putExtra("has_persian_dub", (Boolean) this.hasPersianDub);
            }
            if (this.hasPersianSubtitle != null) {
                intent.putExtra("has_persian_subtitle", (Boolean) this.hasPersianSubtitle);
            }
            // Because openFilters is a primitive, open_filters is always sent, even when it is
            // false.
            intent.putExtra("open_filters", this.openFilters);
            host.startActivity(intent);
        } else {
            ToastUtils.show(host.getContext(), R.string.no_internet_connection, 0);
        }
    }
}
