/*
 * Shows the app version, owner link, owner name and an optional powered-by badge, all taken once
 * from viewModel.getAppInfo() in onCreate. The toolbar's left button calls viewModel.onBack.
 * onClick then turns taps on the owner link, badge, privacy policy and user agreement into
 * viewModel.setState calls, one UiState value per view.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import about.AboutInteractor
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.config.UiState
import app.formatting.UiUtils
import app.ui.binding.AboutBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class AboutView(binding: AboutBinding, viewModel: AboutInteractor, context: Context) :
    BaseFrameLayout<AboutBinding, AboutInteractor>(binding, viewModel, context), View.OnClickListener {

    /**
     * Taps are matched by view id; a null view or any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_owner_url -> viewModel.setState(UiState.Idle)
            R.id.iv_support_forum -> viewModel.setState(UiState.Ready)
            R.id.tv_owner_privacy_policy -> viewModel.setState(UiState.Loading)
            R.id.tv_owner_user_agreement -> viewModel.setState(UiState.Failure)
            else -> return
        }
    }

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setTitle(resources.getString(R.string.on_the_program))
            setLeftButtonListener { viewModel.onBack() }
        }

        val appInfo = viewModel.getAppInfo()

        binding.tvVersion.text = String.format("%s %s", resources.getString(R.string.home_drawer_version), appInfo.version)

        // The elvis branch runs only when url is null, because apply returns the non-null view;
        // the link is then GONE and takes no layout space.
        appInfo.url?.let { url ->
            val urlPlain = String.format("<u>%s</u>", url)
            binding.tvOwnerUrl.apply {
                text = UiUtils.fromHtml(urlPlain).toString()
                setOnClickListener(this@AboutView)
            }
        } ?: also {
            binding.tvOwnerUrl.visibility = View.GONE
        }

        // The owner container is only ever made visible here; with a null owner name it keeps the
        // visibility set by the layout.
        appInfo.ownerName?.let { ownerName ->
            binding.ownerContainer.visibility = View.VISIBLE
            binding.tvOwnerName.text = ownerName
        }

        // Without poweredBy the badge is INVISIBLE rather than GONE, so it still reserves its
        // space, and it gets no click listener.
        if (appInfo.poweredBy) {
            binding.ivSupportForum.apply {
                setImageDrawable(
                    VectorDrawableCompat.create(
                        resources,
                        R.drawable.ic_poweredby,
                        context.theme
                    )
                )
                visibility = View.VISIBLE
                setOnClickListener(this@AboutView)
            }
        } else {
            binding.ivSupportForum.visibility = View.INVISIBLE
        }

        binding.tvOwnerPrivacyPolicy.setOnClickListener(this)
        binding.tvOwnerUserAgreement.setOnClickListener(this)
    }
}
