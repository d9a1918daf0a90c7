/*
 * Binds the chat screen's layout. inflate() inflates R.layout.view_chat detached from the parent,
 * then finds the message input, the ChatRecyclerView, the send button and the toolbar in that
 * order. The binding is built only when all four exist. A missing view ends the search and throws
 * NullPointerException with its resource name, so callers never hold a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.chat.recycler.ChatRecyclerView;

/**
 * Binding for view_chat: the message list, the input with its send button and the toolbar.
 */
public final class ChatBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final AppCompatEditText etViewChatMessage;
    @NonNull public final ChatRecyclerView recycler;
    /**
     * Typed as plain View, so any view class at R.id.sendButton satisfies the binding, and only
     * View methods are reachable without a cast.
     */
    @NonNull public final View sendButton;
    @NonNull public final Toolbar toolbar;

    private ChatBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etViewChatMessage,
                        @NonNull ChatRecyclerView recycler, @NonNull View sendButton,
                        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.etViewChatMessage = etViewChatMessage;
        this.recycler = recycler;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_chat, parent, false);
        int id;
        // `id` names the first absent view when a lookup fails.
        missingId: {
            id = R.id.etViewChatMessage;
            AppCompatEditText etViewChatMessage = ViewBindings.findChildViewById(root, id);
            if (etViewChatMessage == null) {
                break missingId;
            }
            id = R.id.recycler;
            ChatRecyclerView recycler = ViewBindings.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.sendButton;
            View sendButton = ViewBindings.findChildViewById(root, id);
            if (sendButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so another root type throws ClassCastException here
            // after all four lookups have passed.
            return new ChatBinding((FrameLayout) root, etViewChatMessage, recycler, sendButton, toolbar);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns FrameLayout rather than View through a covariant override, so callers can use
     * frame-specific methods on the root without a cast.
     */
    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootView;
    }
}
