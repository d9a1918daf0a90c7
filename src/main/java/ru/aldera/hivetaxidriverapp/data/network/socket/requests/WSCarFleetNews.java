/*
 * Fetches car fleet news articles, up to the given limit, with CarFleetNews.getArticles. It
 * reports the outcome on the bus either as an error event carrying the message or as an event
 * carrying the article list.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article;
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews;

public final class WSCarFleetNews extends WSMessage {
	
	@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
	@SerializedName("result")
	ArrayList<WS_Article> result;
	
	@Override
	public void handle() {
		// Unlike the other handlers in this package, this one posts its bus event before
		// super.handle runs.
		if (error != null) {
			App.instance.getComponent().getBus().post(new BusErrorWSCarFleetNews(error.message));
		} else {
			App.instance.getComponent().getBus().post(new BusWSCarFleetNews(result));
		}
		super.handle();
	}
	
	/**
	 * val is sent as the limit parameter.
	 */
	public static void request(int val) {
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request(val));
	}
	
	
	private static final class Request extends WSRequest {
		private Request(int limit) {
			super("CarFleetNews.getArticles");

			this.params = new ParamsCarFleetNews(limit);
		}


		@Override
		public Class getHandlerClass() {
			return WSCarFleetNews.class;
		}
		
		private static final class ParamsCarFleetNews extends Params {
			@SerializedName("limit")
			final int limit;

			private ParamsCarFleetNews(int limit) {
				this.limit = limit;
			}
		}
	}
	
}
