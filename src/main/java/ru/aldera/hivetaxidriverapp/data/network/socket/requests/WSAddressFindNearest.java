/*
 * Looks up the addresses nearest to a coordinate. request sends Address.findNearest with lat and
 * lon and returns the id of the sent request. handle posts the result together with the reply's
 * id, so a caller can tell which event answers its own call.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest;

public final class WSAddressFindNearest extends WSMessage {
	
	@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
	@SerializedName("result")
	List<WS_Address> result;

	@Override
	public void handle() {
		super.handle();
		final List<WS_Address> mResult = result;
		// id is the inherited message id; passing it along lets subscribers ignore replies to
		// requests they did not make.
		App.instance.getComponent().getBus().post(new BusAddressFindNearest(mResult, id));
	}
	
	public static int request(double lat, double lon) {
		// Returns the id of the object sendRequest hands back, which callers can compare with the
		// id carried by BusAddressFindNearest.
		return App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new WSAddressFindNearest.Request(lat, lon)).id;
	}
	
	
	private static final class Request extends WSRequest {
		private Request(double lat, double lon) {
			super("Address.findNearest");

			this.params = new ParamsAddressFindNearest(lat, lon);
		}
	
		@Override
		public Class getHandlerClass() {
			return WSAddressFindNearest.class;
		}
		
		private static final class ParamsAddressFindNearest extends WSRequest.Params {
			@SerializedName("lat")
			final double lat;
			@SerializedName("lon")
			final double lon;

			private ParamsAddressFindNearest(double lat, double lon) {
				this.lat = lat;
				this.lon = lon;
			}
		}
	}
	
}
