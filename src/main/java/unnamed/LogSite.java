package unnamed;

/** The site of a logging statement. */
public abstract class LogSite implements SiteInfo {

  public static final EmptyConfig UNKNOWN_LOG_SITE =
      new EmptyConfig();

  public String getClassName() {
    return "<unknown class>";
  }

  public String getMethodName() {
    return "<unknown method>";
  }

  public int getLineNumber() {
    return 0;
  }

  public String getFileName() {
    return null;
  }

  public String getFilePath() {
    return null;
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder("LogSite{")
            .append(" class=").append(getClassName())
            .append(", method=").append(getMethodName())
            .append(", line=").append(getLineNumber());
    // With all defaults the output is "LogSite{ class=<unknown class>, method=<unknown method>,
    // line=0 }". File and path are added only when non-null.
    if (getFileName() != null) {
      builder.append(", file=").append(getFileName());
    }
    if (getFilePath() != null) {
      builder.append(", filePath=").append(getFilePath());
    }
    return builder.append(" }").toString();
  }
}
