// Stand-in for the chart library GraphActivity names (no registry serves it): the key of data set
// colours and labels.
package components;

public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT }

    public enum LegendForm { SQUARE, CIRCLE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float textSize = 12f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** In sp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
