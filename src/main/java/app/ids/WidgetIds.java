/*
 * Holds two raw view id constants for use elsewhere.
 */
package app.ids;

public abstract class WidgetIds {
    public static final int firstItemId = 2131297783;
    public static final int secondItemId = 2131298670;
}
