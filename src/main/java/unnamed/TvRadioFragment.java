/*
 * Builds a TV screen of two horizontally paged card grids, one for country categories and one for
 * topic categories, loaded from CategoryRepository. onAttach creates the repository, preferences
 * and database helpers, onViewCreated binds the views and wires each ViewPager2 to a
 * MainTvContentAdapter, and onResume (which relies on those adapters already existing) rebuilds
 * the card pages every time the screen returns. The country list is narrowed by AccessChecker and
 * by the stored main-page selection, and an Iran entry is moved to the front. Cards are split into
 * pages of three or six, and a row of dot indicators is drawn per pager. The focus helpers move
 * keyboard or remote focus to a card slot on a given page or to a toolbar button.
 */
package unnamed;

import android.annotation.SuppressLint;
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

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TvRadioFragment extends Fragment
{
	public CategoryRepository channelRepository;
	public AuthSessionManager accountStore;
	public SharedPreferences prefs;
	public ViewPager2 countryPager;
	public ViewPager2 topicPager;
	public LinearLayout countryIndicators;
	public LinearLayout topicIndicators;
	public View countryPanel;
	public View countrySectionHeader;
	public View countryTopicDivider;
	public MainTvContentAdapter countryAdapter;
	public MainTvContentAdapter topicAdapter;
	public ChannelDatabase databaseHelper;

	/**
	 * View ids of the six card slots inside one page, in slot order; focusCard indexes this array
	 * with slot numbers 0 to 5.
	 */
	public static final int[] slotCardIds = {
			R.id.slotCard1,
			R.id.slotCard2,
			R.id.slotCard3,
			R.id.slotCard4,
			R.id.slotCard5,
			R.id.slotCard6
	};

	/**
	 * Six colour rows cycled over the country cards by list position; buildCards passes the first
	 * three entries of a row into each CardItem.
	 */
	public static final int[][] countryColors = {
			{R.color.new_main_tv_country_1_start, R.color.new_main_tv_country_1_end, R.color.new_main_tv_country_1_accent_start, R.color.new_main_tv_country_1_accent_end},
			{R.color.new_main_tv_country_2_start, R.color.new_main_tv_country_2_end, R.color.new_main_tv_country_2_accent_start, R.color.new_main_tv_country_2_accent_end},
			{R.color.new_main_tv_country_3_start, R.color.new_main_tv_country_3_end, R.color.new_main_tv_country_3_accent_start, R.color.new_main_tv_country_3_accent_end},
			{R.color.new_main_tv_country_4_start, R.color.new_main_tv_country_4_end, R.color.new_main_tv_country_4_accent_start, R.color.new_main_tv_country_4_accent_end},
			{R.color.new_main_tv_country_5_start, R.color.new_main_tv_country_5_end, R.color.new_main_tv_country_5_accent_start, R.color.new_main_tv_country_5_accent_end},
			{R.color.new_main_tv_country_6_start, R.color.new_main_tv_country_6_end, R.color.new_main_tv_country_6_accent_start, R.color.new_main_tv_country_6_accent_end}
	};

	/**
	 * Same six-row layout as countryColors, used for the topic cards.
	 */
	public static final int[][] topicColors = {
			{R.color.new_main_tv_topic_1_start, R.color.new_main_tv_topic_1_end, R.color.new_main_tv_topic_1_accent_start, R.color.new_main_tv_topic_1_accent_end},
			{R.color.new_main_tv_topic_2_start, R.color.new_main_tv_topic_2_end, R.color.new_main_tv_topic_2_accent_start, R.color.new_main_tv_topic_2_accent_end},
			{R.color.new_main_tv_topic_3_start, R.color.new_main_tv_topic_3_end, R.color.new_main_tv_topic_3_accent_start, R.color.new_main_tv_topic_3_accent_end},
			{R.color.new_main_tv_topic_4_start, R.color.new_main_tv_topic_4_end, R.color.new_main_tv_topic_4_accent_start, R.color.new_main_tv_topic_4_accent_end},
			{R.color.new_main_tv_topic_5_start, R.color.new_main_tv_topic_5_end, R.color.new_main_tv_topic_5_accent_start, R.color.new_main_tv_topic_5_accent_end},
			{R.color.new_main_tv_topic_6_start, R.color.new_main_tv_topic_6_end, R.color.new_main_tv_topic_6_accent_start, R.color.new_main_tv_topic_6_accent_end}
	};

	public TvRadioFragment()
	{
		super(R.layout.fragment_new_main_tv);
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		// All four helpers are created here, before any view exists, so onResume and
		// countDatabaseEntries can use them.
		channelRepository = new CategoryRepository(context);
		accountStore = new AuthSessionManager(context);
		prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		databaseHelper = new ChannelDatabase(context);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_new_main_tv, container, false);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onResume()
	{
		super.onResume();
		// Topics come straight from the repository; countries are reordered so an Iran entry, if
		// any, comes first.
		ArrayList<Category> topicCategories = channelRepository.loadMenuList(1, "category");
		ArrayList<Category> countryCategories = moveIranToFront(
				channelRepository.loadMenuList(1, "category_Lang")
		);
		boolean full = AccessChecker.hasFullAccess(requireContext());
		if (!full)
		{
			// Without full access the country list is cut down to entries whose names match the
			// keywords below, grouped in keyword order and without duplicates.
			ArrayList<Category> safeCategories = new ArrayList<>();

			addMatchingCategories(
					safeCategories,
					countryCategories,
					"iran",
					"ایران"
			);

			addMatchingCategories(
					safeCategories,
					countryCategories,
					"afghanistan",
					"افغانستان"
			);

			addMatchingCategories(
					safeCategories,
					countryCategories,
					"kurd",
					"کرد"
			);

			// If no name matches, the first up to three countries of the reordered list are kept
			// instead, e.g. five countries keep indexes 0 to 2.
			if (safeCategories.isEmpty())
			{
				int safeCount = Math.min(3, countryCategories.size());
				for (int i = 0; i < safeCount; i++)
				{
					safeCategories.add(countryCategories.get(i));
				}
			}

			countryCategories = moveIranToFront(safeCategories);
		}
		else
		{
			boolean customized = prefs.getBoolean("channelCategorySelectionCustomized", false);
			boolean fullSelectionAccess = prefs.getBoolean("channelCategorySelectionFullAccess", false);
			Set<String> selectedOnMain = prefs.getStringSet("channelCategoryOnMainPage", null);

			// The stored selection is applied only when all three preferences are present and set;
			// an empty selection leaves no country cards, which hides the country section below.
			if (customized && fullSelectionAccess && selectedOnMain != null)
			{
				if (selectedOnMain.isEmpty())
				{
					countryCategories = new ArrayList<>();
				}
				else
				{
					// The copy keeps the stored set's iteration order, and its string form, such
					// as "[a, b]", is what gets passed to the repository.
					LinkedHashSet<String> ordered = new LinkedHashSet<>(selectedOnMain);
					countryCategories = moveIranToFront(
							channelRepository.loadMenuList(
									2,
									ordered.toString()
							)
					);
				}
			}
		}
		ArrayList<CardItem> countryCards = buildCards(countryCategories, true);
		ArrayList<CardItem> topicCards = buildCards(topicCategories, false);
		boolean landscape = false;
		Context context = getContext();
		if (context != null)
		{
			landscape = context.getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_LANDSCAPE;
		}

		boolean isEmpty = countryCards.isEmpty();
		// Also true for an empty list; with three or fewer cards the adapter is flagged and the
		// pager uses its compact height and three-card pages.
		boolean isSingle = countryCards.size() <= 3;
		countryAdapter.updating = isSingle;
		topicAdapter.updating = landscape;
		int visibility = isEmpty ? View.GONE : View.VISIBLE;
		// A single panel view, when the layout has one, hides the whole country section; otherwise
		// each part is toggled on its own.
		if (countryPanel != null)
		{
			countryPanel.setVisibility(visibility);
		}
		else
		{
			if (countrySectionHeader != null)
			{
				countrySectionHeader.setVisibility(visibility);
			}
			if (countryPager != null)
			{
				countryPager.setVisibility(visibility);
			}
			if (countryIndicators != null)
			{
				countryIndicators.setVisibility(visibility);
			}
			if (countryTopicDivider != null)
			{
				countryTopicDivider.setVisibility(visibility);
			}
		}
		if (countryPager != null)
		{
			ViewGroup.LayoutParams layoutParams = countryPager.getLayoutParams();
			if (layoutParams != null)
			{
				int height = getDimenPixelSize(
								isSingle ? R.dimen.new_main_tv_country_pager_height_compact : R.dimen.new_main_tv_country_pager_height);

				// Layout params are only reassigned when the height really changes, which avoids
				// requesting a new layout on every resume.
				if (layoutParams.height != height)
				{
					layoutParams.height = height;
					countryPager.setLayoutParams(layoutParams);
				}
			}
		}

		if (topicPager != null)
		{
			ViewGroup.LayoutParams layoutParams = topicPager.getLayoutParams();
			if (layoutParams != null)
			{
				int height = getDimenPixelSize(R.dimen.new_main_tv_topic_pager_height);
				if (layoutParams.height != height)
				{
					layoutParams.height = height;
					topicPager.setLayoutParams(layoutParams);
				}
			}
		}

		// Split the country cards into pages of 3 (compact) or 6 cards
		ArrayList countryPages = (ArrayList) countryAdapter.items;
		countryPages.clear();
		List<ArrayList<CardItem>> countryChunks;
		if (countryCards.isEmpty())
		{
			// An empty list still produces one empty page, so the adapter always has at least one
			// item.
			countryChunks = Collections.singletonList(new ArrayList<>());
		}
		else
		{
			countryChunks = new ArrayList<>();
			// Example: 8 country cards give pages of 6, so chunks hold cards 0 to 5 and 6 to 7; 2
			// cards give one compact page.
			int pageSize = countryAdapter.updating ? 3 : 6;
			for (int start = 0; start < countryCards.size(); start += pageSize)
			{
				int end = Math.min(start + pageSize, countryCards.size());
				countryChunks.add(new ArrayList<>(countryCards.subList(start, end)));
			}
		}
		countryPages.addAll(countryChunks);
		countryAdapter.notifyDataSetChanged();

		// Topic cards always use pages of 6 cards
		ArrayList topicPages = (ArrayList) topicAdapter.items;
		topicPages.clear();
		List<ArrayList<CardItem>> topicChunks;
		if (topicCards.isEmpty())
		{
			topicChunks = Collections.singletonList(new ArrayList<>());
		}
		else
		{
			topicChunks = new ArrayList<>();
			for (int start = 0; start < topicCards.size(); start += 6)
			{
				int end = Math.min(start + 6, topicCards.size());
				topicChunks.add(new ArrayList<>(topicCards.subList(start, end)));
			}
		}
		topicPages.addAll(topicChunks);
		topicAdapter.notifyDataSetChanged();

		// After the lists shrink the current item may point past the last page, so the pager is
		// reset to page 0 without animation.
		int countryPageCount = countryPages.size();
		if (countryPageCount <= 0 || countryPager.getCurrentItem() >= countryPageCount)
		{
			countryPager.setCurrentItem(0, false);
		}
		int topicPageCount = topicPages.size();
		if (topicPageCount <= 0 || topicPager.getCurrentItem() >= topicPageCount)
		{
			topicPager.setCurrentItem(0, false);
		}
		// An empty country list clears and hides its dots directly; otherwise buildIndicators
		// hides them itself when there is only one page.
		if (isEmpty)
		{
			if (countryIndicators != null)
			{
				countryIndicators.removeAllViews();
				countryIndicators.setVisibility(View.GONE);
			}
		}
		else
		{
			buildIndicators(countryIndicators,
					countryPages.size(), countryPager.getCurrentItem());
		}
		buildIndicators(topicIndicators, topicPages.size(), topicPager.getCurrentItem());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		countryPager = view.findViewById(R.id.viewPagerCountryCategories);
		topicPager = view.findViewById(R.id.viewPagerTopicCategories);
		countryIndicators = view.findViewById(R.id.layoutCountryIndicators);
		topicIndicators = view.findViewById(R.id.layoutTopicIndicators);
		countryPanel = view.findViewById(R.id.panelCountryCategories);
		countrySectionHeader = view.findViewById(R.id.layoutCountrySectionHeader);
		countryTopicDivider = view.findViewById(R.id.dividerCountryTopic);
		// Both adapters share one layout of slots; the byte argument is passed as given.
		countryAdapter = new MainTvContentAdapter(
				new CategoryAdapterListener(this), (byte) 2);
		topicAdapter = new MainTvContentAdapter(
				new CategoryAdapterListener(this), (byte) 3);
		countryAdapter.menuPresenter = new CategoryAdapterListener(this);
		topicAdapter.menuPresenter = new CategoryAdapterListener(this);
		// The adapters must be set before onResume runs, because onResume fills their item lists
		// and calls notifyDataSetChanged.
		setupPager(countryPager, countryAdapter);
		setupPager(topicPager, topicAdapter);
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void setupPager(ViewPager2 pager, RecyclerView.Adapter<?> adapter)
	{
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(1);
		boolean isLandscape = false;
		Context context = getContext();
		if (context != null)
		{
			isLandscape = context.getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_LANDSCAPE;
		}

		// In portrait clipping is turned off so neighbouring pages can draw into the padding; in
		// landscape each page is clipped to the padded area.
		pager.setClipToPadding(isLandscape);
		pager.setClipChildren(isLandscape);
		pager.setFocusable(false);
		pager.setFocusableInTouchMode(false);
		pager.setUserInputEnabled(true);
		pager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		pager.setPageTransformer(null);
		int paddingPx = getDimenPixelSize(
						R.dimen.new_main_tv_pager_inner_padding);
		pager.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		pager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		pager.setOnTouchListener(new PagerTouchListener(this));
		// Part of the setup is posted so it runs after the pager has been attached and laid out.
		pager.post(new PagerSetupRunnable(this, pager, isLandscape, (byte) 1));
		pager.registerOnPageChangeCallback(new ViewPagerCallbackAdapter(this, pager));

	}

	public final void buildIndicators(LinearLayout layout, int count, int selectedPosition)
	{
		layout.removeAllViews();
		// A single page or none needs no indicator, so the row is emptied and hidden.
		if (count <= 1)
		{
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		Context context = layout.getContext();
		for (int i = 0; i < count; i++)
		{
			View dot = new View(context);
			// The dot at selectedPosition gets the wider active width, the others a square of the
			// indicator size; e.g. count 3 and selected 1 give widths size, active, size.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					i == selectedPosition
							? getDimenPixelSize(
							R.dimen.new_main_tv_indicator_active_width)
							: getDimenPixelSize(
							R.dimen.new_main_tv_indicator_size),
					getDimenPixelSize(
							R.dimen.new_main_tv_indicator_size)
			);
			int margin = getDimenPixelSize(
							R.dimen.new_main_tv_indicator_gap);
			params.setMargins(margin, 0, margin, 0);
			boolean active = i == selectedPosition;
			dot.setLayoutParams(params);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(
					context.getColor(
							active
									? R.color.new_main_tv_dot_active
									: R.color.new_main_tv_dot_inactive
					)
			);
			dot.setBackground(shape);
			layout.addView(dot);
		}
	}

	public final ArrayList<CardItem> buildCards(
			ArrayList<Category> source,
			boolean countrySection
	)
	{
		ArrayList<CardItem> cards = new ArrayList<>();
		int[][] colorSet = countrySection ? countryColors : topicColors;
		// Null or unnamed categories are skipped, but the index i still advances, so the colour
		// row and the position stored in the card follow the source list, not the card list.
		for (int i = 0; i < source.size(); i++)
		{
			Category category = source.get(i);
			if (category == null || TextUtils.isEmpty(category.name)) continue;
			// Colours wrap every six entries: index 7 uses row 1.
			int[] colors = colorSet[i % colorSet.length];
			String subtitle;
			if (countrySection)
			{
				subtitle = getString(R.string.new_main_tv_country_card_subtitle);
			}
			else
			{
				// Favorite and private topics show the number of saved channels
				String normalizedTitle = normalizeText(category.name);
				long count;
				// Names are normalized first, so bracketed or mixed-case titles such as
				// "[Favorites]" still match.
				if (normalizedTitle.contains("favorite") || normalizedTitle.contains("منتخب"))
				{
					count = countDatabaseEntries("favorite_channel");
				}
				else if (normalizedTitle.contains("private") || normalizedTitle.contains("شخصی"))
				{
					count = countDatabaseEntries("private_channel");
				}
				else
				{
					// A negative count marks topics without a channel table, which get an empty
					// subtitle instead of a number.
					count = -1;
				}
				subtitle = count >= 0
						? getString(
						R.string.new_main_tv_topic_count_format, count)
						: "";
			}

			cards.add(
					new CardItem(
							category,
							i,
							countrySection,
							subtitle,
							colors[0],
							colors[1],
							colors[2]
					)
			);
		}
		return cards;
	}

	/**
	 * Appends to result each source category whose normalized name contains any non-empty
	 * normalized keyword, in source order; categories already present (by equals) are not added
	 * again.
	 */
	public static void addMatchingCategories(
			ArrayList<Category> result,
			ArrayList<Category> source,
			String... keywords
	)
	{
		if (source.isEmpty()) return;
		for (Category category : source)
		{
			if (category == null) continue;
			String normalizedTitle = normalizeText(category.name);
			boolean matches = false;
			for (String keyword : keywords)
			{
				if (!TextUtils.isEmpty(keyword) && normalizedTitle.contains(normalizeText(keyword)))
				{
					matches = true;
					break;
				}
			}
			if (matches && !result.contains(category))
			{
				result.add(category);
			}
		}
	}

	/**
	 * Works on a copy, so the caller's list is unchanged; only the first category whose name
	 * contains the English or Persian keyword is moved to index 0, and the rest keep their
	 * relative order.
	 */
	public static ArrayList<Category> moveIranToFront(ArrayList<Category> source)
	{
		ArrayList<Category> result = new ArrayList<>(source);
		if (result.isEmpty()) return result;
		Category iran = null;
		for (Category category : result)
		{
			if (category == null) continue;
			String normalizedTitle = normalizeText(category.name);
			if (normalizedTitle.contains("iran") || normalizedTitle.contains("ایران"))
			{
				iran = category;
				break;
			}
		}
		if (iran == null) return result;
		result.remove(iran);
		result.add(0, iran);
		return result;
	}

	public static String normalizeText(String value)
	{
		if (value == null) return "";
		return value
				.replace("[", "")
				.replace("]", "")
				.replace("\u200c", "")
				.replace("\u200f", "")
				.trim()
				.toLowerCase();
	}

	/**
	 * Returns false only when there is no pager or no page; otherwise it returns true even if the
	 * card focus has to be retried after 60 ms.
	 */
	public final boolean focusPage(ViewPager2 pager, int pageIndex, int preferredSlot)
	{
		if (pager == null) return false;
		RecyclerView.Adapter<?> adapter = pager.getAdapter();
		int itemCount = adapter != null ? adapter.getItemCount() : 0;
		if (itemCount <= 0) return false;
		// The requested page is clamped into range, e.g. pageIndex 5 with 3 pages selects page 2,
		// and a negative index selects page 0.
		int targetPage = Math.max(0, Math.min(pageIndex, itemCount - 1));
		if (pager.getCurrentItem() != targetPage)
		{
			pager.setCurrentItem(targetPage, false);
		}

		if (focusCard(pager, preferredSlot))
		{
			return true;
		}
		pager.postDelayed(
				new PageFocusRetryRunnable(
						this,
						pager,
						preferredSlot,
						(byte) 0
				),
				60
		);
		return true;
	}

	public final boolean focusCard(ViewPager2 pager, int preferredSlot)
	{
		if (pager == null || pager.getChildCount() == 0) return false;
		// ViewPager2 holds its pages in an internal RecyclerView, which is its first child.
		View child = pager.getChildAt(0);
		RecyclerView recyclerView = child instanceof RecyclerView
				? (RecyclerView) child
				: null;
		if (recyclerView == null) return false;
		RecyclerView.ViewHolder holder =
				recyclerView.findViewHolderForAdapterPosition(pager.getCurrentItem());
		// The page's view may not be bound yet; scrolling to it and posting a retry lets the
		// lookup run again after layout.
		if (holder == null)
		{
			recyclerView.scrollToPosition(pager.getCurrentItem());
			recyclerView.post(
					new PageFocusRetryRunnable(
							this,
							pager,
							preferredSlot,
							(byte) 1
					)
			);
			return false;
		}
		// Slots are tried starting at the preferred one and wrapping around, e.g. preferredSlot 4
		// tries 4, 5, 0, 1, 2, 3; out-of-range values are clamped to 0 or 5.
		int startIndex = Math.max(0, Math.min(preferredSlot, 5));
		for (int offset = 0; offset < 6; offset++)
		{
			int resolvedIndex = (startIndex + offset) % 6;
			View slotView = holder.itemView.findViewById(slotCardIds[resolvedIndex]);
			MaterialCardView card = null;
			if (slotView instanceof MaterialCardView)
			{
				card = (MaterialCardView) slotView;
			}
			else if (slotView != null)
			{
				// A slot may be a container rather than the card itself, so the card is also
				// looked up inside it.
				View nestedCard = slotView.findViewById(R.id.cardCategoryItem);
				if (nestedCard instanceof MaterialCardView)
				{
					card = (MaterialCardView) nestedCard;
				}
			}
			// Only a visible, enabled and focusable card takes focus; the requested rectangle
			// scrolls it fully into view at once.
			if (card != null && card.getVisibility() == View.VISIBLE && card.isEnabled() && card.isFocusable())
			{
				card.requestFocus();
				card.requestRectangleOnScreen(
						new Rect(0, 0, card.getWidth(), card.getHeight()),
						true
				);
				return true;
			}
		}
		return false;
	}

	// Moves focus to the first available toolbar button of the activity
	public final boolean focusMenuButton()
	{
		if (getActivity() == null) return false;
		// The menu button is tried before the search button; the first one that can take focus
		// wins.
		int[] ids = {
				R.id.btnShowMenu,
				R.id.btnShowSearchActivity
		};
		for (int id : ids)
		{
			View button = getActivity().findViewById(id);
			if (button != null
					&& button.getVisibility() == View.VISIBLE
					&& button.isEnabled()
					&& button.isFocusable())
			{
				button.requestFocus();
				return true;
			}
		}
		return false;
	}

	public final int getDimenPixelSize(@DimenRes int dimenRes)
	{
		Context context = getContext();
		// Returns 0 once the fragment is detached, so layout code called then gets zero sizes
		// rather than an exception.
		return context == null ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
	}

	// Row count of the given table, or 0 when the database cannot be read
	public final long countDatabaseEntries(String table)
	{
		if (databaseHelper == null)
		{
			return 0;
		}
		SQLiteDatabase db = null;
		try
		{
			// Any failure opening or counting is reported as 0, so the topic subtitle then shows
			// zero rather than being hidden.
			db = databaseHelper.getReadableDatabase();
			return DatabaseUtils.queryNumEntries(db, table);
		}
		catch (Exception e)
		{
			return 0;
		}
		finally
		{
			// The database is closed after each count, and an error while closing is ignored so it
			// cannot replace the returned count.
			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception ignored)
				{
				}
			}
		}
	}
}
