// Stand-in for the PersianDate library (saman.zamani.persiandate), which no registry here serves.
package saman.zamani.persiandate;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * Formats a PersianDate in the default time zone with Latin digits. Pattern letters: Y (4-digit
 * year), m (2-digit month), j (day without leading zero), H (2-digit 24h hour), i (2-digit
 * minutes), s (2-digit seconds); every other character is copied as is.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID()),
                new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(date.millis);
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y':
                    out.append(pad(calendar.get(Calendar.YEAR), 4));
                    break;
                case 'm':
                    out.append(pad(calendar.get(Calendar.MONTH) + 1, 2));
                    break;
                case 'j':
                    out.append(calendar.get(Calendar.DAY_OF_MONTH));
                    break;
                case 'H':
                    out.append(pad(calendar.get(Calendar.HOUR_OF_DAY), 2));
                    break;
                case 'i':
                    out.append(pad(calendar.get(Calendar.MINUTE), 2));
                    break;
                case 's':
                    out.append(pad(calendar.get(Calendar.SECOND), 2));
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static String pad(int value, int width) {
        StringBuilder text = new StringBuilder(Integer.toString(value));
        while (text.length() < width) {
            text.insert(0, '0');
        }
        return text.toString();
    }
}
