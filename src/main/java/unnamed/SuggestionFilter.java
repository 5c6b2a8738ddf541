/*
 * Android Filter with two modes chosen by the constructor. Kind 0 matches a ChannelAdapter's
 * sourceItems by case-insensitive substring and republishes them into items. Kind 1 asks a
 * SuggestionsHost for a Cursor and hands it to changeCursor. Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread. A kind-1 owner is assigned by the caller and
 * must be both a SuggestionsHost and a CursorAdapterBase.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionFilter extends Filter {
  public final byte kind;
  public Filterable owner;

  public SuggestionFilter(ChannelAdapter owner) {
    this.kind = 0;
    this.owner = owner;
  }

  /** The owner is assigned by the caller. */
  public SuggestionFilter() {
    this.kind = 1;
  }

  @Override
  public CharSequence convertResultToString(Object resultValue) {
    switch (kind) {
      default: return super.convertResultToString(resultValue);
      case 1: {
        // Kind 1 lets the adapter turn the selected cursor row into text.
        return ((CursorAdapterBase) owner).convertCursorToString((Cursor) resultValue);
      }
    }
  }

  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    final byte kind = this.kind;
    switch (kind) {
      case 0: {
        ChannelAdapter self = (ChannelAdapter) owner;
        // A null constraint becomes the empty string, which selects all channels.
        String query = constraint == null? "" : constraint.toString().toLowerCase().trim();

        List<Channel> results = new ArrayList<>();

        if (query.isEmpty()) {
          results = new ArrayList<>(self.sourceItems);
        } else {
          for (Channel channel : self.sourceItems) {
            // Matching uses the lowercased normalized name against the lowercased, trimmed query.
            // For example, "news " matches a channel named "World News".
            String name = Channel.normalize(channel.name);
            if (name.toLowerCase().contains(query)) {
              results.add(channel);
            }
          }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = results;
        return filterResults;
      }

      default: {
        SuggestionsHost self = (SuggestionsHost) owner;

        View view = self.anchorView;
        String query = constraint == null? "" : constraint.toString();
        Cursor cursor;

        // No query runs unless the anchor view and its window are both visible. Otherwise the
        // result is empty.
        if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
          try {
            cursor = self.runQuery(self.query, query);

            if (cursor != null) {
              // getCount is called here, on the filtering thread, so the cursor counts its rows
              // before it is published.
              cursor.getCount();
            }
          } catch (RuntimeException e) {
            // A RuntimeException from the query is logged and treated as no results.
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            cursor = null;
          }
        } else {
          cursor = null;
        }

        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
          filterResults.count = cursor.getCount();
          filterResults.values = cursor;
        } else {
          filterResults.count = 0;
          filterResults.values = null;
        }

        return filterResults;
      }
    }
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    switch (kind) {
      case 0: {
        ChannelAdapter self = (ChannelAdapter) owner;
        // If results.values is null, the list is left empty before notifyDataSetChanged.
        self.items = new ArrayList<>(); // a fresh list: items may be the same list as sourceItems
        if (results.values != null) {
          self.items.addAll((List<Channel>) results.values);
        }
        self.notifyDataSetChanged();
        break;
      }

      default: {
        CursorAdapterBase self = (CursorAdapterBase) owner;
        Cursor oldCursor = self.cursor;
        Object resultValues = results.values;
        // A null result keeps the current cursor, and the same cursor is never set twice.
        if (resultValues != null && resultValues != oldCursor) {
          self.changeCursor((Cursor) resultValues);
        }
        break;
      }
    }
  }
}
