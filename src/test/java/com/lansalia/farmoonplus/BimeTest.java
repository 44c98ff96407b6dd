/*
 * Exercises the car-insurance screen opened from the car tools grid. Three drop-downs for maker,
 * model and damage-free years set a price shown in Persian digits, and the buy button opens a web
 * link. pick mimics a user's selection and shown builds the expected text. The expected price for
 * n years is base × (100 − 5n) / 100.
 */
package com.lansalia.farmoonplus;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.BimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BimeTest extends StandInTest {

    /**
     * The rows of the year drop-down in order, so a row's index is the year count used in the
     * price formula. The second row writes 1 as U+0661, as the screen does.
     */
    private static final String[] YEARS = {"ندارد", "\u0661 سال", "۲ سال", "۳ سال", "۴ سال", "۵ سال", "۶ سال", "۷ سال", "۸ سال"};

    private MainActivity main;

    private MainActivity openInsurance() throws Exception {
        main = signIn("09121234567");
        // The tile at index 1 of the car tools grid must open BimeFragment.
        assertTrue(ToolGridTest.tap(main, R.id.recycler_car_tools, 1) instanceof BimeFragment);
        return main;
    }

    private List<String> rows(int spinnerId) {
        Spinner spinner = main.findViewById(spinnerId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            rows.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return rows;
    }

    /**
     * Picks the row with that text (or, for an int, that row) as a user does in the drop-down.
     */
    private void pick(int spinnerId, Object row) {
        // An Integer selects by position, so placeholder row 0 can be chosen. Any other value is
        // matched by its text, and the assertion fails if that row is not listed.
        int position = row instanceof Integer ? (Integer) row : rows(spinnerId).indexOf(row);
        assertTrue(row + " listed", position >= 0);
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper for 100 ms lets the spinner's selection listener run, so the
        // price is updated before the next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String price() {
        return ((TextView) main.findViewById(R.id.txt_price)).getText().toString();
    }

    /**
     * The price in rials as the screen should show it: grouped, digits Persian, "1" as U+0661.
     */
    private static String shown(long price) {
        // Locale.US gives ASCII digits with comma grouping, so 1968700 becomes 1,968,700 before
        // each digit is swapped.
        String text = String.format(Locale.US, "%,d", price);
        String digits = "۰\u0661۲۳۴۵۶۷۸۹";
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // c - '0' indexes the digit table and commas pass through unchanged. For example,
            // 1,968,700 becomes U+0661 followed by the Persian forms of 968 and 700, as asserted
            // in the first test.
            out.append(Character.isDigit(c) ? digits.charAt(c - '0') : c);
        }
        return out.toString();
    }

    @Test
    public void makerModelAndYearGiveThePriceAndBuyOpensTheInsuranceLink() throws Exception {
        openInsurance();
        // No price is shown until a maker, model and year are chosen.
        assertEquals(View.GONE, main.findViewById(R.id.txt_price).getVisibility());
        assertEquals(Arrays.asList("ام وی ام", "ایران خودرو", "تویوتا", "سایپا"), rows(R.id.spinner_maker));

        pick(R.id.spinner_maker, "ایران خودرو");
        assertEquals(Arrays.asList("انتخاب کنید", "پژو ۲۰۶", "سمند", "دنا"), rows(R.id.spinner_model));
        pick(R.id.spinner_model, "سمند");
        pick(R.id.spinner_year, "ندارد");

        assertEquals("\u0661,۹۶۸,۷۰۰", price());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_price).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_toman).getVisibility());
        main.findViewById(R.id.buy_insurance).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://shortlink.example/insurance", buy.getDataString());
    }

    /**
     * No damage pays the full price, each damage-free year 5% less, down to 60% for eight years.
     */
    @Test
    public void eachCylinderClassHasItsOwnPriceForEveryDamageFreeYear() throws Exception {
        openInsurance();
        Object[][] cars = {{"ام وی ام", "ام وی ام ۱۱۰", 1_414_200L}, {"سایپا", "پراید", 1_968_700L},
                {"تویوتا", "کمری", 2_203_200L}, {"تویوتا", "لندکروزر", 2_203_200L}};
        for (Object[] car : cars) {
            pick(R.id.spinner_maker, car[0]);
            pick(R.id.spinner_model, car[1]);
            for (int year = 0; year < YEARS.length; year++) {
                pick(R.id.spinner_year, YEARS[year]);
                // For example, 1_414_200 × (100 − 5 × 8) / 100 = 848_520 at eight years. The
                // division is integer division and runs after the multiplication.
                assertEquals(car[1] + " " + YEARS[year], shown((Long) car[2] * (100 - 5 * year) / 100), price());
            }
        }
    }

    @Test
    public void placeholderModelAndYearRowsChangeNothing() throws Exception {
        openInsurance();
        pick(R.id.spinner_maker, "ام وی ام");
        pick(R.id.spinner_model, "ام وی ام ۱۱۰");
        pick(R.id.spinner_year, "۸ سال");
        assertEquals(shown(848_520), price());

        // Selecting the year placeholder leaves the last price in place.
        pick(R.id.spinner_year, 0);
        assertEquals(shown(848_520), price());

        pick(R.id.spinner_model, "ام وی ام X22");
        // Choosing X22 and then the model placeholder keeps X22's price class and resets the year
        // to row 0. The no-damage row then gives the full 1_968_700.
        pick(R.id.spinner_model, 0);
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinner_year)).getSelectedItemPosition());
        pick(R.id.spinner_year, "ندارد");
        assertEquals("the four-cylinder model stays chosen", shown(1_968_700), price());
    }
}
