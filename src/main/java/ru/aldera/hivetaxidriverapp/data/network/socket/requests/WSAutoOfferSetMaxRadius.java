/*
 * Sends the radius limit from the news filter to the server as AutoOffer.setMaxRadius; the reply
 * gets only the base handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

import radar.NewsFilter;

public final class WSAutoOfferSetMaxRadius extends WSMessage {
	
	@Override
	public void handle() {
		super.handle();
	}
	
	public static void request() {
		NewsFilter f = App.instance.getComponent().getFilters().getNewsFilter();
		// The value stays null, and null is sent, unless the filter is enabled, has settings, and
		// has its radius option switched on.
		Integer rv = null;
		if (f.isEnabled()) {
			NewsFilter.FilterSettings fs = f.getSettings();
			if (fs != null) {
				// The scaling truncates toward zero: a radius of 2.5 gives 2500, and 0.0004 gives
				// 0.
				if (fs.isRadiusEnabled()) {
					// radius is sent in meters
					rv = (int)(fs.getRadius() * 1000.0);
				}
			}
		}
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request(rv));
	}
	
	
	private static final class Request extends WSRequest {
		private Request(Integer value) {
			super("AutoOffer.setMaxRadius");
			params = new ParamsAutoOfferSetMaxRadius(value);
		}
		
		@Override
		public Class getHandlerClass() {
			return WSAutoOfferSetMaxRadius.class;
		}
		
		private static final class ParamsAutoOfferSetMaxRadius extends Params {
			@SerializedName("value")
			final Integer value;

			private ParamsAutoOfferSetMaxRadius(Integer value) {
				this.value = value;
			}
		}
	}
	
}
