package util;

import java.util.Calendar;
import java.util.Date;

/**
 * Writes a date in the Solar Hijri calendar, in Persian: day, month name and year, e.g.
 * "15 اسفند 1395" for 5 March 2017.
 */
public class DateFormatter {
	private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
			"شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
	private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

	public String format(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Days since a fixed origin, then 33-year, 4-year and 1-year cycles of the Solar Hijri
		// calendar.
		int leapYear = month > 2 ? year + 1 : year;
		int days = 355666 + 365 * year + (leapYear + 3) / 4 - (leapYear + 99) / 100
				+ (leapYear + 399) / 400 + day + DAYS_BEFORE_MONTH[month - 1];
		int solarYear = -1595 + 33 * (days / 12053);
		days %= 12053;
		solarYear += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			solarYear += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		int solarMonth;
		int solarDay;
		// The first six months have 31 days, the next five 30 and the last 29 or 30.
		if (days < 186) {
			solarMonth = 1 + days / 31;
			solarDay = 1 + days % 31;
		} else {
			solarMonth = 7 + (days - 186) / 30;
			solarDay = 1 + (days - 186) % 30;
		}
		return solarDay + " " + MONTHS[solarMonth - 1] + " " + solarYear;
	}
}
