package app.di

/**
 * Access to a component builder.
 */
interface DriverComponentProvider {
    /**
     * Returns a builder, and callers must call build() to obtain the component.
     */
    fun settingsBuilder(): DriverComponent.Builder
}
