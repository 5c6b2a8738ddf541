package unnamed;

import java.util.ArrayList;

/**
 * Receiver of one page of channels from the API client: the page delivered with the last page
 * number and the total, the device being offline, or refreshView when a load ended without a
 * usable page (the view then leaves its loading state).
 */
public interface ChannelsPageCallback {
    void onPage(int page, int lastPage, int total, ArrayList channels);

    void onOffline();

    void refreshView();
}
