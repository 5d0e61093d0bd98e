/*
 * Represents one usage event that can be stored as a row in the "usages" table and sent as JSON. A
 * new event takes the current time in seconds and a repeat count of 1. The Cursor constructor
 * restores the fields by column name. toContentValues writes them back, and toContentValuesWithId
 * adds eventId. toJson builds the outgoing form, with numbers as strings and the fixed version
 * tag.
 */
package com.rentatix.rentatix;

import android.content.ContentValues;
import android.database.Cursor;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ChannelItem;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageEvent implements ChannelItem {
	
	/**
	 * Sent as "version" in every JSON object; it is the app version name plus a fixed suffix.
	 */
	public final static String version = AppConfig.VERSION_NAME + ".1021762.110";
	private final static Logger log = new Logger("Usages");
	
    /**
     * Column names of the usages table; they match the ten keys written by toContentValuesWithId.
     */
    public final static String[] columnNames = new String[] {
    	"eventType",
    	"eventData",
    	"eventId",
    	"eventTime",
    	"userName",
    	"userId",
    	"latitude",
    	"longitude",
    	"eventClass",
    	"repeatCount"
    };

    private final int eventType;
    private final String eventData;
    /**
     * The main constructor does not set it, so it stays null until setEventId is called or the
     * event is read from a Cursor.
     */
    private String eventId;
    private final double eventTime;
    private final String userName;
    private final String userId;
    private double latitude;
    private double longitude;
    private int repeatCount;
    
	/**
	 * Stored in the eventClass column. Subclasses may override it, but the Cursor constructor does
	 * not read it back.
	 */
	protected int getEventClass() {
		return 0;
	}
	
	/**
	 * @param eventType event type
	 * @param eventData event extra data, may be null 
	 */
	public UsageEvent(int eventType, String eventData, String userName, String userId, LatLong location) {
		this.eventType = eventType;
		// A null eventData becomes an empty JSON object "{}", which toJson can then parse.
		if (eventData == null) {
			this.eventData = new JSONObject().toString();
		} else {
			this.eventData = eventData;
		}
        // Integer division cuts milliseconds to whole seconds; for example, 1500 ms gives 1.
        this.eventTime = Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        this.userName = userName;
        this.userId = userId;

        // Without a location, latitude and longitude stay 0.0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        this.repeatCount = 1;
	}

	public UsageEvent(Cursor cursor) {
    	eventId = cursor.getString(cursor.getColumnIndex("eventId"));
    	eventType = cursor.getInt(cursor.getColumnIndex("eventType"));
    	eventTime = cursor.getDouble(cursor.getColumnIndex("eventTime"));
    	eventData = cursor.getString(cursor.getColumnIndex("eventData"));
    	userName = cursor.getString(cursor.getColumnIndex("userName"));
    	userId = cursor.getString(cursor.getColumnIndex("userId"));
    	latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
    	longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
    	repeatCount = cursor.getInt(cursor.getColumnIndex("repeatCount"));
	}
	
	public final int getEventType() {
		return eventType;
	}
	
	public final void setRepeatCount(int rc) {
		this.repeatCount = rc;
	}

	public final void setEventId(String eid) {
		this.eventId = eid;
	}
	
	public final String getEventId() {
		return eventId;
	}

	public final JSONObject toJson() {
		JSONObject ret = new JSONObject(); 
		try {
			// eventData is parsed before any put, so malformed data throws here and the returned
			// object has no fields.
			JSONObject data = new JSONObject(eventData);
			ret.put("eventId", eventId);
			ret.put("timestamp", eventTime);
			ret.put("eventData", data);
			ret.put("eventType", Integer.toString(eventType));
			ret.put("userName", userName);
			ret.put("userId", userId);
			ret.put("latitude", Double.toString(latitude));
			ret.put("longitude", Double.toString(longitude));
			ret.put("version", version);
			// The default count of 1 is left out of the JSON.
			if (repeatCount > 1) {
				ret.put("repeatCount", Integer.toString(repeatCount));
			}
		} catch (JSONException e) {
			// on failure the partly filled object is returned
		}
        return ret;
	}

	@Override
	public final String getTableName() {
		return "usages";
	}

	@Override
	public final ContentValues toContentValuesWithId() {
		ContentValues v = toContentValues();
		v.put("eventId", eventId);
		return v;
	}

	@Override
	public final ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
    	cv.put("eventType", eventType);
    	cv.put("eventData", eventData);
    	cv.put("eventTime", eventTime);
    	cv.put("userName", userName);
    	cv.put("userId", userId);
    	cv.put("latitude", latitude);
    	cv.put("longitude", longitude);
    	cv.put("eventClass", getEventClass());
    	cv.put("repeatCount", repeatCount);
        
    	return cv;
	}

	@Override
	public final String getIdColumn() {
		return "eventId";
	}

	@Override
	public final String getId() {
		return eventId;
	}
}
