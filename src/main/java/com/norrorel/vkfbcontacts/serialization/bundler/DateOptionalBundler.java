/*
 * Stores an Optional Date in a Bundle as its epoch time in milliseconds.
 */
package com.norrorel.vkfbcontacts.serialization.bundler;

import android.os.Bundle;

import java.util.Date;

public class DateOptionalBundler extends OptionalBundler<Date> {

    private static final long DEFAULT = -1;

    @Override
    protected void putExtracted(String key, Date value, Bundle bundle) {
        bundle.putLong(key, value.getTime());
    }

    @Override
    protected Date getExtracted(String key, Bundle bundle) {
        // A missing key yields DEFAULT, which becomes null and so turns into an empty Optional in
        // OptionalBundler.get.
        long time = bundle.getLong(key, DEFAULT);
        return time == DEFAULT ? null : new Date(time);
    }
}
