/*
 * AbstractLicenseInfo over a possibly null V5License, also marked as ToolbarMarker.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import app.elvoro.di.ToolbarMarker

internal class V5LicenseStateA(
    license: V5License?
) : AbstractLicenseInfo(
    license
), ToolbarMarker
