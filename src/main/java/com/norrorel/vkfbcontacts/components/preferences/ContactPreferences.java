/*
 * Keeps two values in the app's default SharedPreferences: a connect_shown flag and the time of
 * the last sync. The sync time is stored as epoch milliseconds and turned into display text only
 * when read, through the format field.
 */
package com.norrorel.vkfbcontacts.components.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.annimon.stream.Optional;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContactPreferences {
    private static final String CONNECT_SHOWN_KEY = "connect_shown";
    private static final String LAST_SYNC_KEY = "last_sync";

    /**
     * Built once per instance with the locale current at construction. For 15:05 on 3 March, an
     * English locale gives "Mar 03, 15:05".
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault());

    public boolean isConnectShown(final Context context) {
        // Returns false until setConnectShown has stored a value.
        return getPrefs(context).getBoolean(CONNECT_SHOWN_KEY, false);
    }

    public void setConnectShown(boolean connectShown, final Context context) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(CONNECT_SHOWN_KEY, connectShown);
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        editor.apply();
    }

    public Optional<String> getLastSync(final Context context) {
        // -1 marks that no sync was ever recorded and gives an empty Optional. A stored time is
        // formatted in the device's default time zone.
        final long timeStamp = getPrefs(context).getLong(LAST_SYNC_KEY, -1);
        return timeStamp != -1 ? Optional.of(format.format(new Date(timeStamp))) : Optional.empty();
    }

    public void setLastSyncNow(final Context context) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        final long timeNow = System.currentTimeMillis();
        editor.putLong(LAST_SYNC_KEY, timeNow);
        editor.apply();
    }

    private SharedPreferences getPrefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
