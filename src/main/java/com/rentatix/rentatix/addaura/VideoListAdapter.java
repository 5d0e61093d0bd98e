/*
 * Shows video search results as rows of thumbnail, title and description, 21 to a page. Each
 * thumbnail is loaded from its URL by URLLoadingImageView, which gets a VideoThumbnailCallback
 * tied to that result and any bitmap the result already holds. When the base adapter needs a page,
 * a new VideoSearchTask is stored on the activity and executed through DataManager.
 */
package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.ui.PagedArrayAdapter;
import com.rentatix.rentatix.ui.URLLoadingImageView;

final class VideoListAdapter extends PagedArrayAdapter {
    final SelectAugmentationActivity activity;

    public VideoListAdapter(SelectAugmentationActivity activity, Context context, int pageSize) {
        super(context, pageSize);
        this.activity = activity;
        // Changes made through the adapter's own methods redraw the list without an explicit
        // notifyDataSetChanged call.
        setNotifyOnChange(true);
    }

    @Override
    protected final View getItemView(Object item, View convertView) {
        VideoResult result = (VideoResult) item;
        if (convertView == null) {
            // Rows are inflated without a parent and reused, so the fields below overwrite the
            // previous item's values.
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rentatix_blinkxresultrow, null);
        }
        View v = convertView;
        if (result != null) {
            URLLoadingImageView preview = (URLLoadingImageView) v.findViewById(R.id.rentatix_videopreview);
            TextView title = (TextView) v.findViewById(R.id.rentatix_videotitle);
            TextView description = (TextView) v.findViewById(R.id.rentatix_videodescription);
            if (preview != null) {
                // The result's cached bitmap, null until set, is passed along with the URL and a
                // callback bound to this result.
                preview.load(result.getThumbnailUrl(), new VideoThumbnailCallback(this, result), result.getThumbnail());
            }
            if (title != null) {
                title.setText(result.getTitle());
            }
            if (description != null) {
                description.setText(result.getDescription());
            }
        }
        return v;
    }

    @Override
    protected final void onPageLoaded(int offset) {
        // Each page starts a new VideoSearchTask stored on the activity as searchTask, for the
        // results from the offset on.
        this.activity.searchTask = new VideoSearchTask(this, this.activity.searchText, offset);
        DataManager.get().execute(this.activity.searchTask);
    }

    @Override
    protected final int getPageSize() {
        // Fixed at 21, whatever pageSize was given to the constructor.
        return 21;
    }
}
