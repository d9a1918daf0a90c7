/*
 * Builds objects by kind: kind 0 gives a new HiveBus and any other kind a WeakHandler on the main
 * looper. Each get call makes a fresh instance after null-checking the module, which is otherwise
 * unused.
 */
package app.di3;

import android.os.Looper;

import com.badoo.mobile.util.WeakHandler;

import java.util.Objects;

import app.di2.InstanceProvider;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

public final class ServiceFactory
		implements InstanceProvider<Object> {

	public final int kind;
	private final DriverModule factoryHolder;

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				Objects.requireNonNull(factoryHolder);
    return new HiveBus();

			default:
				Objects.requireNonNull(factoryHolder);
    return new WeakHandler(Looper.getMainLooper());

		}
	}

	public ServiceFactory(DriverModule paramDriverModule, int paramInt) {
		kind = paramInt;
		factoryHolder = paramDriverModule;
	}

}
