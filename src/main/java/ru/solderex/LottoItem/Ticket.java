/*
 * Purchase record for a draw: purchase details, draw id, buy and deactivation times, and an active
 * flag.
 */
package ru.solderex.LottoItem;

import ru.solderex.util.Purchase;

public class Ticket {
	
	public Purchase purchase =null;
	public int DrawID = 0;
	public long dateBuying = 0;// время покупки тикета
	public long dateDeActive = 0;
	public boolean active = false;
	
	public Ticket() {
	}
}
