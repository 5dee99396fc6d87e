package app.lormera.android.network.models.variations

import app.lormera.android.network.models.asyncDashboard.Value

/**
 * A product's variations.
 */
class VariationsData : ArrayList<Value>()
