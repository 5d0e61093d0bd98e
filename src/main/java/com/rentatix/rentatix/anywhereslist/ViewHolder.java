/*
 * Holds the text, picture, delete and share button views of one aura row; the constructor leaves
 * them all null.
 */
package com.rentatix.rentatix.anywhereslist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one aura row. */
final class ViewHolder {
	TextView text;
	ImageView icon;
	Button deleteButton;
	Button shareButton;

	ViewHolder(AuraListAdapter adapter, byte unused) {
	}
}
