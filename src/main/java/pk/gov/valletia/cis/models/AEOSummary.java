/*
 * Holds a hover string and an x_name string on top of AEOCommon, read and written through plain
 * getters and setters.
 */
package pk.gov.valletia.cis.models;

public class AEOSummary extends AEOCommon {

	protected String hover;
	protected String x_name;

	public String getHover() {
		return hover;
	}

	public String getX_name() {
		return x_name;
	}

	public void setHover(String hover) {
		this.hover = hover;
	}

	public void setX_name(String x_name) {
		this.x_name = x_name;
	}

}
