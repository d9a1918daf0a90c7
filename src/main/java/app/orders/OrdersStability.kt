/*
 * Empty class; the orders factory only requires a non-null instance of it.
 */
package app.orders

class OrdersStability {
}
