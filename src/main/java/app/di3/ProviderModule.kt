package app.di3

/**
 * Holds no state; SupplierFactory only checks that an instance was passed in.
 */
class ProviderModule
