/*
 * Adds nothing to BaseFrameLayout; it only passes it the binding, the contract and the context.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.annotation.SuppressLint
import android.content.Context
import app.ui.binding.GpsDriverBinding
import gpsdrawer.GpsDrawerContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * It is built from code only, without the constructor used for layout inflation.
 */
@SuppressLint("ViewConstructor")
class GpsDrawerView(binding: GpsDriverBinding, viewModel: GpsDrawerContract, context: Context) :
    BaseFrameLayout<GpsDriverBinding, GpsDrawerContract>(binding, viewModel, context)
