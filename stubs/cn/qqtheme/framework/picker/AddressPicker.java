// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker): picks a province and city (and county) in a dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog with a wheel for the province, one for its cities and, unless hidden, one for the
 * city's counties. The caller supplies the data, usually read with Gson from a JSON list of
 * {"name": ..., "cities": [{"name": ..., "counties": [...]}]} (the app ships assets/city.json).
 */
public class AddressPicker {

    /** A province and its cities, as read from the data file. */
    public static class Province {
        public String name;
        public List<City> cities = new ArrayList<>();

        public Province() {
        }

        public Province(String name, List<City> cities) {
            this.name = name;
            this.cities = cities;
        }
    }

    /** A city and its counties. */
    public static class City {
        public String name;
        public List<String> counties = new ArrayList<>();

        public City() {
        }

        public City(String name, List<String> counties) {
            this.name = name;
            this.counties = counties;
        }
    }

    public interface OnAddressPickListener {
        /** county is "" while the county wheel is hidden or the city has none. */
        void onAddressPicked(String province, String city, String county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideCounty;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener listener;
    private AlertDialog dialog;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Preselects by name; a name not found leaves that wheel (and the ones after it) at the top.
     */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = 0;
        cityIndex = 0;
        countyIndex = 0;
        for (int p = 0; p < provinces.size(); p++) {
            if (provinces.get(p).name.equals(province)) {
                provinceIndex = p;
                List<City> cities = citiesOf(p);
                for (int c = 0; c < cities.size(); c++) {
                    if (cities.get(c).name.equals(city)) {
                        cityIndex = c;
                        List<String> counties = countiesOf(p, c);
                        countyIndex = Math.max(0, counties.indexOf(county));
                    }
                }
            }
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provinceWheel = addWheel(wheels);
        final NumberPicker cityWheel = addWheel(wheels);
        final NumberPicker countyWheel = hideCounty ? null : addWheel(wheels);

        fill(provinceWheel, provinceNames(), provinceIndex);
        fill(cityWheel, cityNames(provinceIndex), cityIndex);
        if (countyWheel != null) {
            fill(countyWheel, countiesOf(provinceIndex, cityIndex), countyIndex);
        }
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                fill(cityWheel, cityNames(provinceIndex), 0);
                if (countyWheel != null) {
                    fill(countyWheel, countiesOf(provinceIndex, 0), 0);
                }
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                if (countyWheel != null) {
                    fill(countyWheel, countiesOf(provinceIndex, cityIndex), 0);
                }
            }
        });
        if (countyWheel != null) {
            countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    countyIndex = newVal;
                }
            });
        }

        dialog = new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onConfirm();
                    }
                })
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Reports the selected names; with no data it reports nothing. */
    private void onConfirm() {
        if (listener == null || provinces.isEmpty()) {
            return;
        }
        List<City> cities = citiesOf(provinceIndex);
        String city = cities.isEmpty() ? "" : cities.get(cityIndex).name;
        List<String> counties = countiesOf(provinceIndex, cityIndex);
        String county = hideCounty || counties.isEmpty() ? "" : counties.get(countyIndex);
        listener.onAddressPicked(provinces.get(provinceIndex).name, city, county);
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<String> names, int selected) {
        if (names.isEmpty()) {
            names = Collections.singletonList("");
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.min(selected, names.size() - 1));
        wheel.setWrapSelectorWheel(false);
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.name);
        }
        return names;
    }

    private List<City> citiesOf(int province) {
        if (province >= provinces.size() || provinces.get(province).cities == null) {
            return Collections.emptyList();
        }
        return provinces.get(province).cities;
    }

    private List<String> cityNames(int province) {
        List<String> names = new ArrayList<>();
        for (City city : citiesOf(province)) {
            names.add(city.name);
        }
        return names;
    }

    private List<String> countiesOf(int province, int city) {
        List<City> cities = citiesOf(province);
        if (city >= cities.size() || cities.get(city).counties == null) {
            return Collections.emptyList();
        }
        return cities.get(city).counties;
    }
}
