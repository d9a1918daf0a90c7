/*
 * Asks for a route through a list of GPS points with Address.getRoute version 1.0 and posts the
 * route parts to the bus. The point list of the latest request is kept in a static field shared by
 * all instances, and handle reads it to decide whether to publish.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute;

public final class WSAddressGetRoute extends WSMessage {
	
	@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
	@SerializedName("result")
	public List<WS_RoutePartInfo> result;
	
	private static List<GpsPosition> gpsPositions;
	
	/**
	 * Class-level synchronization serializes concurrent calls, and each call overwrites
	 * gpsPositions with its own list before sending.
	 */
	public synchronized static void request(List<GpsPosition> data) {
		gpsPositions = data;
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new WSAddressGetRoute.Request(data));
	}
	
	@Override
	public void handle() {
		super.handle();
		// A route is published only for an error-free reply, and only when the most recently
		// requested list has at least two points. With one point or none, no event is posted even
		// for a successful reply.
		if (error == null) {
			final List<GpsPosition> positions = gpsPositions;
			if (positions != null && positions.size() >= 2) {
				App.instance.getComponent().getBus().post(new BusResultWSAddressGetRoute(result));
			}
		}
	}

	private static final class Request extends WSRequest {
		
		private Request(List<GpsPosition> data) {
			super("Address.getRoute", "1.0");
			params = new ParamsAddressGetRoute(data);
		}
		
		@Override
		public Class getHandlerClass() {
			return WSAddressGetRoute.class;
		}
		
		private final static class ParamsAddressGetRoute extends Params {
			@SerializedName("points")
			final List<GpsPosition> points;
			
			private ParamsAddressGetRoute(List<GpsPosition> msg) {
				points = msg;
			}
		}
		
	}
	
}
