/*
 * Store product description; getSku returns productId and getType gives "subs" for a subscription,
 * otherwise "inapp".
 */
package ru.solderex.LottoItem;

public class InAppProduct {	
	public String currencyIsoCode;
	public String price;
	public boolean isSubscription;
	public int priceAmountMicros;
	public String productId;
	public String storeDescription;
	public String storeName;
	
	public InAppProduct() {
	}
	public String getSku(){
		return productId;
	}
	public String getType(){
		return isSubscription?"subs":"inapp";
	}
}
