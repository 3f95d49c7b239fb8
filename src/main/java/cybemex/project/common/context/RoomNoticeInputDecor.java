/*
 * Input rules for room notice text: a maximum length of 1000 and multi-line input.
 */
package cybemex.project.common.context;

public class RoomNoticeInputDecor implements IRoomInputDecor {

    @Override
    public int getInputMaxLength() {
        return 1000;
    }

    @Override
    public boolean isSingleLine() {
        return false;
    }
}
