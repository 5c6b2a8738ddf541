/*
 * Looks up a row's two text views, two icons and an edit icon once, by the platform ids text1,
 * text2, icon1, icon2 and the app's edit_query id; a field is null when the layout lacks that
 * view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldero.com.R;

public final class ListItemHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView editIcon;

    public ListItemHolder(View view) {
        primaryText = view.findViewById(android.R.id.text1);
        secondaryText = view.findViewById(android.R.id.text2);
        primaryIcon = view.findViewById(android.R.id.icon1);
        secondaryIcon = view.findViewById(android.R.id.icon2);
        editIcon = view.findViewById(R.id.edit_query);
    }
}
