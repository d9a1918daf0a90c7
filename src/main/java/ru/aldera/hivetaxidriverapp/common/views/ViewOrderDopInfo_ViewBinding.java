/*
 * ButterKnife binding reached from the bind call in ViewOrderDopInfo.onFinishInflate. It copies
 * six views from the o_i_cont_dop_info content into the view's fields. unbind nulls the same six
 * fields and refuses a second call.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ViewOrderDopInfo_ViewBinding implements Unbinder {
  private ViewOrderDopInfo target;

  @UiThread
  public ViewOrderDopInfo_ViewBinding(ViewOrderDopInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type. The content layout
    // must therefore declare all six ids, with LinearLayouts for the three containers and
    // TextViews for the three texts.
    target.ioAddrComment = Utils.findRequiredViewAsType(source, R.id.io_addr_comment, "field 'ioAddrComment'", TextView.class);
    target.ioCommentText = Utils.findRequiredViewAsType(source, R.id.io_comment_text, "field 'ioCommentText'", TextView.class);
    target.contIoAddrComment = Utils.findRequiredViewAsType(source, R.id.cont_io_addr_comment, "field 'contIoAddrComment'", LinearLayout.class);
    target.ioComment = Utils.findRequiredViewAsType(source, R.id.io_comment, "field 'ioComment'", LinearLayout.class);
    target.ioOptions = Utils.findRequiredViewAsType(source, R.id.io_options, "field 'ioOptions'", LinearLayout.class);
    target.ioDopText = Utils.findRequiredViewAsType(source, R.id.io_dop_text, "field 'ioDopText'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewOrderDopInfo target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ioAddrComment = null;
    target.ioCommentText = null;
    target.contIoAddrComment = null;
    target.ioComment = null;
    target.ioOptions = null;
    target.ioDopText = null;
  }
}
