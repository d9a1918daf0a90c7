package ru.aldera.hivetaxidriverapp.ribs.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import geo.GeoPoint2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel

/**
 * Абстрактный класс, определяющий общий интерфейс и логику для работы с картами
 * (Google, OSM).
 *
 * @param context        Контекст приложения
 * @param attrs          Набор атрибутов XML
 * @param defStyle       Стиль по умолчанию
 * @param config         Набор конфигурации карты (см. [MapViewConfig])
 * @param mapReadyCallback Колбэк на готовность карты (см. [MapReadyCallback])
 * @param pinPositionCallback Колбэк на изменение позиции пинпоинта (см. [PinPositionCallback])
 * @param freeOrderCallback Колбэк на клик по свободному заказу (см. [FreeOrderCallback])
 */
abstract class CommonMapView (
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    protected val config: MapViewConfig?,
    protected val mapReadyCallback: MapReadyCallback?,
    val pinPositionCallback: PinPositionCallback?,
    val freeOrderCallback: FreeOrderCallback?
) : FrameLayout(context, attrs, defStyle) {

    // Переменные для хранения данных карты, состояния зум-таймера и Toast-сообщений
    protected var mapData: RouteModel? = null
    private var zoomTimerJob: Job? = null
    protected var zoomLevel: Float = 0f
    var isZoomTimerActive: Boolean = false
    private var currentToast: Toast? = null
    protected var mapItems: List<AddressMarkerModel>? = null

    /**
     * Конфигурация для карты, позволяющая задать позицию камеры,
     * включить или выключить различные режимы и возможности.
     *
     * @property cameraPosition            Начальная позиция камеры
     * @property osmTileUrl               URL для слоя OSM (если используется OSM)
     * @property hasCustomTitle           Флаг, указывающий на использование кастомного заголовка
     * @property isGeoCodingEnabled       Флаг, включающий геокодирование (для определения адреса)
     * @property isNavigationMode         Флаг, включающий режим навигации
     * @property isRotateCamera           Флаг, включающий поворот камеры
     * @property isEnabledLocateMeButton  Флаг, отображающий кнопку "Определить местоположение"
     * @property isEnabledZoomToRouteButton Флаг, отображающий кнопку "Масштабировать на маршрут"
     */
    data class MapViewConfig(
        val cameraPosition: GeoPoint2? = null,
        val osmTileUrl: String? = null,
        val hasCustomTitle: Boolean? = null,
        val isGeoCodingEnabled: Boolean? = null,
        val isNavigationMode: Boolean? = null,
        val isRotateCamera: Boolean = true,
        val isEnabledLocateMeButton: Boolean = false,
        val isEnabledZoomToRouteButton: Boolean = false
    )

    /**
     * Колбэк, вызываемый при готовности карты к работе.
     */
    interface MapReadyCallback {
        fun onMapReady()
    }

    /**
     * Колбэк, вызываемый при изменении позиции пинпоинта.
     */
    interface PinPositionCallback {
        fun onPinPositionChanged(position: LatLng)
    }

    /**
     * Колбэк, вызываемый при нажатии на маркер свободного заказа.
     */
    interface FreeOrderCallback {
        fun onFreeOrderClick(orderId: Long)
    }

    // Сброс недопустимого стиля карты и однократный перенос стиля из старых настроек
    init {
        // Only 0, 1 and 2 are known styles. Anything larger is reset to 0 before the view uses it.
        if (savedMapStyle > 2) {
            saveMapStyle(0)
        }

        // Runs once per install. The flag lives in "prefs_maps", so after the first successful
        // pass the legacy file is never read again. If the legacy key is absent, style 0 is
        // written.
        if (!context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).getBoolean("isMigrated", false)) {
            // The style is read from the legacy preferences file under its legacy key and copied
            // as is. No range check is applied here.
            val mapStyle = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE).getInt("StyleMapsGoogle", 0)
            context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit().putInt("key_map_style", mapStyle).apply()
            // This is a separate edit from the style write above. Both are asynchronous apply()
            // calls, issued in this order.
            context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit().putBoolean("isMigrated", true).apply()
        }
    }

    /**
     * @property navigationIconRes     Ресурс иконки для навигационных маркеров
     * @property clientPositionIconRes Ресурс иконки для маркера местоположения клиента
     * @property blueBgColorRes        Цвет синего фона
     * @property goodBgColorRes        Цвет зелёного фона
     */
    protected val navigationIconRes = R.drawable.ic_navigation
    protected val clientPositionIconRes = R.drawable.ic_client_position
    protected val blueBgColorRes = R.color.bg_blue
    protected val goodBgColorRes = R.color.bg_good

    // Ресурсы размеров в sdp
    protected val sevenSdpDimen = com.intuit.sdp.R.dimen._7sdp
    protected val threeSdpDimen = com.intuit.sdp.R.dimen._3sdp

    /**
     * Сохраняет идентификатор стиля карты в [android.content.SharedPreferences].
     *
     * @param mapStyle Стиль карты (0 - авто, 1 - день, 2 - ночь)
     */
    protected fun saveMapStyle(mapStyle: Int) {
        val sharedPrefs = context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE)
        // apply() writes asynchronously. A getSavedMapStyle() call right after still sees the new
        // value through the same preferences instance.
        sharedPrefs.edit().putInt("key_map_style", mapStyle).apply()
    }

    /**
     * Получает идентификатор стиля карты из [android.content.SharedPreferences].
     */
    protected val savedMapStyle: Int get() {
        val sharedPrefs = context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE)
        // Returns 0 (auto) when no style has been saved yet.
        return sharedPrefs.getInt("key_map_style", 0)
    }

    /**
     * Показывает Toast-сообщение, информирующее пользователя
     * о том, что выбран тот или иной стиль карты.
     *
     * @param mapStyle Стиль карты (0 - авто, 1 - день, 2 - ночь)
     */
    protected fun showMapStyleToast(mapStyle: Int) {
        // Any value other than 1 or 2 shows the "auto" message, matching the default of 0.
        val messageId = when (mapStyle) {
            1 -> R.string.fragment_map_style_toast_day
            2 -> R.string.fragment_map_style_toast_night
            else -> R.string.fragment_map_style_toast_auto
        }
        val message = context.getString(messageId)

        // Cancelling the previous toast stops repeated style changes from queueing messages one
        // after another.
        currentToast?.cancel()
        currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        currentToast?.show()
    }

    /**
     * Fits the camera to the location marker, the route and the address items; it removes nothing.
     */
    abstract fun fitCameraToRoute()

    /**
     * Добавляет на карту полигоны в виде многомерного массива координат и настраивает их внешний вид.
     *
     * @param polygons     Многомерный список координат для полигонов
     * @param strokeColor  Цвет границы полигона
     * @param fillColor    Цвет заливки полигона
     * @param isFilled     Если true, полигон заливается, иначе не заливается
     */
    abstract fun drawPolygons(polygons: List<List<List<Double>>>, strokeColor: String, fillColor: String, isFilled: Boolean)

    /**
     * Перемещает камеру к заданной позиции [cameraPosition].
     *
     * @param cameraPosition Позиция камеры
     */
    abstract fun applyCameraPosition(cameraPosition: GeoPoint2)

    /**
     * Задаёт новые данные для карты (например, маршруты, набор точек и т.д.).
     *
     * @param mapData Модель данных карты
     */
    abstract fun applyMapData(mapData: RouteModel)

    /**
     * Добавляет или обновляет пины на карте, соответствующие объектам из [items].
     *
     * @param items         Список моделей адресов/точек
     */
    abstract fun showMapItems(items: List<AddressMarkerModel>)

    /**
     * Добавляет маркер на карту в указанной позиции [position].
     *
     * @param position      Позиция маркера
     * @param title         Заголовок маркера
     * @param idMarker      Идентификатор маркера
     */
    abstract fun addMarker(position: LatLng, title: String, idMarker: Long)

    /**
     * Данный метод отвечает за паузу и возобновления карты при возвращении в приложение
     */
    abstract fun resumeMap()
    abstract fun pauseMap()
    /**
     * Rule, not description: every map implementation must provide these operations; the base
     * class calls none of them itself.
     */
    abstract fun moveCameraTo(position: LatLng)

    abstract fun moveToLocation(latLng: LatLng)

    /**
     * Устанавливает интервал обновления позиции маркера на карте.
     *
     * @param interval Интервал в миллисекундах
     */
    abstract fun setUpdateInterval(interval: Long)

    /**
     * Запускает таймер на масштабирование/обновление зума.
     * По прошествии нескольких секунд сбрасывает [zoomTimerActive].
     */
    fun startZoomTimer() {
        // Only the latest job may clear the flag. Cancelling the previous one means each call
        // restarts the full 9-second window instead of letting an older timer end it early.
        zoomTimerJob?.cancel()
        zoomTimerJob = null
        // Each call creates a new scope on the main dispatcher. That scope is not cancelled with
        // the view, only by the next call.
        zoomTimerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(9000L)
            // This job only ever sets the flag to false. Callers must set zoomTimerActive to true
            // themselves when they start the timer.
            isZoomTimerActive = false
        }
    }

    /**
     * Создаёт кастомный круглый bitmap.
     */
    protected fun createCircleBitmap(): Bitmap {
        val width = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        val height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.bg_white50)
        }

        // Width and height come from the same dimension, so the bitmap is square. For a 48 px
        // bitmap the outer circle has radius 24 and the inner one 16.
        val radius = width / 2f
        val y = height / 2f

        // Фон объекта
        canvas.drawCircle(y, radius, radius, paint)

        // Отрисовка кружка
        paint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.button_primary)
        }
        // The inner circle is radius / 1.5. This leaves a ring of the translucent background
        // colour around it, e.g. 8 px wide on a 48 px bitmap.
        canvas.drawCircle(y, radius, radius / 1.5f, paint)

        return bitmap
    }

    /**
     * Создаёт текст маркера из [text] и заданного [color].
     */
    protected fun createTextMarkerBitmap(text: String, color: Int): Bitmap {
        val width = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        val height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            this.color = Color.WHITE
        }

        val radius = width / 2f
        val y = height / 2f

        // Фон объекта
        canvas.drawCircle(y, radius, radius, paint)

        // Отрисовка кружка
        paint.apply {
            isAntiAlias = true
            this.color = color
        }
        canvas.drawCircle(y, radius, radius / 1.5f, paint)

        // Отрисовка текста поверх
        paint.apply {
            this.color = Color.WHITE
            style = Paint.Style.FILL
            // Text height is half the bitmap width, e.g. 24 px on a 48 px marker. Text wider than
            // the bitmap is cut off at the edges.
            textSize = width * 0.5f
            isFakeBoldText = true
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        // Horizontal centring uses the measured advance width, so xPos is the left edge of a
        // string centred on the bitmap.
        val xPos = radius - paint.measureText(text) / 2f
        // The baseline sits half the glyph bounds height below the centre, so the ink is roughly
        // centred vertically. An empty string draws nothing.
        val yPos = y + (textBounds.height() / 2f)

        canvas.drawText(text, xPos, yPos, paint)

        return bitmap
    }

    /**
     * Создаёт бейдж с числом [textCount].
     * Для приватных заказов бейдж шире и другого цвета.
     */
    protected fun createCountBadgeBitmap(isPrivate: Boolean, textCount: String): Bitmap {
        // A private badge is 36sdp wide, a regular one 24sdp. The height is 15sdp in both cases.
        val widthSdp = if (isPrivate) com.intuit.sdp.R.dimen._36sdp else com.intuit.sdp.R.dimen._24sdp
        val textSdp = com.intuit.sdp.R.dimen._12sdp
        val width = resources.getDimensionPixelSize(widthSdp)
        val height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._15sdp)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, if (isPrivate) R.color.bg_count_point_private else R.color.bg_count_point_def)
        }

        // The corner radius is a fixed 20 px, not a density-scaled dimension.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 20f, 20f, paint)

        // Отрисовка текста поверх
        paint.apply {
            this.color = Color.WHITE
            style = Paint.Style.FILL
            textSize = resources.getDimensionPixelSize(textSdp).toFloat()
            isFakeBoldText = true
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        val textBounds = Rect()
        paint.getTextBounds(textCount, 0, textCount.length, textBounds)

        val xPos = width.toFloat() / 2f - paint.measureText(textCount) / 2f
        // Private badges lift the text 2 px higher than regular ones.
        val yOffset = if (isPrivate) 2f else 0f
        // The baseline is the badge centre plus half the text bounds height, shifted up by
        // yOffset.
        val yPos = textBounds.height() / 2f - yOffset + height.toFloat() / 2f

        canvas.drawText(textCount, xPos, yPos, paint)

        return bitmap
    }

    /**
     * Only hides the current toast. The reference is kept, so a later cancel or
     * showMapStyleToast() call still works on it.
     */
    protected fun cancelToast() {
        currentToast?.cancel()
    }

    /**
     * Builder-класс для удобной конфигурации [CommonMapView].
     *
     * @param type Название типа карты (например, OSM, Yandex)
     */
    class MapViewBuilder(private val type: String) {
        /**
         * The builder starts from the config defaults. Rotation is on, both buttons are off, and
         * the nullable flags stay null rather than false until enabled.
         */
        private var config: MapViewConfig = MapViewConfig()
        private var freeOrderCallback: FreeOrderCallback? = null
        private var mapReadyCallback: MapReadyCallback? = null
        private var pinPositionCallback: PinPositionCallback? = null

        fun setCameraPosition(cameraPosition: GeoPoint2): MapViewBuilder {
            // The config is immutable, so every setter replaces it with a copy. Repeated calls
            // keep only the last value.
            config = config.copy(cameraPosition = cameraPosition)
            return this
        }

        fun enableLocateMeButton(): MapViewBuilder {
            config = config.copy(isEnabledLocateMeButton = true)
            return this
        }

        fun enableZoomToRouteButton(): MapViewBuilder {
            config = config.copy(isEnabledZoomToRouteButton = true)
            return this
        }

        fun enableGeoCoding(): MapViewBuilder {
            config = config.copy(isGeoCodingEnabled = true)
            return this
        }

        fun enableNavigationMode(): MapViewBuilder {
            config = config.copy(isNavigationMode = true)
            return this
        }

        fun setFreeOrderCallback(callback: FreeOrderCallback): MapViewBuilder {
            freeOrderCallback = callback
            return this
        }

        fun setMapReadyCallback(callback: MapReadyCallback): MapViewBuilder {
            mapReadyCallback = callback
            return this
        }

        fun setPinPositionCallback(callback: PinPositionCallback): MapViewBuilder {
            pinPositionCallback = callback
            return this
        }

        fun enableCustomTitle(): MapViewBuilder {
            config = config.copy(hasCustomTitle = true)
            return this
        }

        /**
         * Passing null clears any tile URL set earlier.
         */
        fun setOsmTileUrl(url: String?): MapViewBuilder {
            config = config.copy(osmTileUrl = url)
            return this
        }

        /**
         * Rotation is enabled by default, so this is the only way to turn it off.
         */
        fun disableRotateCamera(): MapViewBuilder {
            config = config.copy(isRotateCamera = false)
            return this
        }

        fun build(context: Context): CommonMapView {
            // "OSM" and "Yandex" both produce OsmMapView. Any other string, including an
            // unrecognised one, produces GoogleMapView.
            return when (type) {
                "OSM" -> OsmMapView(
                    context = context,
                    config = config,
                    mapReadyCallback = mapReadyCallback,
                    pinPositionCallback = pinPositionCallback,
                    freeOrderCallback = freeOrderCallback
                )
                "Yandex" -> OsmMapView(
                    context = context,
                    config = config,
                    mapReadyCallback = mapReadyCallback,
                    pinPositionCallback = pinPositionCallback,
                    freeOrderCallback = freeOrderCallback
                )
                else -> GoogleMapView(
                    context = context,
                    config = config,
                    mapReadyCallback = mapReadyCallback,
                    pinPositionCallback = pinPositionCallback,
                    freeOrderCallback = freeOrderCallback
                )
            }
        }
    }
}
