package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import app.elvoro.di.ToolbarMarker

/**
 * A trial licence that has ended. Every field comes from AbstractLicenseState.
 */
class ExpiredTrialState(license: V5License?) : AbstractLicenseState(license), ToolbarMarker
