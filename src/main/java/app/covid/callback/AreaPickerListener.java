/*
 * Handles a tap on the area field of the add-person screen. The tap opens a city picker that
 * starts at the stored area. When the user confirms a choice, the picker builds a display path
 * from the division names and a colon-joined id path. If the id path differs from the stored one,
 * the code stores it and clears the institution fields. It then asks the server for institutions
 * of the chosen type in that province, city and county, and OrganizationListCallback handles the
 * answer.
 */
package app.covid.callback;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;

import api.ApiConfig;
import area.AreaDivision;
import app.common.LogClickListener;
import app.common.ToastUtils;
import ui.picker.CityPickerDialog;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;
import network.NetworkRequest;
import app.vitals.VitalsConfig;

public final class AreaPickerListener extends LogClickListener {

    public final AddPersonActivity activity17;

    public AreaPickerListener(AddPersonActivity activity17, Activity activity) {
        super(activity, "地区");

        this.activity17 = activity17;
    }

    @Override public final void onClick(View v) {
        super.onClick(v);
        AddPersonActivity outer = activity17;
        // The environment type has to be chosen first, because the institution query sends it as
        // institutionType.
        if (outer.envTypeCode == null) {
            ToastUtils.showToast(outer, outer.getString(R.string.please_select_env));
        } else {
            OnPickerActionListener listener = new OnPickerActionListener() {
                @Override public void onCancel(BasePickerDialogFragment dialog) {
                    dialog.dismiss();
                }

                @Override public void onConfirm(BasePickerDialogFragment dialog) {
                    AreaDivision item =
                            (AreaDivision) ((CityPickerDialog) dialog).divisionPicker.getSelectedDivision();
                    StringBuilder divisionPath = new StringBuilder();
                        // An item whose id is "0" adds no text of its own, so only its ancestors'
                        // names appear in the label.
                        if (!item.getId().equals("0")) {
		                    // 加入当前Item的Text
		                    divisionPath.append(item.getText());
		                }
		                AreaDivision current = item;
		                // Each parent's name is inserted at the front with no separator. For
		                // Province > City > County the label becomes "ProvinceCityCounty".
		                while (current.getParent() != null) {
		                    // 在路径字符串最前面继续插入Parent
		                    AreaDivision parent = current.getParent();
		                    current = parent;
		                    divisionPath.insert(0, parent.name);
		                }
                    String selectedItem = divisionPath.toString();
                    AddPersonActivity outer = activity17;
                    Log.d(outer.tag, "selectedItem: " + selectedItem);
                    outer.tvArea.setText(selectedItem);
                    // This builds ids from the root down, joined by ":". An item 3 under 2 under 1
                    // gives "1:2:3". The loop leaves item pointing at the root.
                    StringBuilder idPath = new StringBuilder(item.getId());
                    while (item.getParent() != null) {
                        AreaDivision parent = item.getParent();
                        idPath.insert(0, parent.getId() + ":");
                        item = parent;
                    }
                    String selectedAreaCode = idPath.toString();
                    // Picking the same area again changes nothing, so institution fields the user
                    // already filled in are kept.
                    if (!selectedAreaCode.equals(outer.areaCode)) {
                        outer.areaCode = selectedAreaCode;
                        AddPersonActivity.clearInstitutionFields(outer);
                        String envTypeCode = outer.envTypeCode;
			            String areaCode = outer.areaCode;

			            Log.d(outer.tag, "queryInstitutionByArea: " + areaCode);
			            VitalsConfig.pendingReadings.clear();
			            if (envTypeCode != null && areaCode != null) {
			                // Part 0 is the province and part 1 the city; a path with fewer than
			                // two parts sends no request. A missing or "0" third part becomes an
			                // empty countyId, so "1:2:0" queries province 1, city 2 and county "".
			                String[] areas = areaCode.split(":");
			                if (areas.length >= 2) {
			                    String provinceId = areas[0];
			                    String cityId = areas[1];
			                    String countyId = areas.length < 3 || areas[2].equals("0") ? "" : areas[2];
			                    ApiConfig.getInstance();
			                    String url = ApiConfig.baseUrl + "institution/management/standard/getInstitutionsByLocation";
			                    NetworkRequest.GetRequestBuilder getRequest = AndroidNetworking.get(url);
			                    getRequest.addHeaders("Authorization", VitalsConfig.deviceTag);
			                    getRequest.addQueryParameter("institutionType", envTypeCode);
			                    getRequest.addQueryParameter("provinceId", provinceId);
			                    getRequest.addQueryParameter("cityId", cityId);
			                    getRequest.addQueryParameter("countyId", countyId);
			                    NetworkRequest<NetworkRequest.GetRequestBuilder> request = new NetworkRequest<>(getRequest);
			                    request.getAsJSONObject(new OrganizationListCallback(outer, url));
			                }
			            }
                    }
                }
            };
            CityPickerDialog pickerDialog = (CityPickerDialog)
                    CityPickerDialog.createInstance(CityPickerDialog.class, listener);
            // Passing the stored colon path lets the picker open at the last confirmed area.
            pickerDialog.selectedDivision = outer.areaCode;
            pickerDialog.show(outer.getSupportFragmentManager(), "city_picker");
        }
    }
}
