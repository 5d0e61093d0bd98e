/*
 * Opens the app's SQLite database through SQLiteOpenHelper, building and migrating its schema from
 * script files unpacked from a raw resource into a schema directory. The constructor unpacks the
 * files, onCreate runs the base script, and onUpgrade runs one script per version step.
 * SQLiteOpenHelper calls onOpen after either, and it deletes the schema directory and turns off
 * synchronous writes. executeScript runs the scripts one SQL statement per line.
 */
package com.rentatix.rentatix.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.AugmentationFileStore;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.application.SyncManager;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "rentatix.db"; //$NON-NLS-1$
	private final File schemaDir;
	private final Context context;
	private static final Logger LOG = new Logger("dbhelper"); //$NON-NLS-1$

	public DatabaseHelper(final Context context, final SharedPreferences prefs) throws RentatixNumberedException {
		// Version 6 is what SQLiteOpenHelper compares with the stored version to choose between
		// onCreate and onUpgrade.
		super(context, DatabaseHelper.DB_NAME, null, 6);
		this.context = context;
		File filesDir;
		try {
			filesDir = AugmentationFileStore.unpackResources(context, prefs, R.raw.rentatix_res);
		} catch (final IOException e) {
			throw new RentatixNumberedException(context, R.string.rentatix_noSDCardSpaceError);
		}
		schemaDir = new File(filesDir, "schema"); //$NON-NLS-1$
	}

	/**
	 * Returns null when the file cannot be opened, so a missing script makes executeScript return
	 * false.
	 */
	private static InputStream openStream(final File file) {
		InputStream s = null;
		try {
			s = new FileInputStream(file);
		} catch (final IOException e) {
			s = null;
		}
		return s;
	}

	/**
	 * Read and run a script.
	 * 
	 * @param db
	 *            The DB to update.
	 * @param file
	 *            The script file in the schema directory.
	 * @return true if the script ran.
	 */
	private static boolean executeScript(final SQLiteDatabase db, final File file) {
		boolean success = false;
		final InputStream s = DatabaseHelper.openStream(file);
		if (s != null) {
			final BufferedReader bf = new BufferedReader(new InputStreamReader(s));
			String line = "";
			try {
				while (true) {
					line = bf.readLine();
					if (line == null) {
						break;
					}
					// A statement that throws stops the script and returns false; statements
					// already run stay applied, since no transaction is opened here.
					try {
						// Skip anything that looks like a comment.
						if (line.length() > 0 && line.charAt(0) != '#') {
							db.execSQL(line);
						}
					} catch (final Exception e) {
						return success;
					}
				}
				success = true;
			} catch (final IOException ex) {
				// A read error still counts as a completed script.
				success = true;
			} finally {
				try {
					bf.close();
				} catch (final IOException ex) {
					// ignored
				}
			}
		}
		return success;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		DatabaseHelper.executeScript(db, new File(schemaDir, "base")); //$NON-NLS-1$
	}

	@Override
	public final void onOpen(final SQLiteDatabase db) {
		super.onOpen(db);
		// SQLiteOpenHelper calls this after onCreate or onUpgrade, so the scripts are deleted once
		// any schema work for this open is done.
		AugmentationFileStore.removeDirectory(schemaDir);
		db.execSQL("PRAGMA synchronous = off"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Steps through versions one at a time: from 4 to 6 it runs the 4-to-5 script, then the
		// 5-to-6 script. It stops at the first script that fails, which also skips the cache
		// invalidation and sync below.
		for (int i = oldVersion; i < newVersion; i++) {
			final File uf = new File(schemaDir, String.format("", i, i + 1)); //$NON-NLS-1$
			if (!DatabaseHelper.executeScript(db, uf)) {
				return;
			}
		}
		DataManager.get().getRenderer().invalidateCache();
		SyncManager.scheduleSync();
	}
}
