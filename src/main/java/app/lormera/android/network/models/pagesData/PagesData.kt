package app.lormera.android.network.models.pagesData

/**
 * A page of the shop's pages.
 */
class PagesData : ArrayList<PagesDataItem>()
