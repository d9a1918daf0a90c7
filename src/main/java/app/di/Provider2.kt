package app.di

/** javax.inject.Provider under the name this package's callers use. */
typealias Provider2<T> = javax.inject.Provider<T>
