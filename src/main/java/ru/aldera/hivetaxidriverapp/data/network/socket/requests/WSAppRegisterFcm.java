/*
 * Registers a token with the server through App.registerFcm version 2.0. The reply gets only the
 * base handling and produces no bus event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSAppRegisterFcm extends WSMessage {
	
	public static void request(String token) {
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new Request(token));
	}
	
	@Override
	public void handle() {
		super.handle();
	}

	private static final class Request extends WSRequest {
		private Request(String token) {
			super("App.registerFcm", "2.0");
			params = new ParamsAppRegisterFcm(token);
		}
		
		@Override
		public Class getHandlerClass() {
			return WSAppRegisterFcm.class;
		}
		
		/**
		 * Carries the token under the JSON key token.
		 */
		private static final class ParamsAppRegisterFcm extends Params {
			@SerializedName("token")
			final String token;

			private ParamsAppRegisterFcm(String token) {
				this.token = token;
			}
		}
	}
	
}
