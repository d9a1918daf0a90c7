package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import di.AppComponent;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

public final class WSCarUpdate extends WSMessage {
	
	/**
	 * Static and overwritten by each request, so a reply toggles the option of the most recent
	 * request, not necessarily its own.
	 */
	private static long requestedOptionId;

	public static void request(long id, long optionId, boolean state) {
		WSCarUpdate.requestedOptionId = optionId;
		WS_CarOption o = new WS_CarOption();
		o.id = optionId;
		o.state = state;
		List<WS_CarOption> list = new ArrayList<>();
		list.add(o);
		((AppComponent) App.instance.getComponent()).getSocketManager().getWebSocket().sendRequest(new Request(id, list));
	}

	@Override
	public void handle() {
		super.handle();
		// The local state is flipped, not set to the sent value. This presumes the sent state was
		// the opposite of the local one.
		if (error == null) {
			for (WS_CarOption wsCarOption : ((AppComponent) App.instance.getComponent()).getProfile().getCurrentCar().optionList) {
				if (wsCarOption.id == requestedOptionId) {
					// Every option with the matching id is flipped.
					wsCarOption.state = !wsCarOption.state;
				}
			}
		}
	}

	
	private static final class Request extends WSRequest {
		private Request(long id, List<WS_CarOption> optionList) {
			super("Car.update");

			this.params = new ParamsCarUpdate(id, optionList);
		}
		
		@Override
		public Class getHandlerClass() {
			return WSCarUpdate.class;
		}
		
		private static final class ParamsCarUpdate extends Params {
			@SerializedName("id")
			final long id;
			@SerializedName("optionList")
			final List<WS_CarOption> optionList;

			private ParamsCarUpdate(long id, List<WS_CarOption> optionList) {
				this.id = id;
				this.optionList = optionList;
			}
		}
	}
	
}
