/*
 * Builds intents for calling a number, emailing through an app chooser, and opening the calendar
 * at a birthday's next occurrence.
 */
package com.norrorel.vkfbcontacts.util;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Date;

public class IntentUtils {
    public static Intent callIntent(String phoneNumber) {
        // ACTION_CALL places the call directly, so it needs the CALL_PHONE permission.
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent emailIntent(String email, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        return Intent.createChooser(intent, chooserTitle);
    }

    public static Intent calendarIntent(Date birthday) {
        // The calendar URI with a /time/<millis> path opens the calendar at that instant.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, DateUtils.nextBirthdayFromDate(birthday).getTime());
        return new Intent(Intent.ACTION_VIEW).setData(builder.build());
    }
}
