/*
 * Static initialization builds calendars at the start instants of month 0 of 1900 and month 11 of
 * 2100 and normalizes each; selection is a public nullable Long.
 */
package unnamed;

import java.util.Calendar;

public final class CalendarBounds {

	static {
		long start = CalendarMonth.of(1900, 0).startMillis;
		Calendar calendar = CalendarUtils.newCalendar(null);
		calendar.setTimeInMillis(start);
		CalendarUtils.normalize(calendar).getTimeInMillis();
		long end = CalendarMonth.of(2100, 11).startMillis;
		Calendar calendar2 = CalendarUtils.newCalendar(null);
		calendar2.setTimeInMillis(end);
		CalendarUtils.normalize(calendar2).getTimeInMillis();
	}

	public Long selection;
}
