package pk.gov.valletia.cis.models;

import pk.gov.valletia.cis.helpers.Constants;

/**
 * A tab of a tabbed screen: its title and report type.
 */
public class TabItem {

    private String title;
    private Constants.ReportType screenType;

    public TabItem(String title, Constants.ReportType screenType) {
        this.title = title;
        this.screenType = screenType;
    }

    public String getTitle() {
        return title;
    }

    public Constants.ReportType getScreenType() {
        return screenType;
    }
}
