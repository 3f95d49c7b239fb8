/*
 * Describes the colour scheme a room editing screen applies to its bars, title and background.
 */
package cybemex.project.common.context;

public interface IRoomColorDecor {
    int getBackColor();

    boolean isThemeLight();

    int getStatusBarColor();

    int getToolBarColor();

    int getTitleColor();

    int getContentBgColor();
}
