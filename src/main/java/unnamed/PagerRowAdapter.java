/*
 * Pager adapter that builds each page from the pager_row layout. It uses items for the page count
 * and accentColor for the text color, and the inflater, items and accentColor must all be assigned
 * before the pager asks for pages. destroyItem and isViewFromObject treat each page object as the
 * page's own view, a RelativeLayout that is added to and removed from the container.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaldero.com.R;

import java.util.List;

public final class PagerRowAdapter extends PagerAdapter {

    public List items;
    public LayoutInflater inflater;
    public String accentColor;

    @Override
    public final void destroyItem(ViewGroup container, int i, Object object) {
        // The getClass calls throw NullPointerException on a null argument before any other work
        // is done.
        container.getClass();
        object.getClass();
        container.removeView((RelativeLayout) object);
    }

    @Override
    public final int getCount() {
        // A null list means items was never assigned, and the method then throws instead of
        // returning a count.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        NullChecks.throwUninitialized();
        throw null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int i) {
        container.getClass();
        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater == null) {
            NullChecks.throwUninitialized();
            throw null;
        }
        View inflate = layoutInflater.inflate(R.layout.pager_row, container, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_view);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.linear_layout);
        TextView textView = (TextView) inflate.findViewById(R.id.text_view);
        // Color.parseColor throws IllegalArgumentException unless accentColor holds a color string
        // such as "#FF5722".
        textView.setTextColor(Color.parseColor(this.accentColor));
        List list = this.items;
        if (list != null) {
            list.get(i).getClass();
            throw new ClassCastException();
        }
        NullChecks.throwUninitialized();
        throw null;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        view.getClass();
        object.getClass();
        // A page matches a view only when the page object is that view.
        return view.equals(object);
    }
}
