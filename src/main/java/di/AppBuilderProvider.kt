package di

/**
 * Marks the map taximeter's component as one that hands out the app's screen builders; the
 * builders it offers come from its other provider interfaces.
 */
interface AppBuilderProvider
