/*
 * Empty class; ContextProviderFactory casts its module to it before building GpsDatabase.
 */
package app.di3

class DbModule
