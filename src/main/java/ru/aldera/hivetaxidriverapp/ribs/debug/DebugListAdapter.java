/*
 * Shows a list of server errors as rows with time, code and message, highlighting the row at
 * selectedPosition. Each row's holder keeps its error and position so that a tap reports both to
 * DebugView. The callback given to the adapter reaches every holder and must be a DebugListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hivetaxi.driver.ostkovrov.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.debug.DebugListener;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

public final class DebugListAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; holders cast it to DebugListener to reach its view.
     */
    public interface CrashActionListener {

    }

    private final ArrayList<ServerError> serverErrors;
    private final CrashActionListener callback;
    /**
     * -1 highlights no row; this class only reads the value while binding.
     */
    int selectedPosition = -1;

    DebugListAdapter(ArrayList<ServerError> serverErrors, CrashActionListener callback) {
        this.serverErrors = serverErrors;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DebugListAdapter.CrashViewHolder) holder).bind(serverErrors.get(position), position,
                selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crash_item,
                viewGroup, false);
        // Each holder gets the same callback passed to the adapter.
        return new CrashViewHolder(view, callback);
    }

    @Override
    public int getItemCount() {
        return serverErrors.size();
    }

    static final class CrashViewHolder extends RecyclerView.ViewHolder {

        private final CrashActionListener callback;
        @BindView(R.id.cont_view)
        LinearLayout contView;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.message)
        TextView message;
        private ServerError error;
        private int position;

        CrashViewHolder(View view, CrashActionListener callback) {
            super(view);
            this.callback = callback;
            // Binding fills the annotated fields and the click listener, so the holder's views are
            // ready once the constructor returns.
            ButterKnife.bind(this, view);
        }

        @SuppressLint("DefaultLocale")
        public void bind(ServerError error, int position, int selectedPosition) {

            this.error = error;
            this.position = position;
            // Formats error.time like "14:05 03.02.2024"; the holder keeps error and position for
            // the click handler.
            String time = new SimpleDateFormat("HH:mm dd.MM.yyyy",
                    Locale.ENGLISH).format(error.time);
            contView.setBackgroundResource(selectedPosition == position
                    ? R.drawable.bg_item_crash_shecked
                    : R.drawable.bg_item_crash);
            this.time.setText(time);
            // Shows the code as a plain decimal number.
            this.code.setText(String.format("%d", error.code));
            this.message.setText(error.message);
        }

        @OnClick(R.id.cont_view)
        void onClick() {
            // Throws ClassCastException unless the adapter's callback is a DebugListener.
            DebugView.onErrorClicked(((DebugListener) callback).view, error, position);
        }
    }
}
