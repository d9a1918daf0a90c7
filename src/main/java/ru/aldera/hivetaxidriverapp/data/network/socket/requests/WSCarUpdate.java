/*
 * Updates a single car option with Car.update and, on success, mirrors the change in the car held
 * by the profile. The option id is remembered per request id in a concurrent map before sending.
 * handle looks it up by the reply's id, so overlapping requests each update their own option.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

public final class WSCarUpdate extends WSMessage {
	
	/**
	 * Static and overwritten by each request; it holds the option of the most recent request.
	 */
	private static long requestedOptionId;

	/**
	 * Option id of each sent request, by request id; a reply takes the one sent with it.
	 */
	private static final Map<Integer, Long> pendingOptionIds = new ConcurrentHashMap<>();

	public static void request(long id, long optionId, boolean state) {
		WSCarUpdate.requestedOptionId = optionId;
		// Builds a one-element list, because the request carries its options as a list under
		// optionList.
		WS_CarOption o = new WS_CarOption();
		o.id = optionId;
		o.state = state;
		List<WS_CarOption> list = new ArrayList<>();
		list.add(o);
		Request request = new Request(id, list);
		// Recorded before sendRequest, so the entry already exists when the reply is handled.
		pendingOptionIds.put(request.id, optionId);
		App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(request);
	}

	@Override
	public void handle() {
		super.handle();
		// The entry is removed whether or not the reply failed, so the map does not keep stale
		// ids. A reply with an id not in the map finds null and changes nothing.
		Long optionId = pendingOptionIds.remove(id);
		if (error == null && optionId != null) {
			for (WS_CarOption wsCarOption : App.instance.getComponent().getProfile().getCar().optionList) {
				if (wsCarOption.id == optionId) {
					// The local flag is inverted rather than set to the requested state, so it
					// ends up right only if it still held the old value; for example, an option at
					// false becomes true after a successful reply.
					wsCarOption.state = !wsCarOption.state;
				}
			}
		}
	}

	
	private static final class Request extends WSRequest {
		private Request(long id, List<WS_CarOption> optionList) {
			super("Car.update");

			// The params serialize the car id and the one-element option list under the keys id
			// and optionList.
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
