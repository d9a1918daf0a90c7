/*
 * Text view that always shows the single character U+20BD, the ruble sign, whatever text callers
 * or XML attributes pass in.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class V3CostView extends AppCompatTextView {
    public V3CostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u20BD");
    }

    public V3CostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("\u20BD");
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText("\u20BD", TextView.BufferType.SPANNABLE);
    }
}
