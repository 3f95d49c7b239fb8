/*
 * Shows a family's room list passed in by the caller, through a presenter-and-view pair. Launch
 * puts the family id and a serializable ArrayList of rooms into the intent. onCreate sets window
 * flags, creates the presenter with the family id and attaches the view. It then hands the rooms
 * to the view's render intent and wires back to finish. finish detaches the presenter before the
 * activity closes.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.presenter.FamilyRoomListPresenter;
import com.cybemex.lib_common.old.family.view.FamilyRoomListViewImpl;
import com.cybemex.lib_common.old.family.view.IFamilyRoomListView;
import com.cybemex.lib_common.old.utils.Utils;

import java.util.ArrayList;

public class FamilyRoomListActivity extends SafeActivity {
    /**
     * Also serves as the intent extra key for the room list.
     */
    private static final String TAG = "FamilyRoomListActivity";

    private IFamilyRoomListView familyOwnRoomListView;
    private FamilyRoomListPresenter familyOwnRoomListPresenter;

    public static final String FAMILY_ID = "familyId";

    public static void Launch(Context context, String familyId, ArrayList<FamilyRoom> familyRoomList) {
        Intent intent = new Intent(context, FamilyRoomListActivity.class);
        intent.putExtra(FAMILY_ID, familyId);
        intent.putExtra(TAG, familyRoomList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_family_room_activity);
        // ArrayList is Serializable, so the list comes back through getSerializableExtra and is
        // cast to its element type.
        ArrayList<FamilyRoom> familyRooms = (ArrayList<FamilyRoom>) getIntent().getSerializableExtra(TAG);
        familyOwnRoomListPresenter = new FamilyRoomListPresenter(this,getIntent().getStringExtra(FAMILY_ID));
        familyOwnRoomListView = new FamilyRoomListViewImpl(findViewById(R.id.container));
        // The view is attached before the rooms are rendered and before the back listener is set.
        familyOwnRoomListPresenter.attachView(familyOwnRoomListView);
        familyOwnRoomListView.renderFamilyRoomListIntent().setValue(familyRooms);
        familyOwnRoomListView.backClickListener(view -> {
            finish();
        });
    }


    private void initWindow() {
        Window window = getWindow();
        // Lets the screen show over the keyguard, turn the display on and stay on while this
        // activity is visible.
        int flag = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.addFlags(flag);
        Utils.setWindowStatusBarColor(this, R.color.color_family_primary);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    public void finish() {
        // Detaches before super.finish, so the presenter drops its view reference while closing.
        familyOwnRoomListPresenter.detachView();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
