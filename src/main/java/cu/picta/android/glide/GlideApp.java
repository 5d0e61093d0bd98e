/*
 * Creates a single GlideRequests on the first call to with and returns it on every later call,
 * whatever context is passed; synchronized makes concurrent first calls still create just one.
 */
package cu.picta.android.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point of the app's Glide API: one GlideRequests for the application, started for good, so
 * its requests live as long as the process.
 */
public final class GlideApp {
  private static GlideRequests requests;

  private GlideApp() {
  }

  @NonNull
  public static synchronized GlideRequests with(@NonNull Context context) {
    if (requests == null) {
      // Only the application context is kept, so the first caller's activity is not retained.
      Context app = context.getApplicationContext();
      // Each listener is started as soon as it is added and gets no stop or destroy from this
      // lifecycle.
      Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
          listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
      };
      // There are no child request managers, so tree-wide pause or resume reaches only this one.
      RequestManagerTreeNode treeNode = new RequestManagerTreeNode() {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
          return Collections.emptySet();
        }
      };
      requests = new GlideRequests(Glide.get(app), lifecycle, treeNode, app);
    }
    return requests;
  }
}
