/*
 * Builds a fresh ByTheWayState on each get call, using the id the injected Long provider returns
 * at that moment. The settings module is only checked for null and never read.
 */
package di;

import java.util.Objects;

import app.di2.InstanceProvider;
import javax.inject.Provider;

public final class UserIdProvider implements InstanceProvider {
    private final Provider<Long> idProvider;
    private final TariffSettings module;

    public UserIdProvider(TariffSettings tariffSettingsModule, Provider<Long> idProvider) {
        this.module = tariffSettingsModule;
        this.idProvider = idProvider;
    }

    @Override
    public final Object get() {
        TariffSettings tariffSettingsModule = this.module;
        // Unboxing throws NullPointerException if the provider yields null. The provider is
        // queried before the module check.
        long _id = this.idProvider.get().longValue();
        Objects.requireNonNull(tariffSettingsModule);

        return new ByTheWayState(_id);
    }
}
