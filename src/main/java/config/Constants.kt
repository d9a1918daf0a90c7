package config

import com.hivetaxi.driver.ostkovrov.R

/** Build constants: currencies, support links' icons, map names and the orders' sort modes. */
object Constants {
    @JvmField val currencyNames = arrayOf("руб.", "рубля", "рублей")
    @JvmField val supportIcons = intArrayOf(R.drawable.ic_support_phone, R.drawable.ic_support_mail, R.drawable.ic_support_market)
    @JvmField val mapNames = arrayOf("Google", "OSM")
    @JvmField val sortModes = arrayOf("time", "distance", "cost")
}
