/*
 * Requests the car's options with Car.options.get. On an error-free reply it posts the options
 * from the result to the bus; a failed reply posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOptionsGet;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet;

public final class WSCarOptionsGet extends WSMessage {
	
	@SerializedName("result")
	private WS_CarOptionsGet result;
	
	@Override
	public void handle() {
		super.handle();
		if (error == null) {
			App.instance.getComponent().getBus().post(new BusCarOptionsGet(result.getOptions()));
		}
	}

	public static void request() {
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request());
	}

	
	private static final class Request extends WSRequest {
		/**
		 * Unlike the other requests here, no params object is assigned.
		 */
		public Request() {
			super("Car.options.get");
		}

		@Override
		public Class getHandlerClass() {
			return WSCarOptionsGet.class;
		}
	}
	
}
