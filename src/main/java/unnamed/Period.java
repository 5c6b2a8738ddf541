package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdPlaybackState.AdGroup;
import java.util.Objects;

/** Holds information about a period and its ad playback state. */
public final class Period {
  /** The id of the period. */
  public Object adPeriodId;
  /** The uid of the period. */
  public Object periodUid;
  /** The index of the window associated with the period. */
  public int windowIndex;
  public long positionUs;
  public long contentPositionUs;
  /** The {@link AdPlaybackState} for this period. */
  public AdPlaybackState adPlaybackState;
  public boolean prepared;

  static {
    String unused = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
    // Assigning these finals before their declarations below is legal Java; reading them here
    // would not compile.
    FIELD_0 = "0";
    FIELD_1 = "1";
    FIELD_2 = "2";
    FIELD_3 = "3";
    FIELD_4 = "4";
    FIELD_5 = "5";
    FIELD_6 = "6";
  }

  public static final String FIELD_0;
  public static final String FIELD_1;
  public static final String FIELD_2;
  public static final String FIELD_3;
  public static final String FIELD_4;
  public static final String FIELD_5;
  public static final String FIELD_6;

  /** Creates a new instance with the default ad playback state. */
  public Period() {
    // adPlaybackState is never null after construction unless set() is given null, so the ad
    // lookups can dereference it.
    adPlaybackState = AdPlaybackState.NONE;
  }

  /** Sets all fields of this period. */
  public void set(
      Object id,
      Object uid,
      int windowIndex,
      long positionUs,
      long contentPositionUs,
      AdPlaybackState adPlaybackState,
      boolean prepared) {
    this.adPeriodId = id;
    this.periodUid = uid;
    this.windowIndex = windowIndex;
    this.positionUs = positionUs;
    this.contentPositionUs = contentPositionUs;
    this.adPlaybackState = adPlaybackState;
    this.prepared = prepared;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match rather than instanceof, so equals stays symmetric.
    if (o == null || !Period.class.equals(o.getClass())) {
      return false;
    }

    Period period = (Period) o;
    return Objects.equals(adPeriodId, period.adPeriodId)
        && Objects.equals(periodUid, period.periodUid)
        && windowIndex == period.windowIndex
        && positionUs == period.positionUs
        && contentPositionUs == period.contentPositionUs
        && prepared == period.prepared
        && Objects.equals(adPlaybackState, period.adPlaybackState);
  }

  /** Returns the content flag of the specified ad group. */
  public boolean hasAdGroupContent(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).isServerSideInserted;
  }

  /**
   * Returns whether {@code adGroupIndex} is the last ad group and is marked as a placeholder.
   */
  public boolean isLastAdGroup(int adGroupIndex) {
    // Only the final group can qualify; with 3 groups, only index 2 can return true.
    return adGroupIndex == adPlaybackState.adGroupCount - 1 && adPlaybackState.isLivePostrollPlaceholder(adGroupIndex);
  }

  /**
   * Returns the duration of the specified ad in microseconds, or -9223372036854775807 if the ad
   * count of the group is unset.
   */
  public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
    AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
    // A count of -1 means the group's count is unset, and the per-ad arrays are indexed only when
    // it is known; the fallback equals -Long.MAX_VALUE.
    if (adGroup.count != -1) {
      return adGroup.durationsUs[adIndexInAdGroup];
    }
    return -9223372036854775807L;
  }

  /**
   * Returns the state of the specified ad, or 0 if the ad count of the group is unset.
   */
  public int getAdState(int adGroupIndex, int adIndexInAdGroup) {
    AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
    if (adGroup.count != -1) {
      return adGroup.states[adIndexInAdGroup];
    }
    return 0;
  }

  /**
   * Returns the first ad index in the specified ad group that should be played.
   */
  public int getFirstAdIndexToPlay(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(-1);
  }

  /** Returns the time of the specified ad group in microseconds. */
  public long getAdGroupTimeUs(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).timeUs;
  }

  @Override
  public int hashCode() {
    // 217 is 31 * 7; each step multiplies by 31 and adds the next field, covering the same seven
    // fields as equals. Longs fold their high and low halves with XOR, as Long.hashCode does.
    int result =
        (217 + ((adPeriodId == null) ? 0 : adPeriodId.hashCode())) * 31
            + ((periodUid == null) ? 0 : periodUid.hashCode());
    result = 31 * result + windowIndex;
    result = 31 * result + (int) (positionUs ^ (positionUs >>> 32));
    result = 31 * result + (int) (contentPositionUs ^ (contentPositionUs >>> 32));
    result = 31 * result + (prepared ? 1 : 0);
    result = 31 * result + adPlaybackState.hashCode();
    return result;
  }
}
