/*
 * Shows one option list picked by the mode argument, fetches it from the hive API once the
 * activity is created, and displays it through OptionsAdapter, which narrows the fetched items by
 * the text in the filter field. A tap stores the chosen option in the registration holder of
 * ActivityRegistration and returns through showStep2. The fragment relies on its activity being
 * ActivityRegistration and, in model mode, on a brand already being chosen.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;
import java.util.List;

import common.RegistrationData;
import network.dto.OptionItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import network.dto.OptionsListResponse;
import ui.registration.RegListItemClickListener;

/**
 * One car dictionary of step 2 (brands, models of the chosen brand, colours or body types) with a
 * filter field. A pick is stored and step 2 comes back.
 */
public final class FRegListData extends RegStepFragment {

    /**
     * Values of the "mode" argument; any value other than 1, 2 or 3 falls into the brand branch of
     * both switches.
     */
    static final int MODE_BRAND = 0;
    static final int MODE_MODEL = 1;
    static final int MODE_COLOR = 2;
    static final int MODE_BODY_TYPE = 3;

    @BindView(R.id.reg_edit_filter) EditText regEditFilter;
    @BindView(R.id.reg_list_data) ListView regListData;

    final OptionsAdapter adapter = new OptionsAdapter();
    private Unbinder unbinder;
    private int mode;

    /**
     * Taken when the fragment is constructed, so App.instance and its component must be set up by
     * then.
     */
    private final HRApi hiveApi = App.instance.getComponent().getNetwork().getHiveApi();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_list_data, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the list shows brands; a bundle lacking "mode" also yields 0 from
        // getInt, which is the brand mode.
        mode = getArguments() != null ? getArguments().getInt("mode") : MODE_BRAND;

        regListData.setAdapter(adapter);
        regListData.setOnItemClickListener(new RegListItemClickListener(this));
        regEditFilter.addTextChangedListener(new RegNumTextWatcher(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails if the fragment is attached to any other activity.
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegistrationData holder = activity.state.holder;
        Call<OptionsListResponse> call;
        switch (mode) {
            case MODE_MODEL:
                activity.setHeaderTitle(getString(R.string.reg_model));
                // Models are requested for the stored brand's optionId, so holder.brand must be
                // set before this mode opens; the brand branch of onItemClicked sets it.
                call = hiveApi.initModels(holder.brand.optionId);
                break;
            case MODE_COLOR:
                activity.setHeaderTitle(getString(R.string.reg_color));
                call = hiveApi.initColors();
                break;
            case MODE_BODY_TYPE:
                activity.setHeaderTitle(getString(R.string.reg_body_type));
                call = hiveApi.initBodyTypes();
                break;
            default:
                activity.setHeaderTitle(getString(R.string.reg_brand));
                call = hiveApi.initBrands();
                break;
        }
        showProgress();
        call.enqueue(new Callback<OptionsListResponse>() {
            @Override
            public void onResponse(Call<OptionsListResponse> call, Response<OptionsListResponse> response) {
                // Progress is hidden before the visibility check, so it goes away even when the
                // fragment is no longer shown and the result is dropped.
                hideProgress();
                if (!isVisible()) return;
                OptionsListResponse body = response.body();
                // A missing body, as Retrofit gives for an unsuccessful HTTP status, counts as a
                // server error; a body with neither an error nor options leaves the list
                // unchanged.
                if (body == null) {
                    showServerError();
                } else if (body.error != null) {
                    showError(body.error.message);
                } else if (body.options != null) {
                    adapter.setItems(body.options);
                    // setItems alone does not refresh the list; filtering with the current text
                    // applies anything typed during loading and notifies the ListView.
                    adapter.filter(regEditFilter.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<OptionsListResponse> call, Throwable t) {
                t.printStackTrace();
                hideProgress();
                if (isVisible()) {
                    showServerError();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The views are released before the parent's own teardown.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The row carries its item as the tag. A new brand drops the model, and leads on to the model
     * list.
     */
    public static void onItemClicked(FRegListData listData, View view) {
        // The tag is the OptionItem that getView set on this row, so it matches the filtered
        // position.
        OptionItem item = (OptionItem) view.getTag();
        ActivityRegistration activity = (ActivityRegistration) listData.getActivity();
        RegistrationData holder = activity.state.holder;
        // Stays -1 for model, colour and body type picks; only the brand pick names a next mode.
        int nextMode = -1;
        switch (listData.mode) {
            case MODE_MODEL:
                holder.model = item;
                break;
            case MODE_COLOR:
                holder.color = item;
                break;
            case MODE_BODY_TYPE:
                holder.bodyType = item;
                break;
            default:
                holder.brand = item;
                holder.model = null;
                nextMode = MODE_MODEL;
                break;
        }
        activity.showStep2(nextMode, false);
    }

    static final class OptionsAdapter extends BaseAdapter {
        /**
         * items holds everything fetched and shown the filtered subset; getCount, getItem and
         * getView read only shown, which stays empty until filter runs.
         */
        private final List<OptionItem> items = new ArrayList<>();
        private final List<OptionItem> shown = new ArrayList<>();

        void setItems(List<OptionItem> options) {
            items.clear();
            items.addAll(options);
        }

        /**
         * Keeps the items whose value contains the text, ignoring case.
         */
        void filter(String text) {
            // Values "Lada", "Kia" and one null with the query " LA " give "la" and keep only
            // "Lada"; an empty query keeps all three, the null one included.
            String query = text.trim().toLowerCase();
            shown.clear();
            for (OptionItem item : items) {
                if (query.isEmpty() || (item.value != null && item.value.toLowerCase().contains(query))) {
                    shown.add(item);
                }
            }
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return shown.size();
        }

        @Override public OptionItem getItem(int position) {
            return shown.get(position);
        }

        @Override public long getItemId(int position) {
            // The row id is the option's own optionId, not its position.
            return shown.get(position).optionId;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and the row layout's root must be a TextView or the cast
            // fails.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.i_reg_list_data, parent, false));
            OptionItem item = shown.get(position);
            row.setText(item.value);
            row.setTag(item);
            return row;
        }
    }
}
