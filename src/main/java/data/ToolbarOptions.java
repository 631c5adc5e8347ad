/*
 * Immutable toolbar settings; MainActivity applies only the title.
 */
package data;

public class ToolbarOptions {
    public final String title;
    public final boolean showBack;

    public ToolbarOptions(String title, boolean showBack) {
        this.title = title;
        this.showBack = showBack;
    }
}
