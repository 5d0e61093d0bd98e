/*
 * Lets the user name an aura and shows the channel it will belong to. Title edits go to the shared
 * SelectionState through applyName, which also enables the done button while that state is valid.
 * For anywhere auras, the default title comes from an asynchronous AnywheresRequest whose result
 * goes to DefaultNameCallback. For happenings, the default title is the chosen channel's name.
 * Once channelChosen is set, later setChannel calls no longer overwrite the title.
 */
package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.AnywheresRequest;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;

import java.util.List;

public class AddNameAndChannelView extends LinearLayout {
	private static final Logger logTag = new Logger("AddName");

	private Channel channel;
	
	/**
	 * When set, choosing a channel no longer replaces the title
	 */
	boolean channelChosen;

    /**
     * Apply the aura name after loading
     */
    private final ActionCallback<List<Aura>> auraCallback = new DefaultNameCallback(this);

    public AddNameAndChannelView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Sets channelChosen so later setChannel calls keep the current title. It always returns true.
     */
    static boolean markChannelChosen(AddNameAndChannelView view) {
        view.channelChosen = true;
        return true;
    }
    
    /**
     * Apply the current title to the selection & enable the done button as needed
     */
    final void applyName() {
        final SelectionState state = SelectionState.getInstance();
        state.setName(getTitle());
		Button doneButton = (Button) findViewById(R.id.rentatix_doneNamingButton);
        doneButton.setEnabled(state.isValid());
    }
    
	/**
	 * In anywhere mode the default title arrives later through auraCallback. Otherwise the title
	 * field is set right away to the channel name, and left unchanged while channel is null.
	 */
	private void loadDefaultTitle() {
		if (SelectionState.getInstance().isAnywhere()) {
	    	final AnywheresRequest action = new AnywheresRequest(false, auraCallback);
	        DataManager.get().execute(action);
		} else {
			final TextView control = (TextView) this.findViewById(R.id.rentatix_newAuraTitle);
			if (channel != null) {
				control.setText(channel.getName());
			}
		}
	}
      
    public final String getTitle() {
        final TextView control = (TextView) this.findViewById(R.id.rentatix_newAuraTitle);
        final String title = control.getText().toString();
        if ((title == null) || ("".equals(title))) {
        	return null;
        }
        return title;
    }
    
    /**
     * Set the currently chosen channel
     * @param newChannel The newly chosen channel
     */
    public final void setChannel(final Channel newChannel) {
    	// Must be stored before loadDefaultTitle, because the happening branch reads channel.
    	// newChannel must not be null, since its uuid, thumbnail and name are read below.
    	channel = newChannel;
    	if (!channelChosen) {
    		loadDefaultTitle();
    	}
    	SelectionState.getInstance().setChannelId(newChannel.getUuid());
    	((ImageView) findViewById(R.id.rentatix_channelIcon)).setImageDrawable(newChannel.createLargeThumbnail(getContext()));
    	((TextView) findViewById(R.id.rentatix_channelNameText)).setText(newChannel.getName());
    	// applyName runs last, so the done button's enabled state reflects both the new channel id
    	// and the current title.
    	setDoneButtonVisible(true);
    	applyName();
    }
    
    public final void setDoneButtonVisible(boolean visible) {
    	final Button doneButton = (Button) this.findViewById(R.id.rentatix_doneNamingButton);
    	doneButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        TextView title = (TextView) this.findViewById(R.id.rentatix_newAuraTitle);
        title.setOnKeyListener(new TitleKeyListener(this));
        title.addTextChangedListener(new NameTextWatcher(this));
        // Reset on every inflate, so the first channel that is set still fills in the default
        // title.
        channelChosen = false;

        TextView tv = (TextView) this.findViewById(R.id.rentatix_giveName);
        
        // Anywhere mode shows a hint and starts loading the default title at once. For happenings,
        // the channels section is shown instead, and the title is filled when setChannel runs.
        if (SelectionState.getInstance().isAnywhere()) {
        	EditText edittx = (EditText) this.findViewById(R.id.rentatix_newAuraTitle);
        	edittx.setHint(R.string.rentatix_anywheredefaulttitle);
        	tv.setPadding(10, 50, 10, 10);
        	this.findViewById(R.id.rentatix_blankView).setVisibility(View.VISIBLE);
        	loadDefaultTitle();
        } else {
        	tv.setText(R.string.rentatix_happeningNameTitleText);
        	LinearLayout ll = (LinearLayout) this.findViewById(R.id.rentatix_channelsSection);
        	ll.setVisibility(View.VISIBLE);
        }
    }
}
