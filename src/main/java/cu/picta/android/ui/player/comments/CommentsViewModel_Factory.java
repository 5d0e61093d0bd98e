/*
 * Produces CommentsViewModel objects, each built around a CommentsActionProcessorHolder obtained
 * from a stored provider.
 */
package cu.picta.android.ui.player.comments;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  public final Provider<CommentsActionProcessorHolder> commentsActionProcessorHolderProvider;

  public CommentsViewModel_Factory(
      Provider<CommentsActionProcessorHolder> commentsActionProcessorHolderProvider) {
    this.commentsActionProcessorHolderProvider = commentsActionProcessorHolderProvider;
  }

  @Override
  public CommentsViewModel get() {
    // One provider lookup and one new view model per call; when the provider is
    // CommentsActionProcessorHolder_Factory, each view model therefore gets its own holder, built
    // from its own repository and disposable lookups.
    return newCommentsViewModel(commentsActionProcessorHolderProvider.get());
  }

  public static CommentsViewModel_Factory create(
      Provider<CommentsActionProcessorHolder> commentsActionProcessorHolderProvider) {
    return new CommentsViewModel_Factory(commentsActionProcessorHolderProvider);
  }

  public static CommentsViewModel newCommentsViewModel(
      CommentsActionProcessorHolder commentsActionProcessorHolder) {
    return new CommentsViewModel(commentsActionProcessorHolder);
  }
}
