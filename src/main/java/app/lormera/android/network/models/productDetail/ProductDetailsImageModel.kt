/*
 * Holds a selected-image index plus an ArrayList of the asyncDashboard Image type, not this
 * package's Image.
 */
package app.lormera.android.network.models.productDetail

class ProductDetailsImageModel(var selectedImage: Int,var imagesList: ArrayList<app.lormera.android.network.models.asyncDashboard.Image>)
