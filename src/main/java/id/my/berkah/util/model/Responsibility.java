/*
 * One responsibility row as returned by ResponsibilityImpl. Every field has a getter only, so its
 * values come from the MyBatis result mapping.
 */
package id.my.berkah.util.model;

public class Responsibility {

	private String responsibilityId;
	private String responsibilityName;
	private String responsibilityDescription;
	private String menuId;
	private String applicationId;

	public String getResponsibilityId() {
		return responsibilityId;
	}

	public String getResponsibilityName() {
		return responsibilityName;
	}

	public String getResponsibilityDescription() {
		return responsibilityDescription;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getApplicationId() {
		return applicationId;
	}
}
