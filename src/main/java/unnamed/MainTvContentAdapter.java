/*
 * Feeds several RecyclerView screens from one adapter, with the numeric kind choosing how every
 * callback behaves. The shared fields are reused per kind: for episodes, items holds the activity
 * and selection holds the episode list, while card kinds keep a list of rows in items and the card
 * listener in selection. The updating flag picks a label format, a compact layout or a column
 * count depending on kind. Card rows are bound slot by slot, and each filled slot gets a key
 * listener that knows its index, the row size and the header-settings listener held in
 * menuPresenter.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.List;

// One adapter for several lists; kind 0 shows episodes, 1 a navigation menu, 2 country rows and any other value topic rows.
public final class MainTvContentAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction and read by every callback to pick its branch.
     */
    public final byte kind;

    /**
     * Holds the episode screen's activity for kind 0, used only as the inflater context; for the
     * other kinds it holds an ArrayList whose elements are rows, each a List of CardItem.
     */
    public final Object items;

    /**
     * Holds the episode List for kind 0 and the CategoryAdapterListener passed to each card for
     * the other kinds.
     */
    public Object selection;

    /**
     * For kind 0 it selects the alternative number-label strings, for kind 2 it selects the
     * compact row layout through view type 1, and for topic rows it makes the key listeners use 3
     * columns instead of 2.
     */
    public boolean updating;

    /**
     * Holds the episode click listener for kind 0; the card kinds cast it to the header-settings
     * listener, and the card constructor does not set it.
     */
    public Object menuPresenter;

    /**
     * Builds a card adapter with an empty row list; kind 3 and every other value take identical
     * steps, so rows must be added to items after construction.
     */
    public MainTvContentAdapter(CategoryAdapterListener cardListener, byte kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 3:
                this.items = new ArrayList();
                this.selection = cardListener;
                return;
            default:
                this.items = new ArrayList();
                this.selection = cardListener;
                return;
        }
    }

    /**
     * Builds the kind 0 episode adapter, putting the activity, list and listener into the shared
     * fields described above.
     */
    public MainTvContentAdapter(VideoDetailsActivity activity, List episodes, boolean updating, EpisodeClickListener clickListener) {
        super();
        this.kind = 0;
        this.items = activity;
        this.selection = episodes;
        this.updating = updating;
        this.menuPresenter = clickListener;
    }

    // Left out: kind 1 constructor: Material NavigationMenuAdapter copy (NavigationMenuPresenter's package-private fields; nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt

    public final int getChildCount(int groupPosition) {
        // Returns the card count of one row, or 0 for an out-of-range index; both branches do the
        // same thing. With rows [[a,b,c],[d]], index 1 gives 1 and index 5 gives 0.
        byte kind = this.kind;
        Object items = this.items;
        switch (kind) {
            case 2:
                ArrayList ar = (ArrayList)items;
                return groupPosition < 0 || groupPosition >= ar.size() ? 0 : ((List)ar.get(groupPosition)).size();
            default:
                ar = (ArrayList)items;
                return groupPosition < 0 || groupPosition >= ar.size() ? 0 : ((List)ar.get(groupPosition)).size();
        }
    }

    // Left out: kind 1 buildMenuItems and setCheckedItem: Material NavigationMenuAdapter copy (package-private menu internals; nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt

    @Override
    public final int getItemCount() {
        byte kind = this.kind;
        Object items = this.items;
        // Kind 0 counts episodes in selection; every other kind counts rows, so one adapter
        // position is one whole row of cards.
        switch (kind) {
            case 0:
                return ((List)selection).size();
            case 1:
                return ((ArrayList)items).size();
            case 2:
                return ((ArrayList)items).size();
            default:
                return ((ArrayList)items).size();
        }
    }

    @Override
    public final long getItemId(int position) {
        // Kind 1 uses the position itself as a stable id; the others fall back to RecyclerView's
        // default, which reports no id.
        switch (this.kind) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.kind) {
            // Left out: getItemViewType kind 1: Material NavigationMenuAdapter copy (nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt
            case 2:
                // Every row in a kind 2 list shares one view type, so flipping updating on a live
                // adapter changes which layout new holders inflate.
                return this.updating ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        byte kind = this.kind;
        Object items = this.items;
        Drawable ripple;
        switch (kind) {
            case 0:
                EpisodeViewHolder holder = (EpisodeViewHolder) _holder;
                EpisodeItem item = (EpisodeItem) ((List) this.selection).get(position);
                // With no thumbnail the placeholder is set directly, with no image request.
                if (!TextUtils.isEmpty(item.thumbnail)) {
                    ImageRequest2 imageRequest = ImageLoader.get().load(item.thumbnail);
                    imageRequest.placeholder(R.drawable.place_holder_portrait);
                    imageRequest.into(holder.posterImage, null);
                } else {
                    holder.posterImage.setImageResource(R.drawable.place_holder_portrait);
                }

                TextView numberView = holder.numberText;
                int season = item.seasonNumber;
                // The label is season, separator and episode number, built from the "S" and " · E"
                // strings or, when updating is set, from the alternative escaped strings.
                numberView.setText(this.updating
                        ? StringConcat.withNumber(season, "\u0641\u0635\u0644 ", " \u00b7 \u0642\u0633\u0645\u062a ").append(item.episodeNumber).toString()
                        : StringConcat.withNumber(season, "S", " \u00b7 E").append(item.episodeNumber).toString());
                String title = item.title;
                // When a show title exists it is joined before the episode title with an en dash;
                // otherwise only the episode title is shown.
                String epTitle = !TextUtils.isEmpty(item.showTitle)
                        ? StringJoin.join(new StringBuilder(), item.showTitle, " \u2013 ", title)
                        : title;
                holder.titleText.setText((CharSequence) epTitle);
                // The click listener captures this adapter and the item, with 4 as its action
                // code.
                holder.card.setOnClickListener(new ActionClickListener2(this, item, (byte) 4));
                return;
            // Left out: onBindViewHolder kind 1: Material NavigationMenuAdapter copy (NavigationMenuItemView/presenter package-private members; nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt
            case 2:
                CountryRowViewHolder holder3 = (CountryRowViewHolder) _holder;
                List row = (List) ((ArrayList)items).get(position);
                CategoryAdapterListener cardListener = (CategoryAdapterListener) this.selection;
                CategoryAdapterListener headerSettingsListener = (CategoryAdapterListener) this.menuPresenter;

                // Walks every card slot in the holder, not just the row's items, so a short last
                // row binds null into its trailing slots and clears them.
                for(int i = 0; i < holder3.cards.length; ++i) {
                    CardItem cardItem = i < row.size() ? (CardItem) row.get(i) : null;

                    CardBinder.bind(holder3.cards[i], cardItem, cardListener);
                    int rowSize = row.size();
                    View view = holder3.cards[i];
                    MaterialCardView topCard;
                    // The focusable card is either the slot view itself or a descendant with the
                    // cardCategoryItem id; anything else leaves it null and the slot gets no key
                    // listener.
                    if (view != null) {
                        if (view instanceof MaterialCardView) {
                            topCard = (MaterialCardView) view;
                        } else {
                            int cardId = R.id.cardCategoryItem;
                            View cardView = view.findViewById(cardId);

                            if (cardView instanceof MaterialCardView) {
                                topCard = (MaterialCardView) cardView;
                            } else {
                                topCard = null;
                            }
                        }
                    } else {
                        topCard = null;
                    }

                    // Only slots holding an item get a key listener. For a row of 3 in a 4-slot
                    // holder, slots 0 to 2 are wired with rowSize 3 and slot 3 is skipped.
                    if (topCard != null && i < rowSize) {
                        topCard.setOnKeyListener(new CountryCardKeyListener(
                                holder3,
                                i,
                                rowSize,
                                headerSettingsListener
                        ));
                    }
                }
                return;
            default:
                CategoryCardViewHolder holder4 = (CategoryCardViewHolder) _holder;
                List row1 = (List) ((ArrayList)items).get(position);
                CategoryAdapterListener cardListener1 = (CategoryAdapterListener) this.selection;
                CategoryAdapterListener headerSettingsListener1 = (CategoryAdapterListener) this.menuPresenter;
                // The column count lets the topic key listener work out card neighbours in the
                // grid: 3 when updating is set, otherwise 2.
                int columns = this.updating ? 3 : 2;

                int i = 0;
                while(i < holder4.cards.length) {
                    CardItem cardItem1 = i < row1.size() ? (CardItem) row1.get(i) : null;

                    CardBinder.bind(holder4.cards[i], cardItem1, cardListener1);
                    int rowSize = row1.size();
                    View view = holder4.cards[i];
                    final MaterialCardView topCard;
                    if (view != null) {
                        if (view instanceof MaterialCardView) {
                            topCard = (MaterialCardView) view;
                        } else {
                            int cardId = R.id.cardCategoryItem;
                            View cardView = view.findViewById(cardId);

                            if (cardView instanceof MaterialCardView) {
                                topCard = (MaterialCardView) cardView;
                            } else {
                                topCard = null;
                            }
                        }
                    } else {
                        topCard = null;
                    }

                    // Same slot lookup and item-only rule as the country rows, but this listener
                    // also receives the column count.
                    if (topCard != null) {
                        int index = i;
                        if (index < rowSize) {
                            TopicCardKeyListener keyListener = new TopicCardKeyListener(
                                    holder4,
                                    index,
                                    rowSize,
                                    columns,
                                    headerSettingsListener1
                            );

                            topCard.setOnKeyListener(keyListener);
                        }
                    }

                    ++i;
                }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (this.kind) {
            case 0:
                // Kind 0 inflates through the activity stored in items rather than the parent's
                // context.
                View view = LayoutInflater.from((VideoDetailsActivity)this.items).inflate(R.layout.item_episode, parent, false);
                holder = new EpisodeViewHolder(view);
                return holder;
            // Left out: onCreateViewHolder kind 1: Material NavigationMenuAdapter copy (presenter's package-private fields; nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt
            case 2:
                // View type 1, produced by getItemViewType when updating is set, selects the
                // compact country layout.
                View v = LayoutInflaterCompat.inflate(parent, viewType == 1 ? R.layout.item_new_main_tv_country_page_compact : R.layout.item_new_main_tv_country_page, parent, false);
                return new CountryRowViewHolder(v);
            default:
                // Every other kind uses the topic page layout whatever the view type.
                v = LayoutInflaterCompat.inflate(parent, R.layout.item_new_main_tv_topic_page, parent, false);
                return new CategoryCardViewHolder(v);
        }

    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The kinds handled here hold nothing that needs releasing when a holder is recycled, so
        // the callback returns at once.
        switch (this.kind) {
            // Left out: onViewRecycled kind 1: Material NavigationMenuAdapter copy (NavigationMenuItemView's package-private fields; nothing creates kind 1); moved to src/main/leftout/unnamed/MainTvContentAdapter.txt
            default:
                return;
        }
    }
}
