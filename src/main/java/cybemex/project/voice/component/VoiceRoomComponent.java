/*
 * Lazily inflates the voice room layout into a container, wraps it in a VoiceRoomView and later
 * tears it down, with the isInit flag guarding both steps. Audio and game socket connection states
 * are stored even before init and replayed into the view context once init runs; after that, each
 * change is pushed immediately. While initialised, activity results are forwarded to every
 * fragment of the hosting activity.
 */
package cybemex.project.voice.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.R;
import com.mirezo.action.Action;

import java.util.List;

public class VoiceRoomComponent implements VoiceRoomUIComponent {

    private VoiceRoomView mVoiceRoomView;

    private boolean isInit = false;
    private final ViewGroup mContainerView;

    /**
     * Remembered while uninitialised so that init can apply them, and kept across release.
     */
    private boolean audioConnnect = false;
    private boolean socketConnect = false;

    public VoiceRoomComponent(ViewGroup containerView) {
        this.mContainerView = containerView;
    }


    @Override
    public void updateMasterUI() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isInit()) {
            // Assumes the container's context is a FragmentActivity; any other context type throws
            // ClassCastException.
            FragmentActivity activity = (FragmentActivity) mContainerView.getContext();
            if (activity != null) {
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void init() {
        // A second call is a no-op until release resets the flag.
        if (isInit) return;
        isInit = true;
        // Clears any earlier children so that only the freshly inflated room view fills the
        // container.
        mContainerView.removeAllViews();
        View view = initRoomView();
        mContainerView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVoiceRoomView = new VoiceRoomView(view);
        // Replays the connection states recorded before init into the new view context.
        changeAudioSocketConnectedState(audioConnnect);
        changeGameSocketConnectedState(socketConnect);
    }

    private View initRoomView() {
        return View.inflate(mContainerView.getContext(), R.layout.layout_voice_room, null);
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void changeAudioSocketConnectedState(boolean connnect) {
        audioConnnect = connnect;
        if (isInit()) {
            mVoiceRoomView.getViewContext().setMAudioConnected(audioConnnect);
        }
    }

    @Override
    public void restoreMessage() {

    }

    @Override
    public void changeGameSocketConnectedState(boolean connnect) {
        socketConnect = connnect;
        if (isInit()) {
            mVoiceRoomView.getViewContext().setMSocketConnected(socketConnect);
        }
    }

    @Override
    public void release() {
        // Does nothing unless init has run. Otherwise it empties the container, releases the view
        // and clears the flag so that init can rebuild everything.
        if (!isInit) return;
        mContainerView.removeAllViews();
        invokeVoiceRoomView(VoiceRoomView::release);
        mVoiceRoomView = null;
        isInit = false;
    }


    /**
     * Skips silently when either the view or the action is null.
     */
    private void invokeVoiceRoomView(Action<VoiceRoomView> action) {
        if (mVoiceRoomView != null && action != null) {
            action.func(mVoiceRoomView);
        }
    }


}
