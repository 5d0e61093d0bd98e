/*
 * Pages augmentation search results into list rows, each with a scaled preview, the item's name
 * and an icon for its augmentation type. When the base adapter needs another page, onPageLoaded
 * passes the activity's search text, the offset and the stored query to
 * SelectAugmentationActivity.loadPage. A large preview, or running out of memory while scaling
 * one, calls markExhausted. Rows share state with the activity: the first animated type icon posts
 * its refreshRunnable, guarded by the animationStarted flag.
 */
package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.AugmentationType;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.ui.BitmapScaler;
import com.rentatix.rentatix.ui.PagedArrayAdapter;

final class AugmentationListAdapter extends PagedArrayAdapter {
    final SelectAugmentationActivity activity;
    /**
     * Starts as an empty string rather than null, so getQuery and getSearchToken return null only
     * after setQuery is given null.
     */
    private String query = "";

    public AugmentationListAdapter(SelectAugmentationActivity activity, Context context, int pageSize) {
        super(context, pageSize);
        this.activity = activity;
    }

    public final String getQuery() {
        return this.query;
    }

    /** The offset of the next page: the items loaded so far. */
    public final int getNextOffset() {
        return getLoadedCount();
    }

    /** The type filter that the library search sends along with the text. */
    public final String getSearchToken() {
        return this.query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    @Override
    protected final View getItemView(Object item, View convertView) {
        AugmentationItem result = (AugmentationItem) item;
        if (convertView == null) {
            // Rows are inflated without a parent and reused through convertView, so the steps
            // below overwrite what the previous item left in the row.
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rentatix_augmentationresultrow, null);
        }
        View v = convertView;
        // A null item leaves a recycled row showing its old contents.
        if (result != null) {
            ImageView preview = (ImageView) v.findViewById(R.id.rentatix_augmentationpreview);
            TextView title = (TextView) v.findViewById(R.id.rentatix_augmentationtitle);
            ImageView augmentationType = (ImageView) v.findViewById(R.id.rentatix_augmentationType);
            if (preview != null) {
                // Free the previous preview bitmap before reusing the row
                Drawable d = preview.getDrawable();
                if (d != null && (d instanceof BitmapDrawable)) {
                    Bitmap b = ((BitmapDrawable) d).getBitmap();
                    if (b != null) {
                        // Recycling frees the bitmap's pixel memory at once instead of waiting for
                        // garbage collection.
                        b.recycle();
                    }
                }
                try {
                    preview.setImageDrawable(BitmapScaler.scale(this.activity, result.getImage(), 100, 75, false));
                    // Both a large image and an OutOfMemoryError lead to markExhausted; after the
                    // error the row shows no preview at all.
                    if (result.isLargeImage()) {
                        markExhausted();
                    }
                } catch (OutOfMemoryError e) {
                    markExhausted();
                    preview.setImageDrawable(null);
                }
            }
            if (title != null) {
                title.setText(result.getName());
            }
            if (augmentationType != null) {
                // A reused row may still hold a running animation, which is stopped before its
                // drawable is replaced.
                Drawable drawable = augmentationType.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                if (result.getAugType() == AugmentationType.Image) {
                    augmentationType.setImageResource(R.drawable.rentatix_still_man);
                } else if (result.getAugType() == AugmentationType.Animation) {
                    // The cast requires the running-man resource to load as an AnimationDrawable;
                    // a fresh drawable is fetched for each animated row.
                    AnimationDrawable drawable2 = (AnimationDrawable) this.activity.getResources().getDrawable(R.drawable.rentatix_running_man);
                    augmentationType.setImageDrawable(drawable2);
                    // Only the first animated row posts refreshRunnable to the main handler; later
                    // rows find animationStarted already true.
                    if (!this.activity.animationStarted) {
                        DataManager.get().getMainHandler().post(this.activity.refreshRunnable);
                        this.activity.animationStarted = true;
                    }
                } else if (result.getAugType() == AugmentationType.ModelAGF) {
                    augmentationType.setImageResource(R.drawable.rentatix_still_3d);
                } else {
                    augmentationType.setImageDrawable(null);
                }
            }
        }
        return v;
    }

    @Override
    protected final void onPageLoaded(int offset) {
        // The activity's searchText is the search text, the offset comes from the base adapter,
        // and query is passed last.
        SelectAugmentationActivity.loadPage(this.activity, this.activity.searchText, offset, this.query);
    }

    @Override
    protected final int getPageSize() {
        // Fixed at 10, whatever pageSize was given to the constructor.
        return 10;
    }
}
