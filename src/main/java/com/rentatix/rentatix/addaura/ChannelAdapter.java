/*
 * An ArrayAdapter over the given channel list, which it shares with its owner, so changes to that
 * list show after notifyDataSetChanged. getView reuses a recycled row when it gets one and fills
 * in the channel's name and large thumbnail.
 */
package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;

import java.util.List;

/** Rows of the existing-channel list: the channel's picture and name, in the list's order. */
final class ChannelAdapter extends ArrayAdapter<Channel> {
    ChannelAdapter(Context context, List<Channel> channels) {
        super(context, R.layout.rentatix_existingchannelcell, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated with the parent so that it gets layout params, but not attached, because
            // the ListView attaches rows itself.
            row = LayoutInflater.from(getContext()).inflate(R.layout.rentatix_existingchannelcell, parent, false);
        }
        Channel channel = getItem(position);
        ((TextView) row.findViewById(R.id.rentatix_list_text)).setText(channel.getName());
        ((ImageView) row.findViewById(R.id.rentatix_icon)).setImageDrawable(channel.createLargeThumbnail(getContext()));
        return row;
    }
}
