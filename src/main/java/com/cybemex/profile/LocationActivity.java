/*
 * Lets the user pick a location, either for their profile or for the square flow, from the
 * device's current position or from a keyword search. On create it asks for coarse and fine
 * location permission and reads a position through LocationUtil. It sends the coordinates to
 * ProfileAPI.getAddressByLocation to get a readable address, while searches through
 * ProfileAPI.searchAddressList fill the adapter's list. Both sources end in onItemClick, which
 * records the chosen address and its type. With "from" equal to "square", the choice goes to
 * UnifiedBridgeHelper and the screen closes; otherwise the user can add free text, toggle location
 * visibility (uploaded at once) and press save to call updateAddress.
 */
package com.cybemex.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.LocationUtil;
import com.cybemex.lib_common.PrivacyUtils;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.profile.adapter.AddressAdapter;
import com.cybemex.profile.databinding.ActivityLocationBinding;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the AddressAdapter click listener, so list rows and the current-location
 * text both reach onItemClick.
 */
public class LocationActivity extends BaseMvpActivity implements AddressAdapter.OnItemClickListener {

    private ActivityLocationBinding binding;
    /**
     * Handed to the adapter in initRecyclerView; toSearch clears and refills this same instance
     * and then calls notifyDataSetChanged, so the field stays final.
     */
    private final List<AddressBean> datas = new ArrayList<>();
    private AddressAdapter adapter;
    private RxPermissions mRxPermissions;
    /**
     * Set only after permission is granted; onDestroy checks it for null and skips unregistering
     * when location was never started.
     */
    private LocationUtil mInstance;
    /**
     * Loaded only in the non-square path by initShowLocation; toSaveLocationShow writes the new
     * privacy value into it after a successful upload.
     */
    private UserBean userBean;
    /**
     * Address resolved from the device position; it is null until the reverse lookup succeeds, and
     * until then tapping the location text does nothing.
     */
    private AddressBean locationAddress;
    /**
     * Last address chosen in onItemClick; the save button refuses to continue while this is null.
     */
    private AddressBean selectedAddress;
    /**
     * Bit flags copied from the user's privacy state; the visibility switch sets or clears bit
     * 0x20 and uploads the whole value.
     */
    private int privacy_state;
    /**
     * Read from the intent at the end of onCreate; onItemClick compares it with "square" to decide
     * whether to hand the choice back and finish.
     */
    private String from;
    /**
     * Free text from inputLocation, shown after the short address in the preview and sent as input
     * on save.
     */
    private String input;
    /**
     * Source type from the last onItemClick (1 for the current-location text); it is sent with
     * updateAddress and with the square bridge call.
     */
    private int type = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra "from" set to "square" switches the screen into pick-and-return mode.
     */
    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The adapter is created before any listener that can call toSearch is attached, because
        // toSearch notifies it.
        initRecyclerView();
        // Runs in both modes; the location text shows the init message until the lookup succeeds
        // or fails.
        requestLocation();
        // Square mode hides the switch and its container, loads no user or privacy state, and
        // attaches listeners only to back, search and the location text.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "square")) {
            initHideLocation();
            initSquareListener();
        } else {
            initShowLocation();
            initListener();
        }
        from = getIntent().getStringExtra("from");
    }

    private void initShowLocation() {
        binding.locationShow.setVisibility(View.VISIBLE);
        binding.clLocation.setVisibility(View.VISIBLE);
        userBean = ProfileApplication.getContext().getUser();
        privacy_state = userBean.getPrivacy().state;
        // The switch is set here before initListener attaches its change listener, so this initial
        // value does not trigger an upload.
        binding.locationShow.setChecked(!PrivacyUtils.isHideLocation(privacy_state));
    }

    private void initHideLocation() {
        binding.clLocation.setVisibility(View.GONE);
        binding.locationShow.setVisibility(View.GONE);
    }

    private void requestLocation() {
        showLocationInit();
        // Created lazily and reused if requestLocation runs again.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // RxPermissions emits a single flag that is true only when both permissions are granted.
        mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                mInstance = LocationUtil.getInstance(this);
                mInstance.getLocation();
                // getLocation starts the lookup and showLocation is read right after; a null
                // position goes straight to the error text through initLocation.
                initLocation(mInstance.showLocation());
            } else {
                showLocationError();
                ToastToolKit.showShort(R.string.permission_location_error);
            }
        });
    }

    private void initLocation(Location location) {
        if (location != null) {
            requestLocationByServer(location.getLatitude(), location.getLongitude());
        } else {
            showLocationError();
        }
    }

    private void requestLocationByServer(double latitude, double longitude) {
        // The result is handled inside post; on error the message is toasted and the text falls
        // back to the error string.
        ProfileAPI.getAddressByLocation(latitude, longitude, (address, e) -> post(() -> {
            if (e == null) {
                showLocationSuccess(address);
            } else {
                ToastToolKit.showShort(e);
                showLocationError();
            }
        }));
    }

    private void showLocationSelected() {
        // The preview is built as short address, then a middle dot, then the free text, and the
        // dot appears only when both parts exist. For example, address A with input B gives "A·B",
        // and input B alone gives "B".
        StringBuilder buffer = new StringBuilder();
        if (this.selectedAddress != null) {
            buffer.append(selectedAddress.getShortAddress());
        }
        if (!TextUtils.isEmpty(this.input)) {
            if (this.selectedAddress != null) {
                buffer.append("·");
            }
            buffer.append(this.input);
        }
        String showLocation = buffer.toString();
        // INVISIBLE rather than GONE keeps the view's space in the layout while the preview is
        // empty.
        int visible = TextUtils.isEmpty(showLocation) ? View.INVISIBLE : View.VISIBLE;
        binding.tvLocationSelected.setVisibility(visible);
        binding.tvLocationSelected.setText(showLocation);
    }

    private void showLocationInit() {
        binding.tvLocationText.setText(MessageUtils.getString(R.string.str_location_init));
    }

    private void showLocationSuccess(AddressBean address) {
        this.locationAddress = address;
        // The current location is shown in long form, while the selection preview uses the short
        // form.
        binding.tvLocationText.setText(locationAddress.getLongAddress());
    }

    private void showLocationError() {
        binding.tvLocationText.setText(MessageUtils.getString(R.string.str_location_error));
    }

    private void initListener() {
        // 后退
        binding.back.setOnClickListener(v -> finish());

        // 保存
        binding.save.setOnClickListener(v -> {
            // Free text alone cannot be saved; an address from the list or the current location
            // must be chosen first.
            if (selectedAddress == null) {
                ToastToolKit.showShort(R.string.str_location_none_tip);
                return;
            }
            toSave();
        });

        // The keyboard search action sends the text untrimmed and without the empty check that the
        // search button applies.
        binding.searchLocation.setOnEditorActionListener((v, actionId, event) -> {
            boolean handle = false;
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String text = binding.searchLocation.getEditableText().toString();
                toSearch(text);
                hideKeyboard(binding.searchLocation);
                handle = true;
            }
            return handle;
        });

        // 搜索
        binding.search.setOnClickListener(v -> {
            String input = binding.searchLocation.getEditableText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastToolKit.showShort(R.string.str_location_search_tip);
                return;
            }
            toSearch(input);
        });

        // 定位
        binding.locationShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle uploads at once through toSaveLocationShow, apart from the save button.
            // For example, a state of 0x21 becomes 0x01 when checked, and 0x01 becomes 0x21 when
            // unchecked.
            if (isChecked) {
                // 显示
                privacy_state &= ~0x20;
            } else {
                // 隐藏
                privacy_state |= 0x20;
            }
            toSaveLocationShow();
        });

        binding.tvLocationText.setOnClickListener(v -> {
            if (locationAddress != null) {
                // The device-derived address goes through the same path as a list row, with type
                // 1.
                onItemClick(locationAddress, 1);
            }
        });

        binding.inputLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, and each edit refreshes the preview.
                input = s.toString();
                showLocationSelected();
            }
        });
    }

    /**
     * Square mode needs no save, switch or free-text listener, because onItemClick returns the
     * choice and finishes.
     */
    private void initSquareListener() {
        // 后退
        binding.back.setOnClickListener(v -> finish());

        binding.searchLocation.setOnEditorActionListener((v, actionId, event) -> {
            boolean handle = false;
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String text = binding.searchLocation.getEditableText().toString();
                toSearch(text);
                hideKeyboard(binding.searchLocation);
                handle = true;
            }
            return handle;
        });

        // 搜索
        binding.search.setOnClickListener(v -> {
            String input = binding.searchLocation.getEditableText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastToolKit.showShort(R.string.str_location_search_tip);
                return;
            }
            toSearch(input);
        });

        // 定位
        binding.tvLocationText.setOnClickListener(v -> {
            if (locationAddress != null) {
                onItemClick(locationAddress, 1);
            }
        });
    }

    private void toSaveLocationShow() {
        // The whole flag set is sent; the user object is updated and stored only on success.
        CommonAPI.updatePrivacy(privacy_state, (result, e) -> post(() -> {
            if (e == null) {
                userBean.coverPrivacy(privacy_state);
                ProfileApplication.getContext().storeUserData(userBean);
            } else {
                ToastToolKit.showShort(e);
            }
        }));
    }

    private void toSave() {
        // unshow is 1 when the switch is off and 0 when it is on, read from the switch at save
        // time rather than from privacy_state.
        int privacy = 0;
        if (!binding.locationShow.isChecked()) {
            privacy = 1;
        }
        ProfileAPI.updateAddress(selectedAddress, type, privacy, this.input, (result, e) -> post(() -> {
            if (e == null) {
                ToastToolKit.showShort(R.string.str_change_success_tip);
                finish();
            } else {
                ToastToolKit.showShort(e);
            }
        }));

        // The report runs as soon as the request is sent, whether or not the save later succeeds.
        ReportRobot.robot.reportSetLocation();
    }

    private void toSearch(String input) {
        hideKeyboard(binding.searchLocation);
        ProfileAPI.searchAddressList(input, (result, e) -> post(() -> {
            // The list is cleared on every response, so an error or a null result leaves it empty
            // rather than showing old rows.
            datas.clear();
            if (e == null && result != null) {
                datas.addAll(result);
            } else {
                ToastToolKit.showShort(e);
            }
            adapter.notifyDataSetChanged();
        }));
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this, datas);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AddressBean address, int type) {
        // The choice is stored before the square check, so the preview updates in both modes.
        this.selectedAddress = address;
        this.type = type;
        showLocationSelected();
        if (TextUtils.equals(from, "square")) {
            // In square mode the choice is passed on with its type and the screen closes without
            // any server save.
            UnifiedBridgeHelper.sendLoaction(type, selectedAddress, from);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard is needed because mInstance is only set after permission is granted.
        if (mInstance != null) {
            mInstance.removeLocationUpdatesListener();
        }
    }

    @Override
    protected BaseView generateView() {
        // No MVP view is used; the layout is bound directly in onCreate.
        return null;
    }
}
