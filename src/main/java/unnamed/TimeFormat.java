/*
 * Holds shared Locale.ROOT date formats and a builder, and formats millisecond durations as
 * compact day-to-millisecond text.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeFormat {
	public static final SimpleDateFormat timestampFormat;
	public static final StringBuilder sharedBuilder;
	static {
		timestampFormat=new SimpleDateFormat("MM-dd HH:mm:ss.SSS",Locale.ROOT);
		new SimpleDateFormat("MM-dd HH:mm:ss",Locale.ROOT);
		sharedBuilder=new StringBuilder(33);
	}
	/**
	 * Zero units are skipped, so 90061001 gives "1d1h1m1s1ms" and 3600000 gives "1h". Zero alone
	 * gives "0s", and a negative value is prefixed with "-".
	 */
	public static void appendDuration(long timeMs,StringBuilder builder) {
		if(timeMs==0L) {
			builder.append("0s");
			return;
		}
		builder.ensureCapacity(builder.length()+27);
		boolean overflowed=false;
		if(timeMs<0L) {
			builder.append("-");
			// Long.MIN_VALUE cannot be negated, so Long.MAX_VALUE is used for the day count, which
			// yields the same quotient. The remainder is then set directly below.
			if(timeMs!=Long.MIN_VALUE) {
				timeMs=-timeMs;
			} else {
				timeMs=Long.MAX_VALUE;
				overflowed=true;
			}
		}
		if(timeMs>=86400000L) {
			builder.append(timeMs/86400000L).append("d");
			timeMs%=86400000L;
		}
		if(overflowed) {
			// |Long.MIN_VALUE| modulo one day
			timeMs=25975808L;
		}
		if(timeMs>=3600000L) {
			builder.append(timeMs/3600000L).append("h");
			timeMs%=3600000L;
		}
		if(timeMs>=60000L) {
			builder.append(timeMs/60000L).append("m");
			timeMs%=60000L;
		}
		if(timeMs>=1000L) {
			builder.append(timeMs/1000L).append("s");
			timeMs%=1000L;
		}
		if(timeMs>0L) {
			builder.append(timeMs).append("ms");
		}
	}
}
