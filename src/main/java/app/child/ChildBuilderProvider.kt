package app.child

/**
 * A parent that hands out its children's builders; the orders component is one.
 */
interface ChildBuilderProvider
