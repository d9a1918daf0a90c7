package gpsdrawer

import app.mvp.InteractorContract

/**
 * The contract GpsDrawerView reads from its controller.
 */
interface GpsDrawerContract : InteractorContract
