package unnamed;

import android.view.View;

import app.zaldero.com.Search;

/**
 * Search screen clicks. Kind 3: a filter chip sets the result type and searches again with the
 * current text. Kind 4: a trending chip hands its item to the adapter's
 * callback (FunctionWrapper kind 13), which puts the query in the search field.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;
    public final Object value;

    public PlanClickListener(Object owner, Object value, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            Search search = (Search) owner;
            String type = (String) value;
            if (type.equals(search.filterType)) {
                return;
            }
            search.filterType = type;
            search.updateChipStyles();
            String query = search.searchInput == null || search.searchInput.getText() == null
                    ? "" : search.searchInput.getText().toString();
            search.scheduleSearch(0L, query);
            return;
        }
        MainHomeAdapter adapter = (MainHomeAdapter) owner;
        ((FunctionWrapper) adapter.callback).accept(value);
    }
}
