/*
 * Fetches one page of video results for the query from the given offset. The page is appended to
 * the activity's blinkxAdapter, which is reached through the adapter that created the task. A
 * failure shows dialog 6 without arguments and ignores a BadTokenException if the window is gone.
 */
package com.rentatix.rentatix.addaura;

import android.view.WindowManager;

import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.QueryTask;

import java.util.List;

final class VideoSearchTask extends QueryTask {
    final VideoListAdapter adapter;

    VideoSearchTask(VideoListAdapter videoListAdapter, String query, int offset) {
        super(query, offset);
        this.adapter = videoListAdapter;
    }

    @Override
    public final void onFinished(DataManagerAction<List<VideoResult>> action, List<VideoResult> result) {
        List<VideoResult> list = (List) result;
        this.adapter.activity.blinkxAdapter.appendPage(list);
    }

    @Override
    public final void onFailed(DataManagerAction<List<VideoResult>> action, ActionError error) {
        try {
            this.adapter.activity.showDialog(6);
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
