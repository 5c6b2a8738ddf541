package app.zaldero.com.ui;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;

/**
 * The home rows' presenter selector with an invisible row presenter added: rows that render as a
 * row view use the adapter's own presenters, anything else the invisible one.
 */
public class InvisibleRowPresenterSelector extends PresenterSelector {
    public final PresenterSelector adapterPresenter;
    public final Presenter invisibleRowPresenter;
    public final Presenter[] allPresenters;

    public InvisibleRowPresenterSelector(PresenterSelector adapterPresenter, Presenter invisibleRowPresenter, Presenter[] allPresenters) {
        this.adapterPresenter = adapterPresenter;
        this.invisibleRowPresenter = invisibleRowPresenter;
        this.allPresenters = allPresenters;
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof Row && ((Row) item).isRenderedAsRowView()) {
            return adapterPresenter.getPresenter(item);
        }
        return invisibleRowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return allPresenters;
    }
}
