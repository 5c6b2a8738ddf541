/*
 * Holds a time, speed and duration. The no-argument constructor sets all three to fixed negative
 * sentinels, while the int constructor leaves them at zero.
 */
package unnamed;

public final class PlaybackState2 {
  public long timeUs;
  public float speed;
  public long durationUs;

  public PlaybackState2() {
    this.timeUs = -9223372036854775807L;
    this.speed = -3.4028235E38f;
    this.durationUs = -9223372036854775807L;
  }

  public PlaybackState2(int i) {
  }
}
