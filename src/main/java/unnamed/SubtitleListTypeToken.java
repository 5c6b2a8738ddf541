package unnamed;

import java.util.List;

class SubtitleListTypeToken extends TypeHandle<List<Subtitle>> {
  public SubtitleListTypeToken() {
  }
}
