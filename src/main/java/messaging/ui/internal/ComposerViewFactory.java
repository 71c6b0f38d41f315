/*
 * Dagger factory that builds zendesk.classic.messaging.ui.a_2 from six providers. Each get call
 * pulls one value from every provider, in constructor order, and hands them to newInstance, which
 * calls the a_2 constructor directly. create and newInstance are static entry points that a
 * generated component can call without injecting this class.
 */
package messaging.ui.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.MediaHolder;
import messaging.MessageEventsBridge;
import messaging.MessagingSettings;

@ScopeMetadata("zendesk.classic.messaging.MessagingActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class ComposerViewFactory implements Factory<zendesk.classic.messaging.ui.a_2> {
  /**
   * Each provider field feeds the constructor argument in the same position; get reads them in
   * declaration order.
   */
  public final Provider<MessageEventsBridge> adapterProvider;

  public final Provider<zendesk.classic.messaging.e> configProvider;

  public final Provider<zendesk.belvedere.d> dialogProvider;

  public final Provider<zendesk.belvedere.a_2> cameraProvider;

  public final Provider<MediaHolder> mediaProvider;

  public final Provider<MessagingSettings> settingsProvider;

  public ComposerViewFactory(Provider<MessageEventsBridge> adapterProvider,
      Provider<zendesk.classic.messaging.e> configProvider, Provider<zendesk.belvedere.d> dialogProvider,
      Provider<zendesk.belvedere.a_2> cameraProvider, Provider<MediaHolder> mediaProvider,
      Provider<MessagingSettings> settingsProvider) {
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
    this.dialogProvider = dialogProvider;
    this.cameraProvider = cameraProvider;
    this.mediaProvider = mediaProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Calls every provider's get on each invocation; whether instances are reused depends on how
   * those providers are scoped, not on this factory.
   */
  @Override
  public zendesk.classic.messaging.ui.a_2 get() {
    return newInstance(adapterProvider.get(), configProvider.get(), dialogProvider.get(), cameraProvider.get(), mediaProvider.get(), settingsProvider.get());
  }

  /**
   * Only stores the providers; none of them is read until get runs.
   */
  public static ComposerViewFactory create(Provider<MessageEventsBridge> adapterProvider,
      Provider<zendesk.classic.messaging.e> configProvider, Provider<zendesk.belvedere.d> dialogProvider,
      Provider<zendesk.belvedere.a_2> cameraProvider, Provider<MediaHolder> mediaProvider,
      Provider<MessagingSettings> settingsProvider) {
    return new ComposerViewFactory(adapterProvider, configProvider, dialogProvider, cameraProvider, mediaProvider, settingsProvider);
  }

  /**
   * Takes already-built dependencies and constructs the a_2 directly, with no provider lookups.
   */
  public static zendesk.classic.messaging.ui.a_2 newInstance(MessageEventsBridge adapter,
      zendesk.classic.messaging.e config, zendesk.belvedere.d dialog, zendesk.belvedere.a_2 cameraBridge, MediaHolder mediaHolder,
      MessagingSettings identity) {
    return new zendesk.classic.messaging.ui.a_2(adapter, config, dialog, cameraBridge, mediaHolder, identity);
  }
}
