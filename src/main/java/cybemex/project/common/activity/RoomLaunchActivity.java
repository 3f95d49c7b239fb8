package cybemex.project.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybemex.lib_common.LoadingPopUpWindow;
import com.cybemex.lib_common.old.utils.IntentDataHelper;

/**
 * Opens a room of the game type AppGotoManager's "rnStartMiniGame" names (the room id, when given,
 * is empty: the server picks the room), through LoadingPopUpWindow as the main screen does, and
 * closes when the loading window does.
 */
public class RoomLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent enter = new Intent();
        enter.putExtra("room_id", IntentDataHelper.getRoomID(getIntent()));
        enter.putExtra("room_type", IntentDataHelper.getGameType(getIntent()));
        getWindow().getDecorView().post(() -> {
            LoadingPopUpWindow window = LoadingPopUpWindow.Build(this);
            window.setOnDismissListener(this::finish);
            window.show(this, enter);
        });
    }
}
