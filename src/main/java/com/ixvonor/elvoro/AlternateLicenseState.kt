/*
 * Concrete AbstractLicenseState that adds only the ToolbarMarker interface.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import app.elvoro.di.ToolbarMarker

class AlternateLicenseState(license: V5License?) : AbstractLicenseState(license), ToolbarMarker
