/*
 * Dagger factory that builds a MessageLayoutCalculator from the Resources provider. get reads the
 * provider on each call, and newInstance calls the constructor, which reads both spacing
 * dimensions at once.
 */
package messaging.ui.internal;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("zendesk.classic.messaging.MessagingActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class MessageLayoutCalculatorFactory implements Factory<MessageLayoutCalculator> {
  public final Provider<Resources> resourcesProvider;

  public MessageLayoutCalculatorFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * No instance is kept here; each call builds a new calculator.
   */
  @Override
  public MessageLayoutCalculator get() {
    return newInstance(resourcesProvider.get());
  }

  public static MessageLayoutCalculatorFactory create(Provider<Resources> resourcesProvider) {
    return new MessageLayoutCalculatorFactory(resourcesProvider);
  }

  public static MessageLayoutCalculator newInstance(Resources resources) {
    return new MessageLayoutCalculator(resources);
  }
}
