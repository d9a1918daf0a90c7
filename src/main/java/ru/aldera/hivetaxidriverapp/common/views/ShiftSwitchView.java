/*
 * Compound view that inflates view_shift_status into itself. It binds the deactivate and activate
 * labels and the body container with ButterKnife. Both constructors do the same two steps, so the
 * view is built alike with or without a default style attribute.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Вью статуса.
 */
public final class ShiftSwitchView extends FrameLayout {

    @BindView(R.id.status_view_deactivate)
    TextView deactivate;
    @BindView(R.id.status_view_activate)
    TextView activate;
    @BindView(R.id.status_view_body)
    LinearLayout body;

    /**
     * Handle returned by ButterKnife.bind; calling unbind on it nulls the three bound fields.
     */
    private Unbinder unbinder;

    public ShiftSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's views directly under the FrameLayout,
        // so the bind that follows can find them.
        View.inflate(getContext(), R.layout.view_shift_status, this);
        unbinder = ButterKnife.bind(this);
    }

    public ShiftSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(getContext(), R.layout.view_shift_status, this);
        unbinder = ButterKnife.bind(this);
    }
}
