/*
 * Holds one stored entry: a fixed id and key, plus a changeable value, label and enabled state;
 * only the value may be null.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StoredItem {
	public final long id;
	@NonNull public final String key;
	@Nullable public String value;
	@NonNull public String label;
	public boolean enabled;

	public StoredItem(long id, @NonNull String key, @Nullable String value, @NonNull String label, boolean enabled) {
		this.id = id;
		this.key = key;
		this.value = value;
		this.label = label;
		this.enabled = enabled;
	}
}
