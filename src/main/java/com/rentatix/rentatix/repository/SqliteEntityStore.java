package com.rentatix.rentatix.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ChannelItem;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A base class for an "entity store", reading, writing and caching
 * a single type of object.
 * 
 * @param <ObjType>
 *            The type of the object handled by the store.
 */
public abstract class SqliteEntityStore<ObjType extends ChannelItem> {
	protected final DatabaseHelper helper;
	protected final HashMap<String, Reference<ObjType>> cache = new HashMap<String, Reference<ObjType>>();
	private static final Logger LOG = new Logger(""); //$NON-NLS-1$
	private static final String[] EMPTY_COLUMNS = new String[]{""}; //$NON-NLS-1$

	public SqliteEntityStore(final DatabaseHelper helper) {
		this.helper = helper;
	}

	protected abstract String getTableName();

	protected abstract void onInserted(final ObjType obj);

	/**
	 * Replace an obj's entry in the cache.
	 * 
	 * @param obj
	 *            The new object to cache.
	 */
	private void cacheObject(final ObjType obj) {
		cache.put(new String(obj.getId()), new SoftReference<ObjType>(obj));
	}

	public final Cursor query(final SQLiteDatabase db, final String[] cols, final String where, final String[] args,
			final String sort) {
		return db.query(this.getTableName(), cols, where, args, null, null, sort);
	}

	/**
	 * Find the number of entities where a column has a given value.
	 * 
	 * @param db
	 * @param column
	 *            The name of the column.
	 * @param value
	 *            The value to count.
	 */
	private int countWhere(final SQLiteDatabase db, final String column, final String value) {
		final String where = String.format("", column); //$NON-NLS-1$
		int n = 0;
		final Cursor cr = db.query(this.getTableName(), SqliteEntityStore.EMPTY_COLUMNS, where, new String[]{value},
				null, null, null);
		try {
			cr.moveToFirst();
			if (!cr.isAfterLast()) {
				n = cr.getInt(0);
			}
		} finally {
			cr.close();
		}
		return n;
	}

	/**
	 * @param db
	 *            The open DB.
	 * @param obj
	 *            The values to write.
	 * @return True if the DB accepted the update.
	 */
	protected final boolean update(final SQLiteDatabase db, final ObjType obj) {
		boolean success = false;
		try {
			final int n = db.updateWithOnConflict(obj.getTableName(), obj.toContentValues(), String.format(
					"", obj.getIdColumn()), //$NON-NLS-1$
					new String[]{obj.getId()}, SQLiteDatabase.CONFLICT_FAIL);
			if (n > 0L) {
				onUpdated(obj);
				this.cacheObject(obj);
				success = true;
			}
		} catch (final Exception ex) {
			success = false;
		}
		return success;
	}

	protected abstract void onUpdated(final ObjType obj);

	protected final boolean insert(final SQLiteDatabase db, final ObjType obj) {
		boolean success;
		try {
			final long id = db.insertWithOnConflict(obj.getTableName(), null, obj.toContentValuesWithId(),
					SQLiteDatabase.CONFLICT_FAIL);
			if (id == -1) {
				success = false;
			} else {
				if (obj instanceof UsageEvent) {
					((UsageEvent) obj).setEventId(Long.toString(id));
				}
				this.onInserted(obj);
				this.cacheObject(obj);
				success = true;
			}
		} catch (final Exception ex) {
			success = false;
		}
		return success;
	}

	protected abstract String getIdColumn();

	protected final boolean exists(final SQLiteDatabase db, final ObjType obj) {
		return this.countWhere(db, obj.getIdColumn(), obj.getId()) > 0;
	}

	public final ObjType getById(final String id) {
		ObjType obj = getCached(id);
		if (obj == null) {
			obj = loadFromDatabase(id);
		}
		return obj;
	}

	/**
	 * Read and return the object with a given id from a database.
	 * 
	 * @param id
	 *            The object's id.
	 * @return The object, or null.
	 */
	private ObjType loadFromDatabase(final String id) {
		ObjType obj = null;
		Cursor cr = null;
		final SQLiteDatabase db = helper.getReadableDatabase();
		try {
			cr = db.query(getTableName(), null, getIdColumn() + "", new String[]{id}, null, null, null); //$NON-NLS-1$
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				obj = readRow(cr);
				cacheObject(obj);
			}
		} catch (final Exception ex) {
			obj = null;
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return obj;
	}

	/**
	 * When overridden in a derived class, extracts the obj from a row of a result set.
	 * 
	 * @param cr
	 *            A Cursor over the result set, positioned at the row to read.
	 * @return The resulting obj.
	 */
	protected abstract ObjType readRow(final Cursor cr);

	/**
	 * Having created a cursor, we read the results back from it. The cursor
	 * will be closed after this call.
	 */
	protected final List<ObjType> readAll(final Cursor cr) {
		final int n = cr.getCount();
		final List<ObjType> result = new ArrayList<ObjType>(n);
		cr.moveToFirst();
		for (int i = 0; i < n; i++) {
			final ObjType obj = readRow(cr);
			this.cacheObject(obj);
			result.add(obj);
			cr.moveToNext();
		}
		cr.close();
		return result;
	}

	public boolean deleteById(final String id) {
		boolean success = false;
		final SQLiteDatabase db = helper.getWritableDatabase();
		final ObjType obj = getById(id);
		if (obj != null) {
			evict(id);
			onDeleted(obj);
			success = deleteWhere(db, getTableName(), getIdColumn() + "", new String[]{});
		}
		return success;
	}

	protected static boolean deleteWhere(final SQLiteDatabase db, final String table, final String where,
			final String[] args) {
		boolean success = false;
		if (where != null) {
			db.delete(table, where, args == null ? new String[0] : args);
			success = true;
		}
		return success;
	}

	protected abstract void onDeleted(final ObjType obj);

	/**
	 * Joins the values into one string, wrapping the first value differently
	 * from the rest.
	 * 
	 * @param values
	 * @return The joined string.
	 */
	protected static String joinValues(final Iterable<String> values) {
		final StringBuilder result = new StringBuilder();
		int i = 0;
		for (final String value : values) {
			if (i++ == 0) {
				result.append("").append(value).append(""); //$NON-NLS-1$
			} else {
				result.append("").append(value).append(""); //$NON-NLS-1$
			}
		}
		return result.toString();
	}

	protected final void evict(final String id) {
		cache.remove(id);
	}

	/**
	 * @param id
	 * @return A cached obj, or returns null.
	 */
	protected final ObjType getCached(final String id) {
		ObjType obj = null;
		final Reference<ObjType> ref = cache.get(id);
		if (ref != null) {
			obj = ref.get();
			if (obj == null) {
				evict(id);
			}
		}
		return obj;
	}
}
