/*
 * Switches one car option on or off with Car.options.set. It then posts a BusCarOptionsSet whose
 * flag says whether the reply came back without an error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet;

public final class WSCarOptionsSet extends WSMessage {
	
	@Override
	public void handle() {
		super.handle();
		// Success means only that error is null; nothing else in the reply is read.
		final boolean mResult = error == null;
		App.instance.getComponent().getBus().post(new BusCarOptionsSet(mResult));
	}

	/**
	 * enabled is boxed here and unboxed into the request's boolean parameter.
	 */
	public static void request(long optionId, Boolean enabled) {
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request(optionId, enabled));
	}
	
	private static final class Request extends WSRequest {
		private Request(long optionId, boolean enabled) {
			super("Car.options.set");

			this.params = new ParamsCarOptionsSet(optionId, enabled);
		}

		@Override
		public Class getHandlerClass() {
			return WSCarOptionsSet.class;
		}

		private static final class ParamsCarOptionsSet extends Params {
			@SerializedName("optionId")
			final long optionId;
			@SerializedName("enabled")
			final boolean enabled;

			private ParamsCarOptionsSet(long optionId, boolean enabled) {
				this.optionId = optionId;
				this.enabled = enabled;
			}
		}
	}
	
}
