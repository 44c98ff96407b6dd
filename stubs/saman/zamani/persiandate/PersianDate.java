// Stand-in for the PersianDate library (saman.zamani.persiandate), which no registry here serves.
package saman.zamani.persiandate;

import java.util.Date;

/**
 * An instant to be shown in the Persian (Jalali) calendar; PersianDateFormat does the conversion.
 */
public class PersianDate {
    final long millis;

    public PersianDate(long millis) {
        this.millis = millis;
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }
}
