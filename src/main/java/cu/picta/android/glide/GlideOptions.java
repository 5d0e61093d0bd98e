package cu.picta.android.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of GlideRequests.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
