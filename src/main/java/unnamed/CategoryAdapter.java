/*
 * The closed spinner and its open list inflate their rows through ArrayAdapter, then both pass
 * through bind, so the two show the same text for a filter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

/**
 * Rows of a VIP Plus filter spinner: each filter shows the screen's label for it and, when it
 * has items, their count, for example "Sports (1,204)".
 */
public final class CategoryAdapter extends ArrayAdapter<ChannelSet> {
    public final VipPlusActivity activity;

    public CategoryAdapter(VipPlusActivity activity, ArrayList<ChannelSet> items) {
        super(activity, R.layout.spinner_item, items);
        this.activity = activity;
        setDropDownViewResource(R.layout.spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bind(view, position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        bind(view, position);
        return view;
    }

    /**
     * Leaves the default text in place when the row is not a TextView or the position has no item.
     */
    public final void bind(View view, int position) {
        ChannelSet item = getItem(position);
        if (!(view instanceof TextView) || item == null) {
            return;
        }
        // When the count is 0 or negative the row shows only the label, for example "Sports".
        String label = activity.filterLabel(item);
        ((TextView) view).setText(item.count > 0 ? label + " (" + activity.formatCount(item.count) + ")" : label);
    }
}
