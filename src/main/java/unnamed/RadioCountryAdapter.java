/*
 * Binds the radio tab's country chips from items, holding ContentInfo entries. Each chip shows a
 * label chosen by app language but is matched to selectedKey by its cleaned base title. Every bind
 * attaches a click that passes its own entry to listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.ArrayList;

/**
 * The country chips of the radio tab. items are the menu entries (ContentInfo); the chip whose
 * title is selectedKey is highlighted. A tap goes to listener.
 */
public final class RadioCountryAdapter extends RecyclerView.Adapter<RadioCountryAdapter.Holder> {

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }

    public final Context context;
    public final RadioItemListener listener;
    /**
     * Raw list cast to ContentInfo on bind; anything else throws there.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Compared with the cleaned base title, never with the displayed label.
     */
    public String selectedKey = "";

    public RadioCountryAdapter(Context context, RadioItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_main_radio_country, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ContentInfo item = (ContentInfo) items.get(position);
        String label = item.getTitle();
        // English titles are shown in the English app; elsewhere the local title.
        if ("en".equals(LocaleHelper.getLanguage(context)) && !TextUtils.isEmpty(item.getEnglishTitle())) {
            label = item.getEnglishTitle();
        } else if (!TextUtils.isEmpty(item.getLocalTitle())) {
            label = item.getLocalTitle();
        }
        holder.label.setText(RadioFragment.cleanValue(label));
        // Selection uses the base title, so a chip labelled in English still matches a key built
        // from its base title.
        boolean selected = RadioFragment.cleanValue(item.getTitle()).equals(selectedKey);
        holder.label.setBackgroundResource(selected ? R.drawable.bg_new_main_radio_chip_selected : R.drawable.bg_new_main_radio_chip);
        holder.label.setSelected(selected);
        // Bound per row so a recycled holder taps the entry it now shows.
        holder.itemView.setOnClickListener(view -> listener.onMenuSelected(item));
    }
}
