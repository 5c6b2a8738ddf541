/*
 * Value object for a time span: start and end in milliseconds, a hidden flag and an optional
 * title, with value equality and a readable string form.
 */
package unnamed;

import java.util.Objects;

public final class Chapter implements EventCallback {

  public final long startTimeMs;
  public final long endTimeMs;
  public final boolean hidden;
  public final ChapterTitle title;

  public Chapter(
      long startTimeMs,
      long endTimeMs,
      boolean hidden,
      ChapterTitle title) {
    // Start may exceed end only when one of them is the -9223372036854775807 sentinel, which
    // toString prints as UNSET. For example, start 5000 with end 3000 fails the check.
    ArgChecks.checkArgument(startTimeMs == -9223372036854775807L || endTimeMs == -9223372036854775807L || startTimeMs <= endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.hidden = hidden;
    this.title = title;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && Chapter.class == obj.getClass()) {
      Chapter other = (Chapter) obj;
      return this.startTimeMs == other.startTimeMs
          && this.endTimeMs == other.endTimeMs
          && this.hidden == other.hidden
          && Objects.equals(this.title, other.title);
    } else {
      return false;
    }
  }

  /**
   * Combines the fields equals compares with the usual 17/31 scheme, using HashUtil.hashLong for
   * the two times and 0 for a null title.
   */
  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + HashUtil.hashLong(startTimeMs);
    result = 31 * result + HashUtil.hashLong(endTimeMs);
    result = 31 * result + (hidden ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // An unset end and an absent title are left out of the string rather than printed.
    return "Chapter: "
        + "startTimeMs="
        + (startTimeMs == -9223372036854775807L ? "UNSET" : startTimeMs)
        + (endTimeMs == -9223372036854775807L ? "" : TextUtil.concat(", endTimeMs=", endTimeMs))
        + (hidden ? ", hidden" : "")
        + (title != null ? ", title=" + title : "");
  }
}
