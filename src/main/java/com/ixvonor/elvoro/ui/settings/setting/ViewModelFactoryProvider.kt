/*
 * Defers building the DeviceSettingViewModel factory: the owner producer, qualifier, parameters
 * and fragment are captured at construction, and KoinViewModelUtils.createFactory runs only when
 * invoke is called.
 */
package com.ixvonor.elvoro.ui.settings.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import app.devicesetting.DeviceSettingViewModel
import parameter.ParametersHolder
import qualifier.Qualifier
import scope.fragmentScope
import viewmodelfactory.KoinViewModelUtils

// Builds the factory for DeviceSettingViewModel, resolved in the fragment's scope.
class ViewModelFactoryProvider(
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
  private val fragment: Fragment
) : () -> Factory {
  /**
   * ownerProducer and fragmentScope are evaluated on every invoke, so each call uses the owner and
   * scope current at that time.
   */
  public override fun invoke(): Factory = KoinViewModelUtils.createFactory<DeviceSettingViewModel>(ownerProducer(),
      DeviceSettingViewModel::class, qualifier, parameters, null,
      fragment.fragmentScope())
}
