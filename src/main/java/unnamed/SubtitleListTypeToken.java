/*
 * Carries List<Subtitle> as a Gson TypeToken, keeping the element type for deserializing lists.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

class SubtitleListTypeToken extends TypeToken<List<Subtitle>> {
  public SubtitleListTypeToken() {
  }
}
