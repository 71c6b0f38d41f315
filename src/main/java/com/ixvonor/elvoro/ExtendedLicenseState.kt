/*
 * Inherits all license parsing and adds just the ToolbarMarker interface.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import app.elvoro.di.ToolbarMarker

class ExtendedLicenseState(license: V5License?) : AbstractLicenseState(license), ToolbarMarker
