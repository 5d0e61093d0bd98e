/*
 * Creates NotificationsViewModel instances by taking a NotificationsActionProcessorHolder from its
 * provider and passing it to the view model's constructor.
 */
package cu.picta.android.ui.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  public final Provider<NotificationsActionProcessorHolder> notificationsActionProcessorHolderProvider;

  public NotificationsViewModel_Factory(
      Provider<NotificationsActionProcessorHolder> notificationsActionProcessorHolderProvider) {
    this.notificationsActionProcessorHolderProvider = notificationsActionProcessorHolderProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Returns a new view model per call; whether its holder is fresh or shared depends on the
    // provider's binding, and if that provider is NotificationsActionProcessorHolder_Factory the
    // holder is a new one every time.
    return newNotificationsViewModel(notificationsActionProcessorHolderProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationsActionProcessorHolder> notificationsActionProcessorHolderProvider) {
    return new NotificationsViewModel_Factory(notificationsActionProcessorHolderProvider);
  }

  public static NotificationsViewModel newNotificationsViewModel(
      NotificationsActionProcessorHolder notificationsActionProcessorHolder) {
    return new NotificationsViewModel(notificationsActionProcessorHolder);
  }
}
