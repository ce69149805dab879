/*
 * Describes one cell of the dashboard grid; the constructor fixes every value and the class has no
 * setters, so an item cannot change after it is built.
 */
package pk.gov.valletia.cis.models;

import pk.gov.valletia.cis.helpers.Constants;

/**
 * A dashboard cell: its title, report type, icons and the screen it opens.
 */
public class GridItem {

    private String title;
    private Constants.ReportType screenType;
    /**
     * Both icon ids are plain ints, so nothing here checks that they name real resources.
     */
    private int drawable;
    private int drawable_pressed;
    private int class_number;
    /**
     * A raw Class, so any class can be stored; nothing here checks what kind of screen it opens.
     */
    private Class grid_class;
    private int layout_id;

    public GridItem(String title, Constants.ReportType screenType, int drawable, int drawable_pressed,
                    int class_number, Class grid_class, int layout_id) {
        this.title = title;
        this.screenType = screenType;
        this.drawable = drawable;
        this.drawable_pressed = drawable_pressed;
        this.class_number = class_number;
        this.grid_class = grid_class;
        this.layout_id = layout_id;
    }

    public String getTitle() {
        return title;
    }

    public Constants.ReportType getScreenType() {
        return screenType;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDrawable_pressed() {
        return drawable_pressed;
    }

    public int getClass_number() {
        return class_number;
    }

    public Class getGrid_class() {
        return grid_class;
    }

    public int getLayout_id() {
        return layout_id;
    }
}
