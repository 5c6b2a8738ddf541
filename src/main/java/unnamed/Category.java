package unnamed;

import java.io.Serializable;

/**
 * One category or menu row: a page section (title, summary, url, counts), a drawer/menu entry read
 * from the category database (id, name in the user's language, label = the list it belongs to, value
 * = its icon name, iconRes), a channel category (id, name, groupName, flags) or a stream class
 * (key, label).
 */
public final class Category implements Serializable {

  public Category() {
  }

  /** A stream class: its key (e.g. "movies"), its shown label and its type. */
  public Category(String key, String label, byte type) {
    this.key = key;
    this.label = label;
    this.type = type;
  }

  public String getKey() {
    return key != null ? key : "";
  }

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

  /** Row id (the database code of a menu entry, or a fixed negative id for built-in entries). */
  public int id;
  /** The name shown for the row, in the user's language. */
  public String name;
  public String groupName;
  public int type;
  public String key;
  /** What a built-in entry does, e.g. "iptv". */
  public String action;
  /** The icon's drawable name as stored in the database. */
  public String value;
  /** A drawable resource id, or 0 when the row has no icon. */
  public int iconRes;
  public String iconUrl;
}
