/*
 * Defines a usage event that is built either from explicit fields or from a database cursor row,
 * with both constructors handing straight to the UsageEvent superclass. It reports a fixed event
 * class through getEventClass. A static helper packs a log tag, message and level into a JSON
 * string.
 */
package com.rentatix.rentatix.augmentationevents;

import android.database.Cursor;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.UsageEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class AugmentationUsageEvent extends UsageEvent {
    public AugmentationUsageEvent(int type, String channelListId, String channelLoadUrl, String auraLoadUrl, LatLong userLatLong)
    {
        super(type, channelListId, channelLoadUrl, auraLoadUrl, userLatLong);
    }

    public AugmentationUsageEvent(Cursor usageEventsCurser) {
        super(usageEventsCurser);
    }

    public static String buildLogJson(String tag, String log, int logLevel) {
        JSONObject logJSON = new JSONObject();
        // Preset to "{}" so that if a put throws JSONException, the caller still gets an empty
        // JSON object rather than null.
        String result = "{}";
        try {
            logJSON.put("logLevel", logLevel);
            logJSON.put("tag", tag);
            logJSON.put("log", log);
            result = logJSON.toString();
        } catch (JSONException e) {
            return result;
        }
        return result;
    }

    @Override
    protected final int getEventClass() {
        return EVENT_CLASS;
    }

    private static final int EVENT_CLASS = 1;
}
