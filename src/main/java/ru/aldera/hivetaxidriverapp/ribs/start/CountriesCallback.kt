/*
 * Handles the countries request made from ActivityStart. A non-empty workers list is stored as
 * countries, and the start screen is re-run. An empty or missing body, or a network failure, shows
 * a toast, closes the activity and stops driving.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.widget.Toast
import com.hivetaxi.driver.ostkovrov.R
import network.dto.WorkersListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App

class CountriesCallback (private val activity: ActivityStart) :
    Callback<WorkersListResponse> {

    override fun onResponse(
        call: Call<WorkersListResponse>, response: Response<WorkersListResponse>
    ) {
        val countriesResponse = response.body()
        val workers = countriesResponse?.workers
        // A null body, which Retrofit returns for unsuccessful responses, counts as a failure just
        // like an empty list.
        if (workers != null && !workers.isEmpty()) {
            App.instance.appComponent.countriesStore().setCountries(workers)
            // Countries are now stored, so the re-run initScreen skips loading and moves on to
            // routeOnLaunch after the server list arrives.
            ActivityStart.restartInit(activity)
            return
        }
        Toast.makeText(
            activity.applicationContext,
            R.string.load_countries_error_message,
            Toast.LENGTH_LONG
        ).show()
        activity.finish()
        App.instance.stopDriving()
    }

    override fun onFailure(
        call: Call<WorkersListResponse>, t: Throwable
    ) {
        // The activity is finished before stopDriving, matching the order in onResponse.
        t.printStackTrace()
        Toast.makeText(
            activity.applicationContext,
            R.string.act_start_error_get_countries,
            Toast.LENGTH_LONG
        ).show()
        activity.finish()
        App.instance.stopDriving()
    }
}
