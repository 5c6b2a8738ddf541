/*
 * Returns one shared RowHeaderPresenter for every row. After the default binding, it sets the
 * R.font.iransansmobile typeface on header views that are TextViews.
 */
package app.zaldero.com.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.RowHeaderPresenter;

import app.zaldero.com.R;

/** The home's row headers, written in the app's Persian font. */
public class HeaderPresenterSelector extends PresenterSelector {
    public final RowHeaderPresenter headerPresenter = new RowHeaderPresenter() {
        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            // Only a TextView header gets the font, and it keeps the default typeface when the
            // font loads as null.
            if (viewHolder.view instanceof TextView) {
                Typeface typeface = ResourcesCompat.getFont(viewHolder.view.getContext(), R.font.iransansmobile);
                if (typeface != null) {
                    ((TextView) viewHolder.view).setTypeface(typeface);
                }
            }
        }
    };

    @Override
    public Presenter getPresenter(Object item) {
        // The item is ignored, and every row gets the same presenter.
        return headerPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{headerPresenter};
    }
}
