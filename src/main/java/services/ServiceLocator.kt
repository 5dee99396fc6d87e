package services

/** The API builder under the name some screens import. */
typealias ServiceLocator = app.lormera.di.ServiceLocator
