package testing

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** Hosts the screens container the way MainActivity does (MainActivity is not in the build yet). */
class HostActivity : AppCompatActivity() {
    lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_Light)
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)
        Navigation.setCurrentActivity(this)
        Navigation.setContainer(container)
    }
}
