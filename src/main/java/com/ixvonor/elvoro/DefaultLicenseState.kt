/*
 * AbstractLicenseState subclass whose only addition is the ToolbarMarker type.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import app.elvoro.di.ToolbarMarker

class DefaultLicenseState(license: V5License?) : AbstractLicenseState(license), ToolbarMarker
