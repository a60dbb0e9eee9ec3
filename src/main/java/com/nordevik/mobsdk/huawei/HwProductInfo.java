/*
 * Holds one product's pricing and subscription details, filled through setters and read through
 * getters with no checks or derived values. Prices come in String and long pairs written by
 * separate setters. offerUsedStatus starts at -1 while the other int and long fields start at 0
 * and the strings at null. toString prints every field, strings in single quotes and numbers bare.
 */
package com.nordevik.mobsdk.huawei;

public class HwProductInfo {
    /**
     * No meaning is attached to priceType here; it is stored and returned unchanged and starts at
     * 0.
     */
    private int priceType;
    private String productId; // 商品id
    private String price; // 价格
    private long microsPrice; // 用于计算的价格
    private String originalLocalPrice; // 原价格
    private long originalMicroPrice; // 用于计算的原价格。
    private String currency; // 货币单位
    private String productName; // 商品名称
    private String productDesc; // 商品描述
    private String subPeriod; // 周期
    /**
     * The -1 start differs from an int's default 0, so an unset status can be told apart from a
     * set 0.
     */
    private int offerUsedStatus = -1; // 是否使用过优惠
    private String subSpecialPrice;
    private long subSpecialPriceMicros; // 用于计算的特价价格
    private String subSpecialPeriod; // 特价周期
    private int subSpecialPeriodCycles; // 特价周期数
    private String subFreeTrialPeriod; // 免费试用
    private String subGroupId; // 商品组Id
    private String subGroupTitle; // 商品组标题
    private int subProductLevel;
    /**
     * Public, so it can be read or written directly as well as through getStatus and setStatus.
     */
    public int status; // 商品状态

    /**
     * Empty constructor, so every field keeps its default until a setter runs.
     */
    public HwProductInfo() {
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Stores the id as given; a null id later prints as 'null' in toString.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns only the stored long; setPrice does not update it, so the two must be set together.
     */
    public long getMicrosPrice() {
        return microsPrice;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }

    /**
     * Same pairing for the original price: setOriginalLocalPrice leaves this long unchanged.
     */
    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getSubPeriod() {
        return subPeriod;
    }

    public void setSubPeriod(String subPeriod) {
        this.subPeriod = subPeriod;
    }

    public int getOfferUsedStatus() {
        return offerUsedStatus;
    }

    /**
     * Any int is accepted, including values below -1.
     */
    public void setOfferUsedStatus(int offerUsedStatus) {
        this.offerUsedStatus = offerUsedStatus;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }

    public void setSubSpecialPrice(String subSpecialPrice) {
        this.subSpecialPrice = subSpecialPrice;
    }

    /**
     * And for the special price: setSubSpecialPrice leaves subSpecialPriceMicros as it was.
     */
    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }

    public void setSubSpecialPriceMicros(long subSpecialPriceMicros) {
        this.subSpecialPriceMicros = subSpecialPriceMicros;
    }

    public String getSubSpecialPeriod() {
        return subSpecialPeriod;
    }

    public void setSubSpecialPeriod(String subSpecialPeriod) {
        this.subSpecialPeriod = subSpecialPeriod;
    }

    public int getSubSpecialPeriodCycles() {
        return subSpecialPeriodCycles;
    }

    /**
     * Stored as given; nothing here checks the cycle count against subSpecialPeriod.
     */
    public void setSubSpecialPeriodCycles(int subSpecialPeriodCycles) {
        this.subSpecialPeriodCycles = subSpecialPeriodCycles;
    }

    public String getSubFreeTrialPeriod() {
        return subFreeTrialPeriod;
    }

    public void setSubFreeTrialPeriod(String subFreeTrialPeriod) {
        this.subFreeTrialPeriod = subFreeTrialPeriod;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public String getSubGroupTitle() {
        return subGroupTitle;
    }

    public void setSubGroupTitle(String subGroupTitle) {
        this.subGroupTitle = subGroupTitle;
    }

    public int getSubProductLevel() {
        return subProductLevel;
    }

    public void setSubProductLevel(int subProductLevel) {
        this.subProductLevel = subProductLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints productId first, then priceType, not in declaration order; for a new instance with
     * only productId set to "p1" the output begins HwProductInfo{productId='p1', priceType=0,
     * price='null' and later shows offerUsedStatus=-1.
     */
    @Override
    public String toString() {
        return "HwProductInfo{" +
                "productId='" + productId + '\'' +
                ", priceType=" + priceType +
                ", price='" + price + '\'' +
                ", microsPrice=" + microsPrice +
                ", originalLocalPrice='" + originalLocalPrice + '\'' +
                ", originalMicroPrice=" + originalMicroPrice +
                ", currency='" + currency + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", subPeriod='" + subPeriod + '\'' +
                ", offerUsedStatus=" + offerUsedStatus +
                ", subSpecialPrice='" + subSpecialPrice + '\'' +
                ", subSpecialPriceMicros=" + subSpecialPriceMicros +
                ", subSpecialPeriod='" + subSpecialPeriod + '\'' +
                ", subSpecialPeriodCycles=" + subSpecialPeriodCycles +
                ", subFreeTrialPeriod='" + subFreeTrialPeriod + '\'' +
                ", subGroupId='" + subGroupId + '\'' +
                ", subGroupTitle='" + subGroupTitle + '\'' +
                ", subProductLevel=" + subProductLevel +
                ", status=" + status +
                '}';
    }
}
