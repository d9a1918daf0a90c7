/*
 * Custom toolbar that inflates view_toolbar and binds a left icon, a title and a right icon. Taps
 * on two separate button areas are forwarded to optional listener objects. Setters return the
 * toolbar so calls can be chained, and each checks its view for null before touching it. The left
 * icon starts as a back arrow, and the title setters also make the title visible.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

public final class Toolbar extends FrameLayout {

    @BindView(R.id.iv_toolbar_left_button) ImageView ivToolbarLeftButton;
    @BindView(R.id.tv_toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right_button) ImageView ivToolbarRightButton;

    /**
     * Kept from ButterKnife.bind; unbinding nulls the views and detaches both click listeners.
     */
    private Unbinder unbinder;
    /**
     * Either listener may be null; the matching click method then does nothing.
     */
    private LeftButtonListener leftButtonListener;
    private RightButtonListener rightButtonListener;

    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_toolbar, this);
        unbinder = ButterKnife.bind(this);
        // Default left icon; setLeftButtonIcon replaces it or hides it.
        ivToolbarLeftButton.setImageResource(R.drawable.ic_arrow_back);
    }

    public interface RightButtonListener {
        void onClick();
    }

    public interface LeftButtonListener {
        void onClick();
    }

    public Toolbar setLeftButtonListener(LeftButtonListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
        return this;
    }

    public Toolbar setRightButtonListener(RightButtonListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
        return this;
    }

    /**
     * A null id hides the left icon with GONE. A non-null id only swaps the image and leaves
     * visibility as it is, so an icon hidden earlier stays hidden.
     */
    public Toolbar setLeftButtonIcon(@DrawableRes Integer resId) {
        if(ivToolbarLeftButton != null) {
            if (resId == null) {
                ivToolbarLeftButton.setVisibility(GONE);
            } else {
                ivToolbarLeftButton.setImageResource(resId);
            }
        }
        return this;
    }

    public Toolbar setRightButtonIcon(@DrawableRes int resId) {
        if(ivToolbarRightButton != null) {
            ivToolbarRightButton.setImageResource(resId);
        }
        return this;
    }

    /**
     * Resolves the string through resources before setting it.
     */
    public Toolbar setTitleRes(@NonNull @StringRes int resId) {
        if(tvToolbarTitle != null) {
            tvToolbarTitle.setVisibility(VISIBLE);
            tvToolbarTitle.setText(getResources().getString(resId));
        }
        return this;
    }

    public Toolbar setTitle(@NonNull String title) {
        if(tvToolbarTitle != null) {
            tvToolbarTitle.setVisibility(VISIBLE);
            tvToolbarTitle.setText(title);
        }
        return this;
    }

    /**
     * Bound to the toolbar_button_left area, not to the icon view itself; the generated binding
     * debounces the taps.
     */
    @OnClick(R.id.toolbar_button_left)
    void onLeftButtonClick() {
        if (leftButtonListener != null) {
            leftButtonListener.onClick();
        }
    }

    /**
     * Same pattern for the toolbar_button_right area.
     */
    @OnClick(R.id.toolbar_button_right)
    void onRightButtonClick() {
        if (rightButtonListener != null) {
            rightButtonListener.onClick();
        }
    }

    /**
     * Same setup as the two-argument constructor, plus a default style attribute.
     */
    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }
}
