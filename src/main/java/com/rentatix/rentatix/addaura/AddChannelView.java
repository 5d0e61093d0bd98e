/*
 * A layout that holds the new-channel form: it reads the title and description fields and shows
 * the photo preview. Both getters turn empty text into null, so callers only need to check for
 * null.
 */
package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentatix.rentatix.R;

public class AddChannelView extends LinearLayout {
    public AddChannelView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    public final String getTitle() {
        TextView control = (TextView) this.findViewById(R.id.rentatix_title);
        String title = control.getText().toString();
        // An empty field gives null rather than an empty string. updateSaveButton relies on this
        // to hide the save button.
        if ((title == null) || ("".equals(title))) {
        	return null;
        }
        return title;
    }

    public final void setPreview(Drawable icon) {
    	((ImageView) this.findViewById(R.id.rentatix_preview)).setImageDrawable(icon);
    }

    public final String getDescription() {
        TextView control = (TextView) this.findViewById(R.id.rentatix_description);
		String description = control.getText().toString();
		if ((description == null) || ("".equals(description))) {
			return null;
		}
		return description;
	}
}
