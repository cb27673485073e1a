/*
 * A player account holder whose identity is its objectId alone: name, picture and coins play no
 * part in equals or hashCode, so users can be set or map keys by server id.
 */
package com.lorrolix.common.socialize.entity;

/**
 * A player account. Two users are equal when their objectIds are.
 */
public class SocializeUser {
	private String objectId;
	private String displayName;
	private String headPicUrl;
	private String headPicFileName;
	private Integer coin;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	@Override
	public boolean equals(Object o) {
		// Needs this user's objectId to be non-null; a subclass such as OnlineUser compares equal
		// to a plain SocializeUser with the same id.
		return o instanceof SocializeUser && objectId != null && objectId.equals(((SocializeUser) o).objectId);
	}

	@Override
	public int hashCode() {
		// Returning 0 for a null id keeps hashCode consistent with equals.
		return objectId == null ? 0 : objectId.hashCode();
	}
}
