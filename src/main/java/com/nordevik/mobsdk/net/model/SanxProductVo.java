/*
 * Holds product attributes as plain strings with matching get and set pairs and no logic between
 * them; nothing converts or checks values, so prices, counts and multipliers stay text that
 * callers must parse themselves.
 */
package com.nordevik.mobsdk.net.model;

public class SanxProductVo {
 
	/**
	 * The tiered fields start as "" instead of null, so on a new object these getters return ""
	 * while the untiered subscription, image, download and reserved getters return null.
	 */
	private String mTieredPrice = "";
	private String mTieredPriceString = "";
	private String mTieredSubscriptionYN = "";
	private String mTieredSubscriptionDurationUnit = "";
	private String mTieredSubscriptionDurationMultiplier = "";
    private String mTieredSubscriptionCount = "";

    /**
     * These two start null, unlike their tiered counterparts above, so a caller reading both kinds
     * must handle null here and "" there.
     */
    private String mSubscriptionDurationUnit;
    private String mSubscriptionDurationMultiplier;
    
    private String mReserved2;
    private String mFreeTrialPeriod;
    
    /**
     * These start as "" like the tiered fields; the setters accept null and store it unchanged.
     */
    private String mShowStartDate = "";
    private String mShowEndDate = "";

    private String mItemImageUrl;
    
    private String mReserved1;
    private String mItemDownloadUrl;
    
    /**
     * A free-form string kept alongside the other fields; nothing in this class fills it from the
     * others or keeps it in step when a setter changes one.
     */
    private String mJsonString;

	public String getmSubscriptionDurationUnit() {
		return mSubscriptionDurationUnit;
	}

	public void setmSubscriptionDurationUnit(String mSubscriptionDurationUnit) {
		this.mSubscriptionDurationUnit = mSubscriptionDurationUnit;
	}

	/**
	 * The multiplier stays a string; combining it with the unit is left to callers.
	 */
	public String getmSubscriptionDurationMultiplier() {
		return mSubscriptionDurationMultiplier;
	}

	public void setmSubscriptionDurationMultiplier(
			String mSubscriptionDurationMultiplier) {
		this.mSubscriptionDurationMultiplier = mSubscriptionDurationMultiplier;
	}

	public String getmTieredPrice() {
		return mTieredPrice;
	}

	public void setmTieredPrice(String mTieredPrice) {
		this.mTieredPrice = mTieredPrice;
	}

	public String getmTieredPriceString() {
		return mTieredPriceString;
	}

	public void setmTieredPriceString(String mTieredPriceString) {
		this.mTieredPriceString = mTieredPriceString;
	}

	/**
	 * Returned exactly as stored; nothing here turns the text into a boolean.
	 */
	public String getmTieredSubscriptionYN() {
		return mTieredSubscriptionYN;
	}

	public void setmTieredSubscriptionYN(String mTieredSubscriptionYN) {
		this.mTieredSubscriptionYN = mTieredSubscriptionYN;
	}

	public String getmTieredSubscriptionDurationUnit() {
		return mTieredSubscriptionDurationUnit;
	}

	public void setmTieredSubscriptionDurationUnit(
			String mTieredSubscriptionDurationUnit) {
		this.mTieredSubscriptionDurationUnit = mTieredSubscriptionDurationUnit;
	}

	public String getmTieredSubscriptionDurationMultiplier() {
		return mTieredSubscriptionDurationMultiplier;
	}

	public void setmTieredSubscriptionDurationMultiplier(
			String mTieredSubscriptionDurationMultiplier) {
		this.mTieredSubscriptionDurationMultiplier = mTieredSubscriptionDurationMultiplier;
	}

	public String getmTieredSubscriptionCount() {
		return mTieredSubscriptionCount;
	}

	public void setmTieredSubscriptionCount(String mTieredSubscriptionCount) {
		this.mTieredSubscriptionCount = mTieredSubscriptionCount;
	}

	public String getmShowStartDate() {
		return mShowStartDate;
	}

	public void setmShowStartDate(String mShowStartDate) {
		this.mShowStartDate = mShowStartDate;
	}

	public String getmShowEndDate() {
		return mShowEndDate;
	}

	public void setmShowEndDate(String mShowEndDate) {
		this.mShowEndDate = mShowEndDate;
	}

	public String getmItemImageUrl() {
		return mItemImageUrl;
	}

	public void setmItemImageUrl(String mItemImageUrl) {
		this.mItemImageUrl = mItemImageUrl;
	}

	public String getmItemDownloadUrl() {
		return mItemDownloadUrl;
	}

	public void setmItemDownloadUrl(String mItemDownloadUrl) {
		this.mItemDownloadUrl = mItemDownloadUrl;
	}

	public String getmReserved1() {
		return mReserved1;
	}

	public void setmReserved1(String mReserved1) {
		this.mReserved1 = mReserved1;
	}

	public String getmReserved2() {
		return mReserved2;
	}

	public void setmReserved2(String mReserved2) {
		this.mReserved2 = mReserved2;
	}

	public String getmFreeTrialPeriod() {
		return mFreeTrialPeriod;
	}

	public void setmFreeTrialPeriod(String mFreeTrialPeriod) {
		this.mFreeTrialPeriod = mFreeTrialPeriod;
	}

	public String getmJsonString() {
		return mJsonString;
	}

	public void setmJsonString(String mJsonString) {
		this.mJsonString = mJsonString;
	}

     
}
