/*
 * Backs a RecyclerView in one of two modes fixed by the constructor. Type 0 lists player settings
 * rows from parallel text, subtitle and icon arrays tied to a PlayerControlView. Type 1 lists
 * radio category chips from an ArrayList with stable ids. The same generic fields hold different
 * objects per mode, so every method checks type before casting them. In type 1, state holds the
 * selected category id, which each chip is compared against when bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.ArrayList;

public final class ChoiceListAdapter2 extends RecyclerView.Adapter {
	public final byte type;
	public final Object items;
	public Object state;
	public final Object primary;
	public final Object secondary;

	/**
	 * Radio chip mode starts with no categories and an empty selected id. Stable ids let
	 * RecyclerView match chip views to categories across data changes.
	 */
	public ChoiceListAdapter2(Context context, ChannelClickListener2 listener) {
		super();
		this.type = 1;
		this.items = new ArrayList();
		this.state = "";
		this.primary = context;
		this.secondary = listener;
		this.setHasStableIds(true);
	}

	/**
	 * Settings mode starts every subtitle as null, so a row hides its subtitle until its entry is
	 * filled. The icons array must be at least as long as texts, because binding indexes both by
	 * the same position.
	 */
	public ChoiceListAdapter2(PlayerControlView settingsView, String[] texts, Drawable[] icons) {
		super();
		this.type = 0;
		this.state = settingsView;
		this.primary = texts;
		this.secondary = new String[texts.length];
		this.items = icons;
	}

	/**
	 * Only meaningful in settings mode, where state is the PlayerControlView. Row 0 needs command
	 * 13, and row 1 needs both commands 30 and 29. Any later row is enabled whenever a player is
	 * attached, and with no player every row is disabled.
	 */
	public final boolean isItemEnabled(int position) {
		PlayerControlView settingsListView = (PlayerControlView) this.state;
		androidx.media3.common.Player player = settingsListView.getPlayer();
		if(player != null) {
			if(position == 0) {
				return player.isCommandAvailable(13);
			}
			if(position != 1 || player.isCommandAvailable(30) && settingsListView.getPlayer().isCommandAvailable(29)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int getItemCount() {
		switch(this.type) {
			case 0: {
				return ((String[]) this.primary).length;
			}
			default: {
				return ((ArrayList) this.items).size();
			}
		}
	}

	@Override
	public long getItemId(int position) {
		if(this.type != 0) {
			// Item ids come from the hashCode of the category id, so categories with equal ids
			// share an item id.
			return ((RadioCategory) ((ArrayList) this.items).get(position)).getId().hashCode();
		}

		return ((long) position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch(this.type) {
			case 0: {
				TextItemHolder holder = (TextItemHolder) viewHolder;
				if(this.isItemEnabled(position)) {
					// Disabled rows are collapsed to zero size rather than removed, so positions
					// still line up with the arrays.
					holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
				}
				else {
					holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
				}

				holder.title.setText(((String[]) this.primary)[position]);
				String subtext = ((String[]) this.secondary)[position];
				TextView subtitleView = holder.subtitle;
				if(subtext == null) {
					subtitleView.setVisibility(8);
				}
				else {
					subtitleView.setText(subtext);
				}

				Drawable icon = ((Drawable[]) this.items)[position];
				ImageView iconView = holder.icon;
				if(icon == null) {
					iconView.setVisibility(8);
				}
				else {
					iconView.setImageDrawable(icon);
				}

				return;
			}
			default: {
				RadioChipHolder holder1 = (RadioChipHolder) viewHolder;
				Context context = (Context) this.primary;
				RadioCategory category = (RadioCategory) ((ArrayList) this.items).get(position);
				boolean selected = category.getId().equals(((String) this.state));
				TextView textView = holder1.label;
				View view = holder1.container;
				ImageView imageView = holder1.icon;
				String label;
				// In an English locale the label falls back from the English name to the country
				// name for the code, then to the native name, then to "-". Other locales try the
				// native name, then the country name, then "-". For example, a category with only
				// a country code set shows that country's name.
				if("en".equalsIgnoreCase(LocaleHelper.getLanguage(context))) {
					if(!category.getEnglishName().isEmpty()) {
						label = category.getEnglishName();
					}
					else if(!category.getCountryCode().isEmpty()) {
						label = LocaleUtils.getCountryName(context, category.getCountryCode(), "");
					}
					else {
						label = category.getName().isEmpty() ? "-" : category.getName();
					}
				}
				else if(!category.getName().isEmpty()) {
					label = category.getName();
				}
				else if(category.getCountryCode().isEmpty()) {
					label = "-";
				}
				else {
					label = LocaleUtils.getCountryName(context, category.getCountryCode(), "");
				}

				textView.setText(((CharSequence) label));
				view.setBackgroundResource(selected ? R.drawable.bg_new_main_radio_chip_selected : R.drawable.bg_new_main_radio_chip_unselected);
				holder1.label.setTextColor(context.getColor(selected ? R.color.new_main_radio_chip_selected_text : R.color.new_main_radio_text_primary));
				// An iconRes of 0 means no icon. The drawable is also cleared so that a recycled
				// view drops the previous chip's image.
				if(category.iconRes != 0) {
					imageView.setVisibility(0);
					imageView.setImageResource(category.iconRes);
					imageView.setAlpha(selected ? 1f : 0.92f);
				}
				else {
					imageView.setVisibility(8);
					imageView.setImageDrawable(null);
				}

				// A new listener is set on each bind so that the click carries the category bound
				// at this position.
				view.setOnClickListener(new ClickDispatcher3(this, category, (byte) 29));
				return;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch(this.type) {
			case 0: {
				// Settings rows are inflated with the control view's context, while chips are
				// inflated from the parent.
				return new TextItemHolder(((PlayerControlView) this.state), LayoutInflater.from(((PlayerControlView) this.state).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
			}
			default: {
				return new RadioChipHolder(LayoutInflaterCompat.inflate(parent, R.layout.item_new_main_radio_chip, parent, false));
			}
		}
	}
}
