/*
 * Carries the user and responsibility ids into ProcedureUtilImpl's stored procedure call and holds
 * the business unit id, code, description and currency that come back. Those four have getters but
 * no setters here.
 */
package id.my.berkah.util.model;

public class ParamDefaultBusinessUnit {

	private String userId;
	private String responsibilityId;
	/**
	 * Integer rather than int, so a unit id that was never filled reads as null.
	 */
	private Integer buId;
	private String buCode;
	private String buDescription;
	private String currCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResponsibilityId() {
		return responsibilityId;
	}

	public void setResponsibilityId(String responsibilityId) {
		this.responsibilityId = responsibilityId;
	}

	public Integer getBuId() {
		return buId;
	}

	public String getBuCode() {
		return buCode;
	}

	public String getBuDescription() {
		return buDescription;
	}

	public String getCurrCode() {
		return currCode;
	}
}
