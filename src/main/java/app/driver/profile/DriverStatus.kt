/*
 * Lists the three states a driver can be in.
 */
package app.driver.profile

enum class DriverStatus {
    ENABLED,
    ACTIVE,
    DISABLED,
}
