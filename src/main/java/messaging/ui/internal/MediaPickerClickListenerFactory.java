/*
 * Dagger factory for MediaPickerClickListener. get pulls the activity, the belvedere d and the
 * MediaHolder from their providers on every call and hands them to newInstance, which calls the
 * constructor directly.
 */
package messaging.ui.internal;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.MediaHolder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaPickerClickListenerFactory implements Factory<MediaPickerClickListener> {
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<zendesk.belvedere.d> dialogProvider;

  public final Provider<MediaHolder> configProvider;

  public MediaPickerClickListenerFactory(Provider<AppCompatActivity> activityProvider,
      Provider<zendesk.belvedere.d> dialogProvider, Provider<MediaHolder> configProvider) {
    this.activityProvider = activityProvider;
    this.dialogProvider = dialogProvider;
    this.configProvider = configProvider;
  }

  /**
   * Nothing is cached here; each call builds a new listener and reads all three providers again.
   */
  @Override
  public MediaPickerClickListener get() {
    return newInstance(activityProvider.get(), dialogProvider.get(), configProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers.
   */
  public static MediaPickerClickListenerFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<zendesk.belvedere.d> dialogProvider, Provider<MediaHolder> configProvider) {
    return new MediaPickerClickListenerFactory(activityProvider, dialogProvider, configProvider);
  }

  /**
   * Builds a listener from values already in hand, without any providers.
   */
  public static MediaPickerClickListener newInstance(AppCompatActivity activity,
      zendesk.belvedere.d dialog, MediaHolder config) {
    return new MediaPickerClickListener(activity, dialog, config);
  }
}
