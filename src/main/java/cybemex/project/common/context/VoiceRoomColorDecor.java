/*
 * Fixed colour scheme for voice-room editing screens, with colours as ARGB ints. The status bar,
 * toolbar and content background are white, the back and title colours are black, and the
 * light-theme flag is set.
 */
package cybemex.project.common.context;

public class VoiceRoomColorDecor implements IRoomColorDecor {
    @Override
    public int getBackColor() {
        return 0xff000000;
    }

    @Override
    public boolean isThemeLight() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0xffffffff;
    }

    @Override
    public int getToolBarColor() {
        return 0xffffffff;
    }

    @Override
    public int getTitleColor() {
        return 0xff000000;
    }

    @Override
    public int getContentBgColor() {
        return 0xffffffff;
    }
}
