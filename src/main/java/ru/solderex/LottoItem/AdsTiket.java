/*
 * Plain data record for an ad ticket: SKU, draw id, reward per hour (default 1) and purchase time,
 * with no validation.
 */
package ru.solderex.LottoItem;

public class AdsTiket {
	private String sku;
	public int DrawID = 0;
	private int RewardInHour = 1;
	public long dateBuying = 0;// время покупки тикета
	
	public AdsTiket() {
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String Sku) {
		sku = Sku;
	}
	public int getReward() {
		return RewardInHour;
	}
	public void setRewardInHour(int rewardInHour) {
		RewardInHour = rewardInHour;
	}

}
