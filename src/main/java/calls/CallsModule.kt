package calls

import dagger.Module

/**
 * Dagger module of the calls screen, with no provider methods of its own.
 */
@Module
class CallsModule
