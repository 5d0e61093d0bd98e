/*
 * Lets Room store Date values as epoch-millisecond Long columns, keeping null as null both ways.
 */
package cu.picta.android.db

import androidx.room.TypeConverter

import java.util.Date

class Converters {
    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun toLong(value: Date?): Long? {
        return value?.time
    }
}
