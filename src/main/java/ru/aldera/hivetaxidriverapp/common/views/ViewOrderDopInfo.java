/*
 * Frame that adds the o_i_cont_dop_info content once its XML inflation finishes. It then shows an
 * address's extra info in three optional sections: tariff option titles, a point info text and the
 * address's display text. showDopInfo only writes to views bound in onFinishInflate, so it needs a
 * view created from a layout. Each section is hidden with GONE when its text is missing.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.RouteAddress;
import app.formatting.UiUtils;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffOption;

public final class ViewOrderDopInfo extends FrameLayout {

    @BindView(R.id.io_addr_comment) TextView ioAddrComment;
    @BindView(R.id.io_comment_text) TextView ioCommentText;
    @BindView(R.id.cont_io_addr_comment) LinearLayout contIoAddrComment;
    @BindView(R.id.io_comment) LinearLayout ioComment;
    @BindView(R.id.io_options) LinearLayout ioOptions;
    @BindView(R.id.io_dop_text) TextView ioDopText;

    /**
     * Guards onFinishInflate so the content is added and bound only once.
     */
    private boolean inflated = false;
    public ViewOrderDopInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Заполняет данными блок с доп инфой
     * @param addr адрес с инфой
     * @param dop список дополнительных услуг
     */
    public void showDopInfo(RouteAddress addr, List<WS_TariffOption> dop, boolean expanded) {
        // A collapsed row leaves every section in its layout-declared state.
        if (!expanded) {
            return;
        }
        // With no options, the options row is hidden.
        if ((addr != null) && (dop != null) && (dop.size() != 0)) {
            ioOptions.setVisibility(View.VISIBLE);
            // Each title is followed by a newline. For example, titles A and B build "A\nB\n", the
            // substring drops the final newline to leave "A\nB", and trim then strips outer
            // whitespace.
            StringBuilder opt = new StringBuilder();
            for (WS_TariffOption option : dop) {
                opt.append(option.title).append("\n");
            }
            StringBuilder sb4 = new StringBuilder(opt.substring(0, opt.length() - 1));
            ioDopText.setText(sb4.toString().trim());
        } else {
            ioOptions.setVisibility(View.GONE);
        }

        // The options section is already settled above; with no address, the two comment sections
        // stay as they were.
        if (addr == null) return;

        // Point info comes from buildPointInfo; a null or empty result hides its container.
        String comment = addr.buildPointInfo();
        if (comment != null && !comment.isEmpty()) {
            contIoAddrComment.setVisibility(View.VISIBLE);
            ioAddrComment.setText(comment.trim());
        } else {
            contIoAddrComment.setVisibility(View.GONE);
        }

        // displayText is shown as is, without trim.
        String com = addr.displayText;
        if (com != null && !com.isEmpty()) {
            ioComment.setVisibility(View.VISIBLE);
            ioCommentText.setText(com);
        } else {
            ioComment.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // isInEditMode skips this in the layout editor preview. bind runs against contentView
        // before it is added to the frame.
        if (!inflated && !isInEditMode()) {
            inflated = true;
            @LayoutRes int layoutRes = R.layout.o_i_cont_dop_info;

            View contentView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            ButterKnife.bind(this, contentView);

            UiUtils.applyTextScale(ioAddrComment, ioCommentText, ioDopText);

            // Index 0 places the content before any children declared inside this view in XML.
            addView(contentView, 0);
        }
    }

    public ViewOrderDopInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
