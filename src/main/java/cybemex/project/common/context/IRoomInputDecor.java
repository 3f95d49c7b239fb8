/*
 * Describes the length limit and line mode for a room input field.
 */
package cybemex.project.common.context;

public interface IRoomInputDecor {
    int getInputMaxLength();

    boolean isSingleLine();
}
