package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mv.MVDataSourceManager;
import com.cybemex.lib_common.mv.MvRecordActivity;
import com.cybemex.lib_common.service.FMMusicDownloadService;
import com.google.android.material.slider.Slider;
import com.unity3d.player.UnityPlayer;
import com.welmeren.kako.MainActivity;

import androidx.fragment.app.DialogFragment;

import io.SP;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import stubserver.AppSession;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The MV recorder Flutter opens records once Unity has made the avatar and the song is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MvRecordJobTest {

    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        UserBean alice = AppSession.register(server, "13800007101", "Alice");
        AppSession.signIn(alice);
        shadowOf(MainApplication.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(MainApplication.get(), MainActivity.class)).setup();
    }

    @After
    public void tearDown() {
        AppSession.closeScreens();
        main.pause().stop().destroy();
        AppSession.signOut();
        server.stop();
    }

    private static boolean unityGot(String action) {
        for (String[] m : UnityPlayer.getSentMessages()) if (m[2].contains("\"action\":\"" + action + "\"")) return true;
        return false;
    }

    /** Opens the recorder as Flutter does for a catalog song. */
    private MvRecordActivity openRecorder() {
        // A catalog song as the Flutter store passes it on.
        Map<String, Object> song = new HashMap<>();
        song.put("id", "m1");
        song.put("music_id", "m1");
        song.put("song_name", "Moonlight Walk");
        song.put("timelength", 180);
        song.put("play_url", server.baseUrl() + "/files/song/m1.mp3");
        song.put("lyric_url", server.baseUrl() + "/files/lyric/m1.lrc");
        Map<String, Object> args = new HashMap<>();
        args.put("action", "enterKTVRecordRoom");
        args.put("params", song);
        main.get().getFlutterEngine().getDartExecutor()
                .handleMessageFromDart("werewolf.flutter.messager", new MethodCall("sendMessage", args), reply -> { });
        return AppSession.open(MvRecordActivity.class).get();
    }

    /** The recorder's voice engine, or null before one is made. */
    private static Object engine() {
        try {
            return MVDataSourceManager.INSTANCE.getAudioEngine();
        } catch (RuntimeException notMade) {
            return null;
        }
    }

    private static Slider micSlider(MvRecordActivity recorder) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) recorder.getSupportFragmentManager().findFragmentByTag("MvRecordActivity"))
                .requireView().findViewById(R.id.micVolumeSlider);
    }

    @Test
    public void micVolumeSetInTheMixerIsKeptForNextTime() {
        Object before = engine();
        MvRecordActivity recorder = openRecorder();
        AppSession.waitUntil("the voice engine is made", () -> engine() != null && engine() != before);
        View mixer = recorder.findViewById(R.id.liv_controller);
        AppSession.tap(mixer);
        micSlider(recorder).setValue(60f);
        assertEquals(60, SP.get().getInt("mic_volume", 100));
        ((DialogFragment) recorder.getSupportFragmentManager().findFragmentByTag("MvRecordActivity")).dismiss();
        AppSession.tap(mixer);
        assertEquals(60f, micSlider(recorder).getValue(), 0f);
        // The restored value lies in the slider's range, so it draws.
        micSlider(recorder).draw(new Canvas(Bitmap.createBitmap(360, 48, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void startRecordsWithTheAvatarUnityMade() {
        MvRecordActivity recorder = openRecorder();
        // The system runs the song download the recorder asked for (other libraries start services too).
        Intent download;
        do download = shadowOf(MainApplication.get()).getNextStartedService();
        while (download.getComponent() == null || !FMMusicDownloadService.class.getName().equals(download.getComponent().getClassName()));
        Robolectric.buildService(FMMusicDownloadService.class, download).create().startCommand(0, 1);

        View start = recorder.findViewById(R.id.btn_start);
        // Start works once Unity has made her avatar (asked for when the KTV scene loaded) and the
        // voice channel is joined; until then nothing starts, and the user taps again a moment
        // later (Start drops a tap that comes within half a second of the one before it).
        long[] lastTap = {0};
        AppSession.waitUntil("recording starts", () -> {
            if (!"recording".equals(MVDataSourceManager.INSTANCE.getState()) && System.currentTimeMillis() - lastTap[0] > 600) {
                AppSession.tap(start);
                lastTap[0] = System.currentTimeMillis();
            }
            return "recording".equals(MVDataSourceManager.INSTANCE.getState());
        });
        assertTrue(server.received("/mv/token").size() == 1);
        assertTrue(unityGot("update_clothes"));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.lrcView).getVisibility());
        // Unity starts filming and, once it reports the start, gets the song's title.
        AppSession.waitUntil("the title goes to Unity", () -> unityGot("record_start") && unityGot("show_song_title_info"));
    }
}
