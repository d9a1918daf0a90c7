/*
 * Supplies a new WsChatConnector on every get(); the ChatModule it holds is only checked for null,
 * so a null module makes get() throw NullPointerException.
 */
package app.chat;

import java.util.Objects;

import app.di2.InstanceProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;

public final class ChatConnectorFactory implements InstanceProvider {
	
	private final ChatModule source;

	public ChatConnectorFactory(ChatModule source) {
		this.source = source;
	}

	@Override
	public final Object get() {
		Objects.requireNonNull(source);
		return new WsChatConnector();
	}
}
