package app.lormera.android.network.models.adminLogout

/**
 * An empty reply.
 */
class EmptyClass
