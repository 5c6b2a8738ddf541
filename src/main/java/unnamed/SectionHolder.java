package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import org.json.JSONObject;

/**
 * The home tab's row callbacks, one object per row, chosen by kind:
 * 0 the static continue-watching row, 1 a server continue-watching row, 2 a watch-history row
 * (a card opens the title's details), 3 a people row (a person opens the cast page), 4 a radio
 * logo row (see ActionClickListener2: the channel opens in the radio tab), 5 a comments row, 6 a
 * collections row, 7 to 11 the episode, plain, hero, backdrop and poster rows (a card goes through
 * HomeFragment.onContentClicked), 12 pull-to-refresh (the home is loaded again from the server).
 * section is the server section the row was built from (kinds 1 to 11), else null.
 */
public final class SectionHolder implements ContinueWatchingCallback, RefreshListener,
        FeaturedPagerAdapter.OnItemClickListener {
    public final HomeFragment owner;
    public final JSONObject section;
    public final byte kind;

    public SectionHolder(HomeFragment owner, byte kind) {
        this(owner, null, kind);
    }

    public SectionHolder(HomeFragment owner, JSONObject section, byte kind) {
        this.owner = owner;
        this.section = section;
        this.kind = kind;
    }

    /** Kind 12: the user pulled the page; the sections are loaded again, skipping the cache. */
    @Override
    public final void onRefresh() {
        if (owner.isAdded()) {
            owner.loadHome(true);
        }
    }

    /** Kinds 0 to 2: a continue-watching or history card opens the title's details page. */
    @Override
    public final void onItemClick(VodPlaybackProgressUiModel item) {
        if (item == null || !owner.isAdded() || TextUtils.isEmpty(item.contentKey)) {
            return;
        }
        String mediaType = "series".equals(item.resolveContentType()) ? "series" : "movie";
        Intent intent = new Intent(owner.requireContext(), VideoDetailsActivity.class);
        intent.putExtra("id", item.contentId);
        intent.putExtra("unique_code", item.contentKey);
        intent.putExtra("vod_unique_code", item.contentKey);
        intent.putExtra("content_type", mediaType);
        intent.putExtra("media_type", mediaType);
        if ("series".equals(mediaType)) {
            intent.putExtra("series_id", (int) item.contentId);
        } else {
            intent.putExtra("movie_id", (int) item.contentId);
        }
        owner.startActivity(intent);
    }

    /** Kind 3: a person of a people row opens the cast page; ids of zero or below open nothing. */
    public final void onPersonClicked(SearchPersonItem person) {
        if (person == null || person.getPersonId() <= 0L || !owner.isAdded()) {
            return;
        }
        Intent intent = new Intent(owner.requireContext(), CastActivityDetails.class);
        intent.putExtra("person_id", person.getPersonId());
        owner.startActivity(intent);
    }

    /** Kinds 5 to 11: a card of a row. */
    @Override
    public final void onItemClick(Object item) {
        if (item instanceof MediaCard) {
            owner.onContentClicked((MediaCard) item);
        } else if (item instanceof SearchPersonItem) {
            onPersonClicked((SearchPersonItem) item);
        } else if (item instanceof Channel) {
            owner.openRadio((Channel) item);
        } else if (item instanceof VodPlaybackProgressUiModel) {
            onItemClick((VodPlaybackProgressUiModel) item);
        }
    }
}
