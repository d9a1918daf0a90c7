/*
 * Sends a free-text address search, together with a position, as Address.findAddress. The reply is
 * posted to the bus as a list of addresses. request only sends, and the outcome arrives later
 * through handle.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress;

public final class WSAddressFindAddress extends WSMessage {
	
	@SerializedName("result")
	private List<WS_Address> result;
	
	@Override
	public void handle() {
		super.handle();
		// The list is posted exactly as received and is null when the reply had no result field.
		final List<WS_Address> mResult = result;
		App.instance.getComponent().getBus().post(new BusAddressFindAddress(mResult));
	}
	
    public static void request(String query, WS_Position position) {
	    App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request(query, position));
	}
	
	
	private static final class Request extends WSRequest {
		private Request(String query, WS_Position position) {
			super("Address.findAddress");
			
			// This params subclass is serialized with the keys query and position.
			params = new ParamsAddressFindAddress(query, position);
		}

		@Override
		public Class getHandlerClass() {
			return WSAddressFindAddress.class;
		}
		
		private static final class ParamsAddressFindAddress extends Params {
			@SerializedName("query")
			final String query;
			@SerializedName("position")
			final WS_Position position;

			private ParamsAddressFindAddress(String query, WS_Position position) {
				this.query = query;
				this.position = position;
			}
		}
	}
	
}
