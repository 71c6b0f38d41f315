/*
 * Dagger factory for zendesk.classic.messaging.ui.c, built from seven providers: activity, m_2,
 * belvedere d, MediaHolder, the a_2 composer, MediaPickerClickListener and ComposerOptions. get
 * reads every provider once per call, in that order, and newInstance forwards the values by
 * position to the c constructor.
 */
package messaging.ui.internal;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.ComposerOptions;
import messaging.MediaHolder;

@ScopeMetadata("zendesk.classic.messaging.MessagingActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class MessagingActivityViewFactory implements Factory<zendesk.classic.messaging.ui.c> {
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<zendesk.classic.messaging.m_2> messagingProvider;

  public final Provider<zendesk.belvedere.d> dialogProvider;

  public final Provider<MediaHolder> configProvider;

  public final Provider<zendesk.classic.messaging.ui.a_2> composerProvider;

  public final Provider<MediaPickerClickListener> clickListenerProvider;

  public final Provider<ComposerOptions> optionsProvider;

  public MessagingActivityViewFactory(Provider<AppCompatActivity> activityProvider,
      Provider<zendesk.classic.messaging.m_2> messagingProvider,
      Provider<zendesk.belvedere.d> dialogProvider, Provider<MediaHolder> configProvider,
      Provider<zendesk.classic.messaging.ui.a_2> composerProvider, Provider<MediaPickerClickListener> clickListenerProvider,
      Provider<ComposerOptions> optionsProvider) {
    this.activityProvider = activityProvider;
    this.messagingProvider = messagingProvider;
    this.dialogProvider = dialogProvider;
    this.configProvider = configProvider;
    this.composerProvider = composerProvider;
    this.clickListenerProvider = clickListenerProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Nothing is cached; each call constructs a new c and asks every provider again.
   */
  @Override
  public zendesk.classic.messaging.ui.c get() {
    return newInstance(activityProvider.get(), messagingProvider.get(), dialogProvider.get(), configProvider.get(), composerProvider.get(), clickListenerProvider.get(), optionsProvider.get());
  }

  /**
   * Static entry point that stores the providers without reading them.
   */
  public static MessagingActivityViewFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<zendesk.classic.messaging.m_2> messagingProvider,
      Provider<zendesk.belvedere.d> dialogProvider, Provider<MediaHolder> configProvider,
      Provider<zendesk.classic.messaging.ui.a_2> composerProvider,
      Provider<MediaPickerClickListener> clickListenerProvider,
      Provider<ComposerOptions> optionsProvider) {
    return new MessagingActivityViewFactory(activityProvider, messagingProvider, dialogProvider, configProvider, composerProvider, clickListenerProvider, optionsProvider);
  }

  /**
   * The listener arrives typed as Object and is cast to MediaPickerClickListener, so any other
   * type throws ClassCastException here. The last argument, named cameraClickListener, holds the
   * ComposerOptions.
   */
  public static zendesk.classic.messaging.ui.c newInstance(AppCompatActivity activity,
      zendesk.classic.messaging.m_2 messagingComposer, zendesk.belvedere.d dialog,
      MediaHolder config, zendesk.classic.messaging.ui.a_2 messageInput,
      Object mediaPickerClickListener, ComposerOptions cameraClickListener) {
    return new zendesk.classic.messaging.ui.c(activity, messagingComposer, dialog, config, messageInput, (MediaPickerClickListener) mediaPickerClickListener, cameraClickListener);
  }
}
