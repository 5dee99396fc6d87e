package app.lormera.repository

/** The product list's repository under the name its view models take. */
typealias ProductRepository = ProductListRepository
