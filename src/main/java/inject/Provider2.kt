package inject

/** javax.inject.Provider under the names this package's callers use. */
typealias Provider2<T> = javax.inject.Provider<T>
typealias Provider<T> = javax.inject.Provider<T>
