/*
 * Presents the available cars as list items and reports the car the user picks. Items are built
 * once, at construction, from brand and model ids, brand and model names, and the registration
 * number spaced into groups. onCarSelected looks up the car whose brand and model ids, joined as
 * strings, equal carId, passes it to the callback if found, and then calls canGoBack on the
 * router.
 */
package app.prinono

import app.caritem.CarItem
import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsRouter

class PrinonoCarsPresenter(
    private val cars: List<CarInfo>,
    private val callback: Callback,
) : BaseController(), PrinonoCarsView2
{
	private val items = cars.mapTo(ArrayList(cars.size)) { carInfo ->
		val id = carInfo.brandId + carInfo.modelId
		val title = carInfo.brandName!! + " " + carInfo.modelName!!
		// brandName, modelName and regNum must be non-null, and regNum non-empty, or building the
		// items throws.
		val chars = carInfo.regNum!!.toCharArray()
		val res = StringBuilder("" + chars[0])
		// insert a space wherever the number switches between digits and letters
		var sign = if (Character.isDigit(chars[0])) 1 else -1
		for (i in 1 until chars.size) {
			val newSign = if (Character.isDigit(chars[i])) 1 else -1
			if (sign * newSign < 0) {
				res.append(" ")
			}
			res.append(chars[i])
			sign = newSign
		}
		CarItem(id, title, res.toString())
	}

	override fun getItems(): List<CarItem>
    {
		return items
	}

	override fun onCarSelected(carId: String)
    {
		cars.firstOrNull { (it.brandId.toString() + it.modelId.toString()) == carId }
			?.let { selectedCar ->
				callback.onCarChosen(selectedCar)
			}
		(router2 as PrinonoCarsRouter).canGoBack()
	}

    override fun navigateBack() {
        Navigation.instance.popRouter(router2 as PrinonoCarsRouter, true)
    }

    interface Callback {
		fun onCarChosen(carInfo: CarInfo)
	}
}
