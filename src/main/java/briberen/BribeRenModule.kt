/*
 * Dagger module for this screen; it declares no provider methods.
 */
package briberen

import dagger.Module

@Module
class BribeRenModule
