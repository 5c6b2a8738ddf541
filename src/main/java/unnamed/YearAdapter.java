/*
 * RecyclerView adapter for a year picker, with one row for each year in the calendar constraints'
 * span, counting up from the start year. Binding sets the year text and an accessibility
 * description that differs for the current year, then reads the matching style from the calendar
 * style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
	public final DatePickerCalendar calendar;

	public YearAdapter(DatePickerCalendar datePickerCalendar) {
		super();
		this.calendar = datePickerCalendar;
	}

	@Override
	public int getItemCount() {
		// A yearSpan of 5 gives five rows, at positions 0 to 4.
		return this.calendar.calendarConstraints.yearSpan;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		YearViewHolder holder = (YearViewHolder) viewHolder;
		// Position 0 is the start year; with a start year of 2020, position 3 shows 2023.
		int year = this.calendar.calendarConstraints.start.year + position;
		TextView textView = holder.textView;
		String format = "%d";
		// The year is formatted with the default locale, so its digits follow the user's locale.
		textView.setText(String.format(Locale.getDefault(), format, new Object[]{Integer.valueOf(year)}));
		Context context = holder.textView.getContext();
		// Calendar field 1 is Calendar.YEAR; a match with today's year picks the current-year
		// description.
		if(CalendarUtils.getTodayCalendar().get(1) == year) {
			format = context.getString(R.string.mtrl_picker_navigate_to_current_year_description);
		}
		else {
			format = context.getString(R.string.mtrl_picker_navigate_to_year_description);
		}

		holder.textView.setContentDescription(String.format(format, new Object[]{Integer.valueOf(year)}));
		EventDispatcher2 style = this.calendar.calendarStyle;
		// The same current-year test picks which of the two styles is read.
		if(CalendarUtils.getTodayCalendar().get(1) == year) {
			Object currentYearStyle = style.currentYearStyle;
		}
		else {
			Object yearStyle = style.yearStyle;
		}

		throw null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each row is a TextView inflated from the year layout without being attached to the
		// parent.
		return new YearViewHolder(((TextView) ViewUtils.inflateLayout(parent, R.layout.mtrl_calendar_year, parent, false)));
	}
}
