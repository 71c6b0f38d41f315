/*
 * Draws the pet-type choice in Compose: a row with a dog and a cat button drawn by the fragment,
 * then a full-width continue button. A tap on either pet goes to selectPetType on the fragment's
 * view model, and the choice comes back in through petType, which both the buttons and the
 * continue button read.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_device_type

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.setup.setup_set_device_type.SetupSetDeviceTypeViewModel.PetType

/** The pet-type page: a dog and a cat button, then continue once one is chosen. */
@Composable
fun PetTypeScreenContent(fragment: SetupSetDeviceTypeFragment, petType: State<PetType>) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Both buttons get weight 1f, so they split the row equally, and each is passed its
            // own pet type beside the current choice.
            fragment.PetSelectButton(Modifier.weight(1f), PetType.DOG, petType.value, R.drawable.img_onboarding_choose_no_dog,
                stringResource(R.string.setup_set_pet_type_dog)) { fragment.viewModel.selectPetType(PetType.DOG) }
            fragment.PetSelectButton(Modifier.weight(1f), PetType.CAT, petType.value, R.drawable.img_onboarding_choose_no_cat,
                stringResource(R.string.setup_set_pet_type_cat)) { fragment.viewModel.selectPetType(PetType.CAT) }
        }
        // Continue stays disabled while the choice is NONE, the view model's starting value, so
        // confirmPetType is reached from here only after a dog or cat tap.
        Button(onClick = { fragment.viewModel.confirmPetType() }, enabled = petType.value != PetType.NONE,
            modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.g_continue))
        }
    }
}
