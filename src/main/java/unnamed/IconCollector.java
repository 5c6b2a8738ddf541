/*
 * Handles a JavaScript message by reading its JavaScriptMsgData payload and copying each IconData
 * of its icons view into a new local list.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.IconData;
import com.google.ads.interactivemedia.v3.impl.data.IconsViewData;
import com.google.ads.interactivemedia.v3.impl.data.JavaScriptMsgData;

import java.util.ArrayList;

public final class IconCollector implements JsMessageHandler {
    @Override
    public final void collectIcons(JsMessage baseAdPlayer) {
        // The payload must be a JavaScriptMsgData, or this cast throws ClassCastException.
        JavaScriptMsgData javaScriptMsgData = (JavaScriptMsgData) baseAdPlayer.data;
        ArrayList arrayList = new ArrayList();
        IconsViewData iconsView = javaScriptMsgData.iconsView();
        // A missing icons view or a null icon list leaves the list empty.
        if (!(iconsView == null || iconsView.icons() == null)) {
            for (IconData iconData : iconsView.icons()) {
                arrayList.add(iconData);
            }
        }
    }
}
