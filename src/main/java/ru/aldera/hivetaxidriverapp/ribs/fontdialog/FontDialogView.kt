/*
 * Font-size dialog. A seek bar previews text scaling on a sample label, and the percent text is
 * kept in step with it. onCreate binds the views with ButterKnife, then seeds the label size and
 * seek bar from the presenter's current scale. Each seek-bar move only updates the preview. The
 * presenter receives the raw progress only when OK is pressed, while background taps and Cancel go
 * to their own presenter calls.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.fontdialog.FontDialogPresenter
import app.ui.binding.FontDialogBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import com.hivetaxi.driver.ostkovrov.R
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class FontDialogView(
    binding: FontDialogBinding,
    viewModel: FontDialogPresenter,
    context: Context
) : BaseFrameLayout<FontDialogBinding, FontDialogPresenter>(binding, viewModel, context) {

    /**
     * Base sample size in pixels. The label is drawn at this size times the scale.
     */
    private val baseTextSize: Float = context.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)

    @BindView(R.id.sb_view_font_dialog)
    lateinit var seekBar: AppCompatSeekBar

    @BindView(R.id.tv_view_font_label)
    lateinit var label: AppCompatTextView

    @BindView(R.id.tv_view_font_dialog_size_value)
    lateinit var valueLabel: AppCompatTextView

    public override fun onCreate() {
        super.onCreate()
        // The binding must happen before the lateinit views below are read, because reading them
        // unbound throws an exception.
        ButterKnife.bind(this)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.getScale() * baseTextSize)
        // The scale maps to progress as (scale - 1) * 100, rounded. For example, scale 1.25 gives
        // progress 25 and the text "125%".
        val value = ((viewModel.getScale() - 1) * 100).roundToInt()
        val labelValue = "${(100 + value)}%"
        seekBar.progress = value
        valueLabel.text = labelValue
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This is the inverse of the mapping in onCreate: progress 25 gives scale 1.25. It
                // changes only the preview.
                val scale = 1 + progress / 100f
                val labelValue = "${(100 + progress)}%"
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale)
                valueLabel.setText(labelValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

        })
    }

    /**
     * A tap on the background dismisses the dialog through a presenter call separate from Cancel.
     */
    @OnClick(R.id.ll_view_font_dialog_background)
    fun onBackgroundClicked() = viewModel.onDismiss()

    @OnClick(R.id.tv_view_font_dialog_cancel)
    fun onCancelClicked() = viewModel.onCancel()

    /**
     * Sends the seek-bar progress, for example 25, rather than the derived scale.
     */
    @OnClick(R.id.tv_view_font_dialog_ok)
    fun onOkClicked() = viewModel.onOk(seekBar.progress)

}
