package com.rentatix.rentatix.interfaces;

import android.content.ContentValues;

/** A row of one of the SDK's tables, as the entity stores read and write it. */
public interface ChannelItem {
    String getId();

    String getIdColumn();

    String getTableName();

    ContentValues toContentValues();

    ContentValues toContentValuesWithId();
}
