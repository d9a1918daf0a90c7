package provider

/** javax.inject.Provider under the names this package's callers use. */
typealias Provider2<T> = javax.inject.Provider<T>
typealias DependencyProvider<T> = javax.inject.Provider<T>
