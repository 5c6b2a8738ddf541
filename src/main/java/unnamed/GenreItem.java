package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A genre of a title, with its names by language. */
public class GenreItem implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("name_fa")
    private String nameFa;
    @SerializedName("name_en")
    private String nameEn;

    /** The name for the language ("fa" gives the Persian name), falling back to the other names. */
    public final String getLocalizedName(String language) {
        String first = "fa".equalsIgnoreCase(language) ? nameFa : nameEn;
        if (first != null && !first.trim().isEmpty()) {
            return first.trim();
        }
        if (name != null && !name.trim().isEmpty()) {
            return name.trim();
        }
        String other = "fa".equalsIgnoreCase(language) ? nameEn : nameFa;
        return other == null ? "" : other.trim();
    }

    @Override
    public String toString() {
        return getLocalizedName("en");
    }
}
