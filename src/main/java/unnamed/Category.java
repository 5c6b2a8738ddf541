package unnamed;

import java.io.Serializable;

public final class Category implements Serializable {

  public String getLabel() {
    return label != null ? label : "";
  }

  public String getTitle() {
    return title != null ? title : "";
  }

  public String getUrl() {
    return url != null ? url : "";
  }

  public String getSummary() {
    return summary != null ? summary : "";
  }

  public int flags;
  public int rowTotalCount;
  public int pageCount;

  public String url;
  public String label;

  public String title;
  public String summary;
}
