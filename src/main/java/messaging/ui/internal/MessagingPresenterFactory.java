/*
 * Dagger factory for zendesk.classic.messaging.ui.b_2. It is built from a MessageLayoutCalculator,
 * a BaseFragment, a MessageEventsBridge, a zendesk.classic.messaging.e, a RenderContent, an
 * ActionType and a Boolean flag. get reads all seven providers on each call, and newInstance
 * forwards them by position to the b_2 constructor.
 */
package messaging.ui.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import messaging.MessageEventsBridge;
import session.BaseFragment;

@ScopeMetadata("zendesk.classic.messaging.MessagingActivityScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class MessagingPresenterFactory implements Factory<zendesk.classic.messaging.ui.b_2> {
  public final Provider<MessageLayoutCalculator> layoutProvider;

  public final Provider<BaseFragment> sessionProvider;

  public final Provider<MessageEventsBridge> eventsProvider;

  public final Provider<zendesk.classic.messaging.e> adapterProvider;

  public final Provider<RenderContent> itemsProvider;

  public final Provider<ActionType> typeProvider;

  /**
   * get unboxes this value to boolean, so the provider must not return null or a
   * NullPointerException follows.
   */
  public final Provider<Boolean> enabledProvider;

  public MessagingPresenterFactory(Provider<MessageLayoutCalculator> layoutProvider,
      Provider<BaseFragment> sessionProvider, Provider<MessageEventsBridge> eventsProvider,
      Provider<zendesk.classic.messaging.e> adapterProvider, Provider<RenderContent> itemsProvider,
      Provider<ActionType> typeProvider, Provider<Boolean> enabledProvider) {
    this.layoutProvider = layoutProvider;
    this.sessionProvider = sessionProvider;
    this.eventsProvider = eventsProvider;
    this.adapterProvider = adapterProvider;
    this.itemsProvider = itemsProvider;
    this.typeProvider = typeProvider;
    this.enabledProvider = enabledProvider;
  }

  /**
   * Builds a new b_2 on every call; nothing is cached here.
   */
  @Override
  public zendesk.classic.messaging.ui.b_2 get() {
    return newInstance(layoutProvider.get(), sessionProvider.get(), eventsProvider.get(), adapterProvider.get(), itemsProvider.get(), typeProvider.get(), enabledProvider.get());
  }

  public static MessagingPresenterFactory create(
      Provider<MessageLayoutCalculator> layoutProvider, Provider<BaseFragment> sessionProvider,
      Provider<MessageEventsBridge> eventsProvider, Provider<zendesk.classic.messaging.e> adapterProvider,
      Provider<RenderContent> itemsProvider, Provider<ActionType> typeProvider,
      Provider<Boolean> enabledProvider) {
    return new MessagingPresenterFactory(layoutProvider, sessionProvider, eventsProvider, adapterProvider, itemsProvider, typeProvider, enabledProvider);
  }

  /**
   * messageActionPopup and actionType arrive as Object and are cast to RenderContent and
   * ActionType; an object of another type throws ClassCastException at this call.
   */
  public static zendesk.classic.messaging.ui.b_2 newInstance(MessageLayoutCalculator layoutCalculator,
      BaseFragment session, MessageEventsBridge messageEventsBridge, zendesk.classic.messaging.e messageAdapter,
      Object messageActionPopup, Object actionType,
      boolean useNativeContentItems) {
    return new zendesk.classic.messaging.ui.b_2(layoutCalculator, session, messageEventsBridge, messageAdapter, (RenderContent) messageActionPopup, (ActionType) actionType, useNativeContentItems);
  }
}
