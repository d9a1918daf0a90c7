/*
 * Builds objects by kind: kind 0 gives a new BooleanStateHolder and any other kind a new
 * AppConfig. Each get call makes a fresh instance after null-checking the module.
 */
package app.di3;

import app.common.AppConfig;
import app.common.BooleanStateHolder;
import app.di2.InstanceProvider;

import java.util.Objects;

public final class SupplierFactory
		implements InstanceProvider<Object> {

	public final int kind;
	private final ProviderModule factoryHolder;

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				Objects.requireNonNull(factoryHolder);
    return new BooleanStateHolder();

			default:
				Objects.requireNonNull(factoryHolder);
    return new AppConfig();

		}
	}

	public SupplierFactory(ProviderModule paramProviderModule, int paramInt) {
		kind = paramInt;
		factoryHolder = paramProviderModule;
	}

}
