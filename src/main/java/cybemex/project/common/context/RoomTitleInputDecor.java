/*
 * Input rules for a room title: a maximum length of 15, restricted to a single line.
 */
package cybemex.project.common.context;

public class RoomTitleInputDecor implements IRoomInputDecor {

    @Override
    public int getInputMaxLength() {
        return 15;
    }

    @Override
    public boolean isSingleLine() {
        return true;
    }
}
