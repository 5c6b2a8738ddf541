/*
 * Home screen fragment that shows two swipeable pagers of category cards, one for countries and
 * one for topics. onAttach creates the repository, database helper and preferences, and
 * onViewCreated finds the views and gives each pager its adapter. onResume depends on both having
 * run: on every resume it reloads the categories, filters the country list by access level and
 * saved selection, turns categories into colored cards, splits them into pages and redraws the
 * page-dot rows. The focus helpers move view focus onto header buttons or onto card slots in a
 * pager page, and post a retry when the page's view holder isn't bound yet.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MainTvFragment extends Fragment {
    /**
     * Ids of the six card slots in one page view. focusCardInPage tries them in this order,
     * starting at the preferred slot and wrapping around. Six matches the page size used for
     * non-compact pages.
     */
    public static final int[] slotCardIds = new int[]{
            R.id.slotCard1,
            R.id.slotCard2,
            R.id.slotCard3,
            R.id.slotCard4,
            R.id.slotCard5,
            R.id.slotCard6
    };

    /**
     * Six country palettes, each ordered start, end, accent start, accent end. buildCards picks a
     * row by category index modulo 6, so the seventh category (index 6) reuses row 0.
     */
    public static final int[][] countryColorSets = new int[][]{
            {
                    R.color.new_main_tv_country_1_start,
                    R.color.new_main_tv_country_1_end,
                    R.color.new_main_tv_country_1_accent_start,
                    R.color.new_main_tv_country_1_accent_end
            },
            {
                    R.color.new_main_tv_country_2_start,
                    R.color.new_main_tv_country_2_end,
                    R.color.new_main_tv_country_2_accent_start,
                    R.color.new_main_tv_country_2_accent_end
            },
            {
                    R.color.new_main_tv_country_3_start,
                    R.color.new_main_tv_country_3_end,
                    R.color.new_main_tv_country_3_accent_start,
                    R.color.new_main_tv_country_3_accent_end
            },
            {
                    R.color.new_main_tv_country_4_start,
                    R.color.new_main_tv_country_4_end,
                    R.color.new_main_tv_country_4_accent_start,
                    R.color.new_main_tv_country_4_accent_end
            },
            {
                    R.color.new_main_tv_country_5_start,
                    R.color.new_main_tv_country_5_end,
                    R.color.new_main_tv_country_5_accent_start,
                    R.color.new_main_tv_country_5_accent_end
            },
            {
                    R.color.new_main_tv_country_6_start,
                    R.color.new_main_tv_country_6_end,
                    R.color.new_main_tv_country_6_accent_start,
                    R.color.new_main_tv_country_6_accent_end
            }
    };

    /**
     * Topic palettes, chosen by buildCards in the same way as the country ones.
     */
    public static final int[][] topicColorSets = new int[][]{
            {
                    R.color.new_main_tv_topic_1_start,
                    R.color.new_main_tv_topic_1_end,
                    R.color.new_main_tv_topic_1_accent_start,
                    R.color.new_main_tv_topic_1_accent_end
            },
            {
                    R.color.new_main_tv_topic_2_start,
                    R.color.new_main_tv_topic_2_end,
                    R.color.new_main_tv_topic_2_accent_start,
                    R.color.new_main_tv_topic_2_accent_end
            },
            {
                    R.color.new_main_tv_topic_3_start,
                    R.color.new_main_tv_topic_3_end,
                    R.color.new_main_tv_topic_3_accent_start,
                    R.color.new_main_tv_topic_3_accent_end
            },
            {
                    R.color.new_main_tv_topic_4_start,
                    R.color.new_main_tv_topic_4_end,
                    R.color.new_main_tv_topic_4_accent_start,
                    R.color.new_main_tv_topic_4_accent_end
            },
            {
                    R.color.new_main_tv_topic_5_start,
                    R.color.new_main_tv_topic_5_end,
                    R.color.new_main_tv_topic_5_accent_start,
                    R.color.new_main_tv_topic_5_accent_end
            },
            {
                    R.color.new_main_tv_topic_6_start,
                    R.color.new_main_tv_topic_6_end,
                    R.color.new_main_tv_topic_6_accent_start,
                    R.color.new_main_tv_topic_6_accent_end
            }
    };

    /**
     * Created in onAttach from the attached context; onResume uses it to load the topic, country
     * and saved-selection lists.
     */
    public CategoryRepository channelRepository;
    public ApiClient appHelper;
    /**
     * Private "Pref" preferences holding the two selection flags and the saved category set that
     * onResume reads.
     */
    public SharedPreferences prefs;
    /**
     * Database helper used by countChannels, which returns 0 while it is still null.
     */
    public ChannelDatabase channelDbHelper;

    /**
     * View references looked up in onViewCreated. Any of them is null when the layout lacks that
     * id, which is why most uses are null-checked.
     */
    public ViewPager2 countryPager;
    public ViewPager2 topicPager;
    public LinearLayout countryIndicators;
    public LinearLayout topicIndicators;
    /**
     * When the layout has a single wrapping panel, its visibility covers the whole country
     * section. Otherwise onResume toggles the header, pager, indicator row and divider one by one.
     */
    public View countryPanel;
    public View countryHeader;
    public View countryTopicDivider;

    /**
     * Built in onViewCreated. onResume rewrites their compact flag and their pages list each time
     * it runs.
     */
    public CategoryPagerAdapter countryAdapter;
    public CategoryPagerAdapter topicAdapter;

    /**
     * Passes the layout to the Fragment constructor; onCreateView still inflates the same layout
     * itself.
     */
    public MainTvFragment() {
        super(R.layout.fragment_new_main_tv);
    }

    /**
     * Runs before the view exists, so the repository, preferences and database helper are ready by
     * the time onResume loads data.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.channelRepository = new CategoryRepository(context);
        this.appHelper = new ApiClient(context);
        this.prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.channelDbHelper = new ChannelDatabase(context);
    }

    /**
     * Inflates without attaching to the container; the fragment machinery adds the returned view.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_new_main_tv, viewGroup, false);
    }

    /**
     * Rebuilds both pagers on every resume, so changes to access level or saved selections show up
     * after returning to this screen.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Topic categories come from the "category" list. Country categories come from
        // "category_Lang", with the first Iran entry moved to the front.
        ArrayList<Category> topicCategories = this.channelRepository.loadMenuList(1, "category");
        ArrayList<Category> countryCategories = promoteIranCategory(this.channelRepository.loadMenuList(1, "category_Lang"));

        // Without full access, countries are narrowed to those matching three fixed query pairs,
        // each a Latin word plus an escaped literal. Matches are grouped by pair in the order
        // Iran, Afghanistan, Kurd.
        if (!NetworkUtils.isFullAccess(requireContext())) {
            ArrayList<Category> limitedCountryCategories = new ArrayList<>();
            addMatchingCategories(limitedCountryCategories, countryCategories, "iran", "\u0627\u06cc\u0631\u0627\u0646");
            addMatchingCategories(limitedCountryCategories, countryCategories, "afghanistan", "\u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646");
            addMatchingCategories(limitedCountryCategories, countryCategories, "kurd", "\u06a9\u0631\u062f");

            // If nothing matched, fall back to the first three countries, or fewer if the list is
            // shorter: with 2 countries, pageCount is 2.
            if (limitedCountryCategories.isEmpty()) {
                int pageCount = Math.min(3, countryCategories.size());
                for (int index = 0; index < pageCount; index++) {
                    limitedCountryCategories.add(countryCategories.get(index));
                }
            }

            countryCategories = promoteIranCategory(limitedCountryCategories);
        } else {
            // With full access, the saved selection replaces the default country list only when
            // both flags are true and a set is stored.
            boolean selectedCategoryFound = this.prefs.getBoolean("channelCategorySelectionCustomized", false);
            boolean isChangeCategory = this.prefs.getBoolean("channelCategorySelectionFullAccess", false);
            Set<String> selectedCategorySet = this.prefs.getStringSet("channelCategoryOnMainPage", null);

            if (selectedCategoryFound && isChangeCategory && selectedCategorySet != null) {
                // A saved set that exists but is empty yields no country cards, so the country
                // section is hidden below.
                if (selectedCategorySet.isEmpty()) {
                    countryCategories = new ArrayList<>();
                } else {
                    // The ids reach loadMenuList as the set's toString text, for example "[3, 7]".
                    // Copying into a LinkedHashSet keeps the stored set's iteration order.
                    LinkedHashSet<String> selectedIds = new LinkedHashSet<>(selectedCategorySet);
                    countryCategories = promoteIranCategory(this.channelRepository.loadMenuList(2, selectedIds.toString()));
                }
            }
        }

        // Country cards get palettes from countryColorSets and topic cards from topicColorSets.
        ArrayList<CardItem> countryCards = buildCards(countryCategories, true);
        ArrayList<CardItem> topicCards = buildCards(topicCategories, false);

        Context context = getContext();
        boolean landscape = context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        boolean hasCountryCards = !countryCards.isEmpty();
        // Three or fewer countries make the country pager compact. That means a page size of 3
        // below and the shorter compact pager height.
        boolean compactCountryPager = countryCards.size() <= 3;
        countryAdapter.compact = compactCountryPager;
        // Topic compactness follows orientation, but the topic split below always uses pages of 6
        // whatever this flag says.
        topicAdapter.compact = landscape;

        int countryVisibility = hasCountryCards ? View.VISIBLE : View.GONE;
        if (countryPanel != null) {
            countryPanel.setVisibility(countryVisibility);
        } else {
            if (countryHeader != null) {
                countryHeader.setVisibility(countryVisibility);
            }
            if (countryPager != null) {
                countryPager.setVisibility(countryVisibility);
            }
            if (countryIndicators != null) {
                countryIndicators.setVisibility(countryVisibility);
            }
            if (countryTopicDivider != null) {
                countryTopicDivider.setVisibility(countryVisibility);
            }
        }

        // The height is assigned only when it differs, so a resume with unchanged sizes does not
        // request a new layout.
        if (countryPager != null) {
            ViewGroup.LayoutParams countryParams = countryPager.getLayoutParams();
            if (countryParams != null) {
                int countryHeight = compactCountryPager
                        ? dimenPx(R.dimen.new_main_tv_country_pager_height_compact)
                        : dimenPx(R.dimen.new_main_tv_country_pager_height);
                if (countryParams.height != countryHeight) {
                    countryParams.height = countryHeight;
                    countryPager.setLayoutParams(countryParams);
                }
            }
        }
        if (topicPager != null) {
            ViewGroup.LayoutParams topicParams = topicPager.getLayoutParams();
            if (topicParams != null) {
                int topicHeight = dimenPx(R.dimen.new_main_tv_topic_pager_height);
                if (topicParams.height != topicHeight) {
                    topicParams.height = topicHeight;
                    topicPager.setLayoutParams(topicParams);
                }
            }
        }

        // Split the cards into pages: 3 per page in compact mode, 6 otherwise
        ArrayList countryPages = (ArrayList) countryAdapter.pages;
        // pages is treated as a raw ArrayList and refilled in place; notifyDataSetChanged then
        // makes the pager rebind every page.
        countryPages.clear();
        List<ArrayList<CardItem>> countryChunks;
        // No cards still yields one empty page, so the pager always ends up with at least one
        // item.
        if (countryCards.isEmpty()) {
            countryChunks = Collections.singletonList(new ArrayList<>());
        } else {
            ArrayList<ArrayList<CardItem>> chunks = new ArrayList<>();
            // Example: 8 country cards when not compact give pages of 6 and 2. Compact only
            // happens with 3 or fewer cards, which always fit on one page.
            int pageSize = countryAdapter.compact ? 3 : 6;
            for (int start = 0; start < countryCards.size(); start += pageSize) {
                int end = Math.min(start + pageSize, countryCards.size());
                // Copied because subList returns a view backed by countryCards.
                chunks.add(new ArrayList<>(countryCards.subList(start, end)));
            }
            countryChunks = chunks;
        }
        countryPages.addAll(countryChunks);
        countryAdapter.notifyDataSetChanged();

        ArrayList topicPages = (ArrayList) topicAdapter.pages;
        topicPages.clear();
        List<ArrayList<CardItem>> topicChunks;
        // Same split for topics, with a fixed page size of 6 and one empty page when there are no
        // cards.
        if (topicCards.isEmpty()) {
            topicChunks = Collections.singletonList(new ArrayList<>());
        } else {
            ArrayList<ArrayList<CardItem>> chunks = new ArrayList<>();
            for (int start = 0; start < topicCards.size(); start += 6) {
                int end = Math.min(start + 6, topicCards.size());
                chunks.add(new ArrayList<>(topicCards.subList(start, end)));
            }
            topicChunks = chunks;
        }
        topicPages.addAll(topicChunks);
        topicAdapter.notifyDataSetChanged();

        // If the pager was on a page that no longer exists, it jumps back to page 0 without
        // animation. Example: it was on page 2, but now there are only 2 pages.
        int countryPageCount = ((ArrayList) countryAdapter.pages).size();
        if (countryPageCount <= 0) {
            countryPager.setCurrentItem(0, false);
        } else if (countryPager.getCurrentItem() >= countryPageCount) {
            countryPager.setCurrentItem(0, false);
        }
        int topicPageCount = ((ArrayList) topicAdapter.pages).size();
        if (topicPageCount <= 0) {
            topicPager.setCurrentItem(0, false);
        } else if (topicPager.getCurrentItem() >= topicPageCount) {
            topicPager.setCurrentItem(0, false);
        }

        // Country dots are drawn only when there are cards; otherwise the row is cleared and
        // hidden.
        if (hasCountryCards) {
            updateIndicators(countryIndicators, ((ArrayList) countryAdapter.pages).size(), countryPager.getCurrentItem());
        } else if (countryIndicators != null) {
            countryIndicators.removeAllViews();
            countryIndicators.setVisibility(View.GONE);
        }
        // A single topic page, including the empty placeholder page, leaves the topic dot row
        // hidden.
        updateIndicators(topicIndicators, ((ArrayList) topicAdapter.pages).size(), topicPager.getCurrentItem());
    }

    /**
     * Must run before onResume, which uses both pagers and both adapters directly.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        countryPager = view.findViewById(R.id.viewPagerCountryCategories);
        topicPager = view.findViewById(R.id.viewPagerTopicCategories);
        countryIndicators = view.findViewById(R.id.layoutCountryIndicators);
        topicIndicators = view.findViewById(R.id.layoutTopicIndicators);
        countryPanel = view.findViewById(R.id.panelCountryCategories);
        countryHeader = view.findViewById(R.id.layoutCountrySectionHeader);
        countryTopicDivider = view.findViewById(R.id.dividerCountryTopic);

        // The two adapters differ by their byte tag, 2 for countries and 3 for topics. Each
        // primary and secondary config gets its own ConfigHolder bound to this fragment.
        countryAdapter = new CategoryPagerAdapter(new ConfigHolder(this), (byte) 2);
        topicAdapter = new CategoryPagerAdapter(new ConfigHolder(this), (byte) 3);
        countryAdapter.secondaryConfig = new ConfigHolder(this);
        topicAdapter.secondaryConfig = new ConfigHolder(this);

        setupPager(countryPager, countryAdapter);
        setupPager(topicPager, topicAdapter);
    }

    /**
     * Applies the same pager setup to both pagers. Padding and children are clipped only in
     * landscape, so in portrait the content can draw into the padding. The pager itself can't take
     * focus, and FOCUS_AFTER_DESCENDANTS offers focus to the cards first. The layout task is
     * posted to run later on the UI thread rather than during setup. Every call registers a new
     * page-change listener on the pager.
     */
    public final void setupPager(ViewPager2 pager, RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
        Context context = getContext();
        boolean landscape = context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        pager.setClipToPadding(landscape);
        pager.setClipChildren(landscape);
        pager.setFocusable(false);
        pager.setFocusableInTouchMode(false);
        pager.setUserInputEnabled(true);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A null transformer removes any page animation that was set before.
        pager.setPageTransformer(null);
        int pagerInnerPadding = dimenPx(R.dimen.new_main_tv_pager_inner_padding);
        pager.setPadding(pagerInnerPadding, pagerInnerPadding, pagerInnerPadding, pagerInnerPadding);
        pager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        pager.setOnTouchListener(new PagerTouchListener(this));
        pager.post(new PagerLayoutTask(this, pager, landscape, (byte) 1));
        pager.registerOnPageChangeCallback(new PageChangeListener(this, pager));
    }

    /**
     * Turns categories into cards. Null or unnamed categories are skipped but still use up an
     * index, so palette and stored index follow the original list position: for [A, null, B], B
     * gets index 2 and palette row 2. Every country card gets the same fixed subtitle. A topic
     * card shows a channel count only for favorite or private topics and an empty subtitle
     * otherwise.
     */
    public final ArrayList<CardItem> buildCards(ArrayList<Category> categories, boolean isCountry) {
        ArrayList<CardItem> cards = new ArrayList<>();
        int[][] colorSet = isCountry ? countryColorSets : topicColorSets;

        for (int index = 0; index < categories.size(); index++) {
            Category category = categories.get(index);
            if (category == null || TextUtils.isEmpty(category.name)) {
                continue;
            }

            int[] palette = colorSet[index % colorSet.length];
            String subtitle;
            if (isCountry) {
                subtitle = getString(R.string.new_main_tv_country_card_subtitle);
            } else {
                // -1 means this topic has no table to count; a failed count comes back as 0 and is
                // still shown.
                long count = resolveTopicCount(category.name);
                if (count >= 0L) {
                    subtitle = getString(R.string.new_main_tv_topic_count_format, count);
                } else {
                    subtitle = "";
                }
            }

            // The card gets the first three palette entries: start, end and accent start.
            cards.add(new CardItem(
                    category,
                    index,
                    isCountry,
                    subtitle,
                    palette[0],
                    palette[1],
                    palette[2]
            ));
        }

        return cards;
    }

    /**
     * Appends to target every source category whose normalized name contains any of the normalized
     * queries, in source order. A category already in target, by equals, is not added again. The
     * break makes sure a category is added once even when several queries match it. A null name
     * normalizes to "" and matches no non-empty query.
     */
    public static void addMatchingCategories(
            @NonNull ArrayList<Category> target,
            @NonNull ArrayList<Category> source,
            @NonNull String... querySet
    ) {
        if (source.isEmpty()) {
            return;
        }

        Iterator<Category> iterator = source.iterator();
        while (iterator.hasNext()) {
            Category category = iterator.next();
            if (category == null) {
                continue;
            }

            String name = normalize(category.name);
            for (String query : querySet) {
                // Empty queries are skipped because every string, even an empty name, contains "".
                if (TextUtils.isEmpty(query) || !name.contains(normalize(query))) {
                    continue;
                }

                if (!target.contains(category)) {
                    target.add(category);
                }
                break;
            }

        }
    }

    /**
     * Returns a new list in which the first category whose normalized name contains "iran" or the
     * escaped literal is moved to index 0; the others keep their relative order. The input list is
     * not changed. Example: [France, Iran, Iranian Music] becomes [Iran, France, Iranian Music].
     */
    @NonNull
    public static ArrayList<Category> promoteIranCategory(@NonNull ArrayList<Category> source) {
        ArrayList<Category> sorted = new ArrayList<>(source);
        if (sorted.isEmpty()) {
            return sorted;
        }

        Iterator<Category> iterator = sorted.iterator();
        Category topSelected = null;
        while (iterator.hasNext()) {
            Category category = iterator.next();
            if (category == null) {
                continue;
            }

            String name = normalize(category.name);
            if (name.contains("iran") || name.contains("\u0627\u06cc\u0631\u0627\u0646")) {
                topSelected = category;
                break;
            }

        }

        if (topSelected != null) {
            // Removing and then inserting at 0 moves the match to the front without duplicating
            // it.
            sorted.remove(topSelected);
            sorted.add(0, topSelected);
        }
        return sorted;
    }

    /**
     * Deletes square brackets and two Unicode formatting characters, then trims and lowercases, so
     * "[Iran] " becomes "iran". Null becomes the empty string, so callers can call contains
     * without null checks.
     */
    @NonNull
    public static String normalize(@Nullable String text) {
        if (text == null) {
            return "";
        }

        return text
                .replace("[", "")
                .replace("]", "")
                .replace("\u200C", "")
                .replace("\u200F", "")
                .trim()
                .toLowerCase();
    }

    /**
     * Names containing "favorite" or the first escaped literal count the favorite_channel table.
     * Names containing "private" or the second literal count private_channel, and the favorite
     * check comes first. Any other name returns -1, which buildCards shows as an empty subtitle.
     */
    private long resolveTopicCount(@NonNull String categoryName) {
        String normalized = normalize(categoryName);
        if (normalized.contains("favorite") || normalized.contains("\u0645\u0646\u062a\u062e\u0628")) {
            return countChannels("favorite_channel");
        }
        if (normalized.contains("private") || normalized.contains("\u0634\u062e\u0635\u06cc")) {
            return countChannels("private_channel");
        }
        return -1L;
    }

    /**
     * Opens a readable database for each call and counts the rows of the given table. Any
     * exception, such as a missing table, gives 0, and the database is closed whether or not the
     * query succeeded.
     */
    public final long countChannels(@NonNull String tableName) {
        if (channelDbHelper == null) {
            return 0L;
        }

        long count;
        SQLiteDatabase database = null;
        try {
            database = channelDbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(database, tableName);
        } catch (Exception ignored) {
            count = 0L;
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Exception ignored) {
                }
            }
        }
        return count;
    }

    /**
     * Tries the menu button and then the search button in the host activity, and focuses the first
     * that is visible, enabled and focusable. Returns false only when no activity is attached.
     */
    public final boolean focusHeaderButton() {
        if (getActivity() == null) {
            return false;
        }

        int[] buttonIds = new int[]{
                R.id.btnShowMenu,
                R.id.btnShowSearchActivity
        };

        for (int buttonId : buttonIds) {
            View view = getActivity().findViewById(buttonId);
            if (view != null && view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable()) {
                view.requestFocus();
                return true;
            }
        }

        return true;
    }

    /**
     * Clamps pageIndex into [0, itemCount - 1], so 5 with 3 pages becomes 2, and jumps there
     * without animation. If no card can be focused yet, a retry is scheduled 60 ms later and true
     * is still returned. It returns false only for a missing pager or a pager with no pages.
     */
    public final boolean focusPagerItem(@Nullable ViewPager2 pager, int pageIndex, int preferredSlot) {
        if (pager == null) {
            return false;
        }

        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (itemCount <= 0) {
            return false;
        }

        int clampedPage = Math.max(0, Math.min(pageIndex, itemCount - 1));
        if (pager.getCurrentItem() != clampedPage) {
            pager.setCurrentItem(clampedPage, false);
        }

        if (focusCardInPage(pager, preferredSlot)) {
            return true;
        }

        pager.postDelayed(new PageFocusTask(this, pager, preferredSlot, (byte) 0), 60L);
        return true;
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, its first child, which is where this
     * looks up the current page's view holder. If the holder isn't bound yet, this scrolls to the
     * page, posts a retry and returns false.
     */
    public final boolean focusCardInPage(@Nullable ViewPager2 pager, int preferredSlot) {
        if (pager == null) {
            return false;
        }

        View child = pager.getChildCount() != 0 ? pager.getChildAt(0) : null;
        RecyclerView recyclerView = child instanceof RecyclerView ? (RecyclerView) child : null;
        if (recyclerView == null) {
            return false;
        }

        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pager.getCurrentItem());
        if (holder == null) {
            recyclerView.scrollToPosition(pager.getCurrentItem());
            recyclerView.post(new PageFocusTask(this, pager, preferredSlot, (byte) 1));
            return false;
        }

        // The preferred slot is clamped to 0..5 and the search wraps around: starting at 4 it
        // tries slots 4, 5, 0, 1, 2, 3.
        int startIndex = Math.max(0, Math.min(preferredSlot, slotCardIds.length - 1));
        for (int offset = 0; offset < slotCardIds.length; offset++) {
            int slotIndex = (startIndex + offset) % slotCardIds.length;
            View slot = holder.itemView.findViewById(slotCardIds[slotIndex]);
            MaterialCardView card = null;
            // A slot is either the card itself or a container whose cardCategoryItem child is the
            // card.
            if (slot instanceof MaterialCardView) {
                card = (MaterialCardView) slot;
            } else if (slot != null) {
                View inner = slot.findViewById(R.id.cardCategoryItem);
                if (inner instanceof MaterialCardView) {
                    card = (MaterialCardView) inner;
                }
            }
            if (card != null && card.getVisibility() == View.VISIBLE && card.isEnabled() && card.isFocusable()) {
                card.requestFocus();
                // Asks the view's ancestors to bring the whole card on screen right away, since
                // true means no smooth scroll.
                card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the dots from scratch on each call, and hides the row when there are zero or one
     * pages. Each page gets an oval dot; the selected dot is wider and uses the active color. A
     * selectedIndex outside [0, count) leaves every dot inactive. Each dot has a gap on both
     * sides, so neighbouring dots are two gaps apart.
     */
    public final void updateIndicators(LinearLayout layout, int count, int selectedIndex) {
        layout.removeAllViews();
        if (count <= 1) {
            layout.setVisibility(View.GONE);
            return;
        }

        layout.setVisibility(View.VISIBLE);
        Context context = layout.getContext();
        for (int index = 0; index < count; index++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    index == selectedIndex
                            ? dimenPx(R.dimen.new_main_tv_indicator_active_width)
                            : dimenPx(R.dimen.new_main_tv_indicator_size),
                    dimenPx(R.dimen.new_main_tv_indicator_size)
            );
            int gap = dimenPx(R.dimen.new_main_tv_indicator_gap);
            params.setMargins(gap, 0, gap, 0);
            dot.setLayoutParams(params);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(context.getColor(index == selectedIndex ? R.color.new_main_tv_dot_active : R.color.new_main_tv_dot_inactive));
            dot.setBackground(background);

            layout.addView(dot);
        }
    }

    /**
     * Converts a dimension resource to whole pixels; without a context it returns 0, so any size
     * computed while detached becomes 0.
     */
    public final int dimenPx(int resId) {
        Context context = getContext();
        return context != null ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
