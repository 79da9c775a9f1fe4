// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves: only what the app calls.
package cn.qqtheme.framework.picker;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * show() opens a dialog with three single-choice lists side by side: provinces, the chosen province's cities
 * and the chosen city's counties. Picking a province or city refills the lists to its right. The OK button
 * calls onAddressPicked with the chosen entities (and remembers them for the next show); cancel just closes.
 * setSelectedItem preselects by name; a name not found selects the first entry.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;

    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void setSelectedItem(String province, String city, String county) {
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedCounty = county;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (areas != null && name != null) {
            for (int i = 0; i < areas.size(); i++) {
                if (name.equals(areas.get(i).getAreaName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static <T> T at(List<T> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private List<City> cities() {
        Province p = at(provinces, provinceIndex);
        return p == null ? null : p.getCities();
    }

    private List<County> counties() {
        City c = at(cities(), cityIndex);
        return c == null ? null : c.getCounties();
    }

    private ListView newList(LinearLayout row) {
        ListView lv = new ListView(activity);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) (220 * activity.getResources().getDisplayMetrics().density);
        row.addView(lv, new LinearLayout.LayoutParams(0, height, 1f));
        return lv;
    }

    private void fill(ListView lv, List<? extends Area> areas, int selected) {
        List<String> names = new ArrayList<String>();
        if (areas != null) {
            for (Area a : areas) {
                names.add(a.getAreaName());
            }
        }
        lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
        if (selected < names.size()) {
            lv.setItemChecked(selected, true);
            lv.setSelection(selected);
        }
    }

    /**
     * show() opens a plain AlertDialog with three tap-to-choose ListViews in this stub, unlike
     * AndroidPicker, whose AddressPicker shows scrolling wheels in a popup at the bottom of the
     * screen.
     */
    public void show() {
        provinceIndex = indexOf(provinces, selectedProvince);
        cityIndex = indexOf(cities(), selectedCity);
        countyIndex = indexOf(counties(), selectedCounty);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = newList(row);
        final ListView cityList = newList(row);
        final ListView countyList = newList(row);
        fill(provinceList, provinces, provinceIndex);
        fill(cityList, cities(), cityIndex);
        fill(countyList, counties(), countyIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                countyIndex = 0;
                fill(cityList, cities(), 0);
                fill(countyList, counties(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                countyIndex = 0;
                fill(countyList, counties(), 0);
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyIndex = position;
            }
        });

        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = at(provinces, provinceIndex);
                        City city = at(cities(), cityIndex);
                        County county = at(counties(), countyIndex);
                        if (province == null) {
                            return;
                        }
                        setSelectedItem(province.getAreaName(), city == null ? null : city.getAreaName(),
                                county == null ? null : county.getAreaName());
                        if (onAddressPickListener != null) {
                            onAddressPickListener.onAddressPicked(province, city, county);
                        }
                    }
                })
                .show();
    }
}
