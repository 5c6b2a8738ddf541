package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of the person page's request (api/v1/vod/people/{id}): the person under "data", and
 * the filmography that some answers carry beside it, at the top level, instead of inside the
 * person.
 */
public class DetailsResponse implements Serializable {

    @SerializedName("data")
    private CastInfo details;

    @SerializedName("credits")
    private ArrayList players;

    public final CastInfo getDetails() {
        return this.details;
    }

    public final ArrayList getPlayers() {
        return this.players;
    }
}
