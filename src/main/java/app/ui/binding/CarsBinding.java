/*
 * Inflates the view_cars layout unattached, requires that it contain the ll_cars_list
 * LinearLayout, and returns that child and the root in a holder; the caller must add getRoot() to
 * a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class CarsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout carsList;

    private CarsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout carsList) {
        this.rootView = rootView;
        this.carsList = carsList;
    }

    @NonNull
    public static CarsBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_cars, parent, false);
        int id;
        LinearLayout carsList;
        id = R.id.ll_cars_list;
        carsList = ViewBindings.findChildViewById(root, id);
        // A missing child ends inflation with a NullPointerException naming its full resource
        // name, so a built binding never has a null carsList.
        if (carsList == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Both the root and carsList are LinearLayouts; the root cast fails with
        // ClassCastException if the layout's top element is of another type.
        return new CarsBinding((LinearLayout) root, carsList);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
