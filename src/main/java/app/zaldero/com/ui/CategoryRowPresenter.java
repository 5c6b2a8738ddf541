package app.zaldero.com.ui;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

/** The home's channel rows: a focused card grows a little. */
public class CategoryRowPresenter extends ListRowPresenter {
    public CategoryRowPresenter() {
        super(FocusHighlight.ZOOM_FACTOR_SMALL);
        setShadowEnabled(false);
    }
}
