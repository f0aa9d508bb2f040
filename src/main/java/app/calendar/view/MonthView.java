package app.calendar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cybeza.gujarati.calendar.DayDetails;
import com.cybeza.gujarati.calendar.R;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.TimeZoneHelper;
import app.holiday.HolidayCalendar;
import app.story.icons.HolidayTranslator;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;

/* Responsible for - 
 * Displaying one entire month, beginning on any day of week. 
 */
public class MonthView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Displayed year and 0-based month. Both start at 0, so populateMonth(0, 0) on a new view
	 * returns without drawing anything.
	 */
	public int year;
	public int month;
	public ArrayList<LinearLayout> weekRows; // Up to six weeks per month
	public ArrayList<CalendarDayView> dayCells; // 7 days for all rows, or 42 in total

	public MonthView(Context context) {
		super(context, null, 0);
		if (weekRows == null)
		{
			setOrientation(LinearLayout.VERTICAL);

			// populateMonth reads every cell's titles from CalendarData, so its tables must be
			// loaded before the first fill.
			if(!CalendarData.initialized)
				CalendarData.initTables();

			LinearLayout currentRow = null;
			weekRows = new ArrayList<LinearLayout>(6);
			dayCells = new ArrayList<CalendarDayView>(7 * 6);
			// All 42 cells and six week rows are built once here and reused for every month;
			// populateMonth only rebinds them.
			for (int i = 0; i < 42; i++)
			{
				if (i % 7 == 0)
				{
					currentRow = new LinearLayout(context);
					// Height 0 with weight 1 makes the attached rows share the view's height
					// equally.
					LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
					l.weight = 1;
					currentRow.setOrientation(LinearLayout.HORIZONTAL);
					currentRow.setLayoutParams(l);
					currentRow.setWeightSum(7.0f);

					weekRows.add(currentRow);
				}

				// Width 0 with weight 1 gives each cell one seventh of the row's weight sum of 7.
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				l.weight = 1;
				CalendarDayView day = new CalendarDayView(context);
				day.setLayoutParams(l);
				day.setOnClickListener(this);
				currentRow.addView(day);

				dayCells.add(day);
			}
		}

		// Fills the current month so the layout editor preview shows real cells.
		if (isInEditMode())
		{
			Calendar calendar = Calendar.getInstance();
			this.populateMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		}
	}

	/**
	 * Fills all 42 cells: trailing days of the previous month, the month itself, then leading days
	 * of the next. The call does nothing when year and month are unchanged.
	 */
	public void populateMonth(int year, int month)
	{
		Calendar calendar = Calendar.getInstance();

		if ((this.year == year) && (this.month == month)) 
			return;


		this.year = year;
		this.month = month;

		calendar = Calendar.getInstance();
		// month is the 0-based Calendar month.
		calendar.set(year, month, 1);
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		int weekDayOfMonthStarts = calendar.get(Calendar.DAY_OF_WEEK);
		final int numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		ArrayList<CalendarDay> dates = new ArrayList<CalendarDay>();

		// This is simple enough but takes into account the fact that a month can begin
		// on any of the weekdays (not necessarily Monday or any other day).
		// Step back to the Sunday of the week the month begins in.
		calendar.add(Calendar.DAY_OF_MONTH, 1 - weekDayOfMonthStarts);
		// Adds the days before the 1st until the month's own weekday comes round again. A
		// Wednesday start (4) gives 3 leading days; a Sunday start gives none.
		for (; weekDayOfMonthStarts != calendar.get(Calendar.DAY_OF_WEEK);)
		{
			CalendarDay day = new CalendarDay();
			day.setCalendar(calendar);
			day.hasSpecial = false;

			// Lookups pass only the date and the 1-based month, never the year, so leading days in
			// a year other than CalendarData.currentYear get empty titles, as trailing ones do.
			// Index 2 is the tithi, index 3 the paksha, and index 4 the events when present.
			String[] dayTitles = calendar.get(Calendar.YEAR) == CalendarData.currentYear
					? CalendarData.getMonthRow(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1)
					: new String[]{"", "", "", ""};
			day.titleOne = dayTitles[0];
			day.titleTwo = dayTitles[1];
			day.titleThree = dayTitles[2];
			day.titleFour = dayTitles[3];
			if (dayTitles.length > 4)
				day.parseEvents(dayTitles[4]);
			dates.add(day);

			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		for (int i = 0; i < numberOfDays; i++)
		{
			CalendarDay day = new CalendarDay();
			day.setCalendar(calendar);
			// Only days inside the month get hasSpecial; days outside it are drawn gray below.
			day.hasSpecial = true;

			String[] dayTitles = CalendarData.getMonthRow(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1);
			day.titleOne = dayTitles[0];
			day.titleTwo = dayTitles[1];
			day.titleThree = dayTitles[2];
			day.titleFour = dayTitles[3];
			if (dayTitles.length > 4)
				day.parseEvents(dayTitles[4]);

			// Obtain the special days with names or descriptions
            if(CalendarData.currentYear == Calendar.getInstance().get(Calendar.YEAR))
				day.specialNames = HolidayCalendar.describeDay(calendar);
			else
				day.specialNames = null;
			dates.add(day);

			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		// Tops the grid up to exactly 42 cells. For example, a 31-day month starting on Saturday
		// has 6 + 31 = 37 cells, so 5 trailing days are added.
		for (int remainderDays = dates.size(); remainderDays < 42; remainderDays++)
		{
			CalendarDay day = new CalendarDay();
			day.setCalendar(calendar);
			day.hasSpecial = false;

			// Trailing days in a year other than CalendarData.currentYear get empty titles instead
			// of a lookup.
			if (calendar.get(Calendar.YEAR) == CalendarData.currentYear)
			{
				String[] dayTitles = CalendarData.getMonthRow(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1);
				day.titleOne = dayTitles[0];
				day.titleTwo = dayTitles[1];
				day.titleThree = dayTitles[2];
				day.titleFour = dayTitles[3];
				if (dayTitles.length > 4)
					day.parseEvents(dayTitles[4]);
			}
			else
			{
				day.titleOne = "";
				day.titleTwo = "";
				day.titleThree = "";
				day.titleFour = "";
			}
			dates.add(day);

			calendar.add(Calendar.DATE, 1);
		} // fill the remainder days of month view.

		if (dates.size() == 0)
			return;

		// The reused rows are detached first, because adding a view that still has a parent
		// throws.
		this.removeAllViews();

		int weekIndex = 0;
		int rowIndex = 0;

		// Now set the dates in the views.
		for(CalendarDay day : dates)
		{
			// Every seventh cell attaches the next week row. With 42 cells, all six rows are
			// attached.
			if ((rowIndex % 7) == 0)
			{
				this.addView(weekRows.get(weekIndex));
				weekIndex++;
			}

			CalendarDayView dayCell = dayCells.get(rowIndex);

			dayCell.setDay(day);
			dayCell.setMessage("");

			dayCell.mainDayText.setText(CalendarData.translateText(String.valueOf(dayCell.day.getCalendarField(Calendar.DATE))));

			boolean containsMainEvent = false;

			int mainEventDay = dayCell.day.getCalendarField(Calendar.DATE);

			int index = dayCell.day.getCalendarField(Calendar.MONTH) + 1;
			String[] dayTitles = new String[]{dayCell.day.titleOne, dayCell.day.titleTwo, dayCell.day.titleThree, dayCell.day.titleFour, dayCell.day.eventNames};

			// The upper text is highlighted on the first of the month and on the
			// first tithi of the bright half; otherwise it is dimmed.
			if( mainEventDay == 1
                            || (dayTitles[2].equalsIgnoreCase("1")
                            || dayTitles[2].equalsIgnoreCase("1-2"))
                            && dayTitles[3].equalsIgnoreCase("S"))
			{
				// && binds tighter than ||, so the 1st of the month qualifies whatever its paksha.
				containsMainEvent = true;
			}
            else if ((dayTitles[2].equalsIgnoreCase("2")
                            || dayTitles[2].equalsIgnoreCase("2-3"))
                            && dayTitles[3].equalsIgnoreCase("S"))
            {
                // Only if the previous day was not tithi 1
				String[] prevTitles = CalendarData.getMonthRow(mainEventDay - 1, index);
				// mainEventDay is at least 2 here, because day 1 takes the first branch, so the
				// previous-day lookup stays in the same month.
				if(null != prevTitles
                        && !prevTitles[2].equalsIgnoreCase("1"))
				{
					containsMainEvent = true;
				}
			}

			if (containsMainEvent)
			{
				dayCell.upperText.setText(CalendarData.translateToken(dayCell.day.titleTwo));
				dayCell.upperText.setTextColor(Color.BLACK);
				dayCell.upperText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			}
			else
			{
				dayCell.upperText.setTextColor(Color.GRAY);
				dayCell.upperText.setText(CalendarData.translateToken(dayCell.day.titleTwo));
				// Unit 2 is scaled pixels, so this sets 8sp.
				dayCell.upperText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}

			if(dayCell.day.eventNames != null && dayCell.day.eventNames.length() > 0)
			{
				dayCell.specialText.setText("");
				// Use names to display the very first event on the list.
				String eventName = dayCell.day.eventNames.split(",")[0];
				dayCell.specialTextMulti.setText(HolidayTranslator.translate(eventName));
			}
			else
			{
				// Tithi "15" or a range starting with 15 shows the full or new moon name. A
				// non-numeric tithi throws, and the catch falls back to the plain paksha and tithi
				// text.
				try {
					if(Integer.valueOf(dayCell.day.titleThree.split("-")[0]) == 15)
					{
						if(dayCell.day.titleFour.equalsIgnoreCase("S"))
							dayCell.specialText.setText(CalendarData.translateToken("S_PUN"));
						else
							dayCell.specialText.setText(CalendarData.translateToken("V_AMA"));
					}
					else
						// Displays the paksha and the tithi
						dayCell.specialText.setText(CalendarData.translateText(dayCell.day.titleFour + " " + dayCell.day.titleThree));
				} catch (Exception e) {
					dayCell.specialText.setText(CalendarData.translateText(dayCell.day.titleFour + " " + dayCell.day.titleThree));
				}
				dayCell.specialTextMulti.setText("");
			}

			// Icons are hidden when there are no event ids, or when the day lies outside the month
			// and so gets none drawn below.
			if(dayCell.day.getEventIds() == null
                    || dayCell.day.getEventIds().size() <= 0
                    || !dayCell.day.hasSpecial)
			{
				// No events: hide both event icons
				dayCell.specialImage.setVisibility(View.INVISIBLE);
				dayCell.secondarySpecialImage.setVisibility(View.INVISIBLE);
			}

			if (dayCell.day.eventNames != null
                    && !dayCell.day.eventNames.isEmpty()
                    && dayCell.day.hasSpecial)
			{
                // Show the icons of the listed events
                String[] events = dayCell.day.eventNames.split(",");
                dayCell.specialCycle = 0;
                dayCell.setSpecialImage(events);
            }

			boolean bIsToday;
            Calendar thisDay = dayCell.day.calendar;
            Calendar today = Calendar.getInstance();
            // Compares year, month and date in the device's default time zone.
            bIsToday = ((today.get(Calendar.MONTH) == thisDay.get(Calendar.MONTH))
                && (today.get(Calendar.DATE) == thisDay.get(Calendar.DATE))
                && (today.get(Calendar.YEAR) == thisDay.get(Calendar.YEAR)));

			// The cell is reused, so the today marker is hidden or shown again on every fill.
			if (bIsToday == false)
			{
                // Remove the background to indicate it is not today
                dayCell.todayImage.setVisibility(View.INVISIBLE);
            }
			else
			{
				dayCell.todayImage.setVisibility(View.VISIBLE);
			}

			// Reset first because the cell is reused. The Ekadashi check runs after the moon
			// check, so its icon wins when both match.
			dayCell.subDayImage.setVisibility(View.INVISIBLE);
			if (dayCell.day.titleThree.contains("15"))//Full moon or new moon
			{
                // First show the icon
                dayCell.subDayImage.setVisibility(View.VISIBLE);

                // Change the icon that we display depending upon the state
				if(dayCell.day.titleFour.equalsIgnoreCase("S"))
				{
                    // Show the full moon icon
                    dayCell.subDayImage.setImageResource(R.drawable.poonam);
                }
				else
					dayCell.subDayImage.setImageResource(R.drawable.amas);
			}

			if (dayCell.day.eventNames != null //Ekadashi
                    && dayCell.day.eventNames.contains("એકાદશી"))
			{
                // Show the icon
                dayCell.subDayImage.setVisibility(View.VISIBLE);

                if (dayCell.day.titleFour.equalsIgnoreCase("S"))
                    dayCell.subDayImage.setImageResource(R.drawable.ic_ekadashi_shukla); // Shukla ekadashi
                else
                    dayCell.subDayImage.setImageResource(R.drawable.ic_ekadashi_krishna); // Krishna ekadashi
            }

            // Branch order decides colour. An in-month Sunday stays red even on a special day, and
            // special-day red applies only in the first listed time zone.
            if (dayCell.day.getCalendarField(Calendar.DAY_OF_WEEK) == 1 // Sunday
                    && dayCell.day.hasSpecial)
            {
                // Show Red text for Sundays
                dayCell.mainDayText.setTextColor(Color.RED);
            }
            else if (dayCell.day.specialNames != null
                    && !CalendarData.timeZoneId.isEmpty()
                    && CalendarData.timeZoneId.equalsIgnoreCase(TimeZoneHelper.timeZones[0]))
			{
                // Special days in the first time zone are shown in red
                dayCell.mainDayText.setTextColor(Color.RED);
                dayCell.upperText.setTextColor(Color.RED);
                dayCell.specialText.setTextColor(Color.RED);
                dayCell.specialTextMulti.setTextColor(Color.RED);
            }
            else if (dayCell.day.getCalendarField(Calendar.DAY_OF_WEEK) == 7 // Saturday 
                    && dayCell.day.hasSpecial) {
                dayCell.mainDayText.setTextColor(Color.BLUE);
            }
			else if (dayCell.day.hasSpecial)
			{
                dayCell.mainDayText.setTextColor(Color.BLACK);
                dayCell.specialText.setTextColor(Color.BLACK);
                dayCell.specialTextMulti.setTextColor(Color.BLACK);
            }
			else
			{
                dayCell.mainDayText.setTextColor(Color.GRAY);
                dayCell.upperText.setTextColor(Color.GRAY);
                dayCell.specialText.setTextColor(Color.GRAY);
                dayCell.specialTextMulti.setTextColor(Color.GRAY);
            }

			switch( dayCell.day.dayType)
			{
				case SUNSHINE:
					break;
				case SUN_CLOUND:
					break;
				case CLOUDY:
					break;
				case RAINNY:
					break;
				case SNOW:
					break;
			}

			rowIndex++;
		}

		// One unit of weight per attached row, matching each row's weight of 1.
		this.setWeightSum(this.getChildCount());
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		return false;
	}

	@Override
	public void onClick(View v)
	{
		// Only the CalendarDayView cells registered at construction use this listener.
		CalendarDayView dv = (CalendarDayView) v;
        if(dv.getCalendarField(Calendar.YEAR) != CalendarData.currentYear)
        {
            CalendarData.currentYear = dv.getCalendarField(Calendar.YEAR);
            TimeZoneHelper.selectNearestTimeZone();
        }
		
		// Always true after the year switch above.
		if(dv.getCalendarField(Calendar.YEAR) == CalendarData.currentYear)
		{

			// Open the details screen for the selected day.
			Intent i = new Intent(this.getContext(), DayDetails.class);
			i.putExtra("day",String.valueOf(dv.getCalendarField(Calendar.DATE)));
			// month is the 0-based Calendar month, while day is sent as a String.
			i.putExtra("month", dv.getCalendarField(Calendar.MONTH));
			i.putExtra("year", dv.getCalendarField(Calendar.YEAR));
			i.putExtra("cal", dv.get());

			// Preferences read from the stored preferences file
			String longitude = PreferenceHelper.getPreference("longitude", this.getContext());
			String latitude = PreferenceHelper.getPreference("latitude", this.getContext());
			i.putExtra("longitude",longitude);
			i.putExtra("latitude",latitude);

			this.getContext().startActivity(i);
		}
	}
}
