/*
 * Formats an attribute as "name: value", e.g. "Size: M", using its default selected value.
 */
package app.lormera.address

import app.lormera.android.network.models.asyncDashboard.Attribute

object AttributeLabelMapper : Function1<Attribute, String> {
    override fun invoke(attribute: Attribute) = "${attribute.name}: ${attribute.defaultSelectedValue}"
}
