package unnamed;

import androidx.core.util.Consumer;

import app.zaldero.com.Search;

/**
 * Wraps a function object for the one that calls it. Kind 13 is the search screen's trending
 * callback (function is the Search screen): a chosen trending query is put in the search field,
 * which starts the search.
 */
public final class FunctionWrapper implements Consumer {
    public final byte kind;
    public final Object function;

    public FunctionWrapper(Object function, byte kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        Search search = (Search) this.function;
        TrendingItem item = (TrendingItem) value;
        if (search.searchInput != null && item.getTitle() != null) {
            search.searchInput.setText(item.getTitle());
            search.searchInput.setSelection(item.getTitle().length());
        }
    }
}
