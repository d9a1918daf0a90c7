package carsscreen;

import app.mvp.ComponentProvider;

/** The car picker's component (the name its router imports); its builder takes no parameters. */
public interface AppComponent extends ComponentProvider<CarsInteractor> {

    interface Builder {
        AppComponent build();
    }
}
