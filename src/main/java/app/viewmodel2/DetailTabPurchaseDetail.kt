package app.viewmodel2

/**
 * What the product screen's purchase tab shows; ProductDetailsViewModel only holds it.
 */
class DetailTabPurchaseDetail
