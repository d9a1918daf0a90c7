package app.driver.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App

/** What the session and the driver state store is there for the next start of the app. */
@RunWith(RobolectricTestRunner::class)
class StoresSurviveTest {
    @Test
    fun sessionAndSavedChatsSurviveANewInstance() {
        val component = App.instance.component
        component.getSessionStore().identity = "driver-42"
        component.getSessionStore().token = "dG9rZW4="
        component.getDriverState().saveChat(77L)

        val session = SessionStore(App.instance)
        assertTrue(session.isLoggedIn)
        assertEquals("driver-42", session.identity)
        assertEquals("dG9rZW4=", session.token)
        assertTrue(DriverState(App.instance).isChatSaved(77L))
    }
}
