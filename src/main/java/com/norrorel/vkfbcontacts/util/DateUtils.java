/*
 * Parses birthday strings in provider-specific patterns, formats dates for display, and computes a
 * birthday's next occurrence. formatsFromProvider picks the pattern list that parseDate walks with
 * a fallback supplier, and nextBirthdayFromDate supplies the instant used for calendar intents.
 */
package com.norrorel.vkfbcontacts.util;

import com.norrorel.vkfbcontacts.model.filters.ContactSource;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The year-less second pattern parses a date with year 1970, which getBirthdayStringFromDate
     * treats as an unknown year.
     */
    private static DateFormat[] VK_DATE_FORMATS = {
            new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()),
            new SimpleDateFormat("dd.MM", Locale.getDefault())
    };

    private static DateFormat[] FACEBOOK_DATE_FORMATS = {
            new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    };

    public static DateFormat UI_DATE_FORMAT;
    public static DateFormat UI_DATE_FORMAT_FULL;

    static {
        UI_DATE_FORMAT = new SimpleDateFormat("d MMMM", Locale.getDefault());
        UI_DATE_FORMAT_FULL = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    }

    public static DateFormat[] formatsFromProvider(String provider) {
        // Any provider other than the VK source name, including null, gets the Facebook patterns.
        return ContactSource.SOURCE_VK.getName().equals(provider) ? VK_DATE_FORMATS : FACEBOOK_DATE_FORMATS;
    }

    public static String getBirthdayStringFromDate(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);

        // 1970 marks a birthday parsed without a year, so only day and month are shown; a real
        // 1970 birth year is shown the same way.
        if (calendar.get(Calendar.YEAR) != 1970) {
            return UI_DATE_FORMAT_FULL.format(birthday);
        }

        return UI_DATE_FORMAT.format(birthday);
    }

    /**
     * An empty array yields empty. Otherwise the first format is tried; on ParseException, next
     * takes the following format from the same iterator and tries it with an empty fallback. E.g.
     * VK "25.12": dd.MM.yyyy fails, then dd.MM succeeds.
     */
    public static Optional<Date> parseDate(String date, DateFormat... formats) {
        return OptionalUtils.iteratorOrEmpty(Arrays.asList(formats).iterator())
                .flatMap(it -> {
                    Function<DateFormat, Optional<Date>> f = format -> parseDate(date, format, Optional::empty);
                    Supplier<Optional<Date>> next = () -> OptionalUtils.nextOrEmpty(it).flatMap(f);

                    DateFormat iteratorDateFormat = it.next();
                    return parseDate(date, iteratorDateFormat, next);
                });
    }

    public static Optional<Date> parseDate(String date, DateFormat format, Supplier<Optional<Date>> orElse) {
        // orElse is evaluated only when parsing throws ParseException.
        try {
            return Optional.of(format.parse(date));
        } catch (ParseException e) {
            return orElse.get();
        }
    }

    public static Date nextBirthdayFromDate(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        // The year is read from the current time before setTime overwrites it, moving the birthday
        // into this year.
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTime(birthday);
        calendar.set(Calendar.YEAR, thisYear);

        Date nextBirthday = calendar.getTime();
        // Because the birthday's time of day is kept, a date earlier today also counts as passed;
        // e.g. a 5 March birthday checked on 10 June gives 5 March next year.
        if (System.currentTimeMillis() > nextBirthday.getTime()) {
            calendar.add(Calendar.YEAR, 1);
        }

        return calendar.getTime();
    }
}
