/*
 * Shows a year's months as pages that slide up and down. Touches are remapped by swapXY before the
 * base pager sees them, and a page transformer cancels the horizontal slide and adds a vertical
 * one. setCalendarMain installs a twelve-page adapter built from CalendarData.currentYear, and
 * each page selection then runs showMonth. showMonth writes CalendarMain's static monthIndex and
 * header views. Both read CalendarData, so year data has to be loaded before setCalendarMain is
 * called.
 */
package com.sro.calendar.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cybeza.gujarati.calendar.CalendarMain;

import app.calendar.panchang.CalendarData;
import app.calendar.view.MonthView;

import java.util.Calendar;

/**
 * A ViewPager that pages up and down: swipes are read with x and y swapped, and each page is
 * moved back under the pager and slid vertically instead.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // position is the page's offset from the current page, so translationX of width times
        // -position cancels the pager's own sideways offset, and translationY moves the page by
        // whole heights instead. Example: the next page at position 1 is moved back by one width
        // and placed one height down.
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Pages are the twelve months of CalendarData.currentYear. Each page change, and the first
     * page, sets main's monthIndex and its header views.
     */
    public void setCalendarMain(final CalendarMain main) {
        // Each call builds a new adapter, and its month views are never cached: instantiateItem
        // builds a fresh MonthView and destroyItem removes it from the container.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 12;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView monthView = new MonthView(container.getContext());
                // The zero-based page index goes to populateMonth unchanged, while showMonth
                // passes position + 1 to CalendarData's lookups.
                monthView.populateMonth(CalendarData.currentYear, position);
                container.addView(monthView);
                return monthView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
        // The listener only fires on later selections, so the header for the page already shown is
        // filled here.
        showMonth(getCurrentItem());
    }

    /** Header: month name and year, then the lunar month and samvat of the first and last day. */
    public void showMonth(int position) {
        CalendarMain.monthIndex = position;
        Calendar month = Calendar.getInstance();
        // Setting day 1 before getActualMaximum gives that month's length, for example 29 for
        // position 1 in a leap year; that length is then used as the last day's date.
        month.set(CalendarData.currentYear, position, 1);
        // getMonthRow takes the day and the one-based month; element 0 of its row is the samvat
        // year and element 1 the lunar month token, and both go into the header.
        String[] firstDay = CalendarData.getMonthRow(1, position + 1);
        String[] lastDay = CalendarData.getMonthRow(month.getActualMaximum(Calendar.DAY_OF_MONTH), position + 1);
        CalendarMain.mainMonthNameView.setText(CalendarData.monthName(position + 1));
        CalendarMain.yearMainView.setText(CalendarData.translateText(String.valueOf(CalendarData.currentYear)));
        CalendarMain.secMonthName1View.setText(CalendarData.translateToken(firstDay[1]));
        CalendarMain.yearSec1View.setText(CalendarData.translateText(firstDay[0]));
        CalendarMain.secMonthName2View.setText(CalendarData.translateToken(lastDay[1]));
        CalendarMain.yearSec2View.setText(CalendarData.translateText(lastDay[0]));
    }

    /** Maps a vertical move onto the horizontal axis the ViewPager pages along. */
    public MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // The coordinates are scaled as well as swapped, so the full height maps onto the full
        // width. On a 1080 by 1920 view, a touch at y 480 becomes x 270. The event is changed in
        // place and also returned.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Calling swapXY twice restores the original coordinates, so children get the event
        // unchanged after the pager has inspected it.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike onInterceptTouchEvent, the event is not swapped back here.
        return super.onTouchEvent(swapXY(event));
    }
}
