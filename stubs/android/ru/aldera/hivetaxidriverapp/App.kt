// TEMPORARY, branch `ui` only: stands for the project's own ru.aldera.hivetaxidriverapp.App
// (src/main/java/ru/aldera/hivetaxidriverapp/App.kt), which is still excluded on this branch while
// the core branch brings it in. Navigation reads App.instance. DELETE THIS FILE AT MERGE.
package ru.aldera.hivetaxidriverapp

import android.app.Application

class App : Application() {
    init {
        instance = this
    }

    companion object {
        @JvmStatic
        var instance: App? = null
    }
}
