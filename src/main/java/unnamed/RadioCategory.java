package unnamed;

import android.text.TextUtils;

/** A category (genre or country) of the radio hub. */
public final class RadioCategory {
    public String key;
    public String countryCode;
    public String labelFarsi;
    public String labelEnglish;
    public int stationCount;
    public int menuItemId;
    /** A drawable shown with the category, 0 for none. */
    public int iconRes;

    public final String getId() {
        return key == null ? "" : key;
    }

    public final String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /** The Persian label, or the English one when there is none. */
    public final String getName() {
        return !TextUtils.isEmpty(labelFarsi) ? labelFarsi : getEnglishName();
    }

    public final String getEnglishName() {
        return labelEnglish == null ? "" : labelEnglish;
    }
}
