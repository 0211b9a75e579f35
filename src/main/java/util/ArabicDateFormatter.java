package util;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * Writes an RSS date ("Sun, 05 Mar 2017 14:07:09 +0330") as a Hijri date in Arabic, e.g.
 * "6 جمادى الآخرة 1438".
 */
public class ArabicDateFormatter {
	private static final DateTimeFormatter HIJRI = DateTimeFormatter.ofPattern("d MMMM y", new Locale("ar"))
			.withChronology(HijrahChronology.INSTANCE);

	/**
	 * The date is taken as written in the feed, without moving it to another zone. A date that
	 * can't be read is returned as given.
	 */
	public static String format(String rssDate) {
		try {
			LocalDate date = ZonedDateTime.parse(rssDate.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toLocalDate();
			return HIJRI.format(HijrahDate.from(date));
		} catch (DateTimeParseException e) {
			return rssDate;
		}
	}
}
