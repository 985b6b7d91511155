/*
 * Shared constants for the SQLite layer: database name and version, table and column names, ready
 * SQL statements, and relative paths of the scripts that create the tables. Through BaseColumns
 * the interface inherits the _ID column name "_id", which the Draws statements select and order
 * by. Several numeric limits sit beside them.
 */
package ru.solderex.DB;

import android.provider.BaseColumns;

public interface ISQLConstants extends BaseColumns {
	public static final int DATABASE_VERSION = 1;
	
	public static final String LOG_TAG = "SQLSTMT";
	
	public static final int BLOCKSIZE4NEWDRAW = 444;
	public static final int BLOCKSDRAWSSTANDART = 50;
	/**
	 * 28 is 1 + 2 + … + 7 and 322 is 43 + 44 + … + 49, the least and greatest totals of MaxBalls
	 * distinct values between 1 and bMax.
	 */
	public static final int SUMOFNUMBERSCOUNT_MAX = 322;
	public static final int SUMOFNUMBERSCOUNT_MIN = 28;
	/**
	 * 8192 bytes.
	 */
	public static final int DB_FILES_COPY_BUFFER_SIZE=1024*8;
	/**
	 * Equals the number of COL_a1…COL_a7 columns and the length of CHANNELCOlUMNNAMES.
	 */
	public static final int MaxBalls=7;
	public static final int bMax=49;
	public static final int PropertyMinDrawId=49;

	public static final String DATABASE_NAME = "LD.db";

	/**
	 * Square brackets quote the names for SQLite, so these strings can be placed directly into SQL
	 * text. TABLE_CHECKTIME is the one name left unquoted.
	 */
	public static final String TABLE_Properties = "[Properties]";
	public static final String TABLE_ADS = "[Ads]";
	public static final String TABLE_DRAWS = "[Draws]";
	public static final String TABLE_Combs2 = "[Combs2]";
	public static final String TABLE_Combs3 = "[Combs3]";
	public static final String TABLE_Combs = "[Combs]";
	public static final String TABLE_IDS = "[IDS]";
	public static final String TABLE_HowFar = "[HowFar]";
	public static final String TABLE_CHECKTIME = "CheckTimes";	
	public static final String TABLE_SUMM_HOWFAR = "[Summ_HowLong]";
	public static final String TABLE_TA_TWO = "[Ta_Two]";
	public static final String TABLE_PURCHASES = "[Purchases]";

	public static final String COL_dateDraw = "dateDraw";
	public static final String COL_isJackPot = "isJackPot";
	public static final String COL_DrawID = "DrawID";
	public static final String COL_prize = "prize";
	public static final String COL_cnt = "cnt";
	public static final String COL_summa = "summa";
	public static final String COL_average = "average";
	public static final String COL_odd = "odd";
	public static final String COL_even = "even";
	public static final String COL_a1 = "a1";
	public static final String COL_a2 = "a2";
	public static final String COL_a3 = "a3";
	public static final String COL_a4 = "a4";
	public static final String COL_a5 = "a5";
	public static final String COL_a6 = "a6";
	public static final String COL_a7 = "a7";
	public static final String COL_b1 = "b1";
	public static final String COL_b2 = "b2";
	public static final String COL_b3 = "b3";
	public static final String COL_b4 = "b4";
	public static final String COL_REWARD = "Reward";
	public static final String COL_rate = "rate";
	public static final String COL_howfar = "howfar";
	public static final String COL_PackageName = "PackageName";
	public static final String COL_Sku = "Sku";
	public static final String COL_DeveloperPayload = "DeveloperPayload";
	public static final String COL_Token = "Token";
	public static final String COL_OrderId = "OrderId";
	public static final String COL_OriginalJson = "OriginalJson";
	public static final String COL_Signature = "Signature";
	public static final String COL_dateDeActive = "dateDeActive";
	public static final String COL_dateBuying = "dateBuying";
	public static final String COL_PurchaseTime = "PurchaseTime";
	public static final String COL_PurchaseState = "PurchaseState";
	public static final String COL_CHECKTIME = "checktime";
	public static final String COL_ItemType = "ItemType";
	public static final String COL_active = "active";
	
	/**
	 * Draw ids newest first, newest first among rows with isJackPot=1, and oldest first.
	 */
	public static final String STMT_DRAWS_ID_LIST_DESC = "SELECT _id FROM [Draws] order by _id desc";
	public static final String STMT_DRAWS_ID_LIST_DESC_JP = "SELECT _id FROM [Draws] WHERE isJackPot=1 order by _id desc";
	public static final String STMT_DRAWS_ID_LIST_ASC = "SELECT _id FROM [Draws] order by _id asc";
	
	/**
	 * Fourteen script paths, one per table, with Draws first. ct_Stream.sql and ct_StreamType.sql
	 * have no matching TABLE_ constant here.
	 */
	public final static String Table2Create[]={"files/SQL/ct_Draws.sql"
											,"files/SQL/ct_Properties.sql"
											,"files/SQL/ct_IDS.sql"
											,"files/SQL/ct_HowFar.sql"
											,"files/SQL/ct_Combs2.sql"
											,"files/SQL/ct_Combs3.sql"
											,"files/SQL/ct_Combs.sql"
											,"files/SQL/ct_CheckTimes.sql"
											,"files/SQL/ct_Stream.sql"
											,"files/SQL/ct_StreamType.sql"
											,"files/SQL/ct_Summ_HowLong.sql"
											,"files/SQL/ct_ta_two.sql"
											,"files/SQL/ct_Purchase.sql"
											,"files/SQL/ct_Ads.sql"
											};
	/**
	 * Only the Combs, Combs2 and Combs3 scripts; all three also appear in Table2Create.
	 */
	public final static String CombTable2Create[]={"files/SQL/ct_Combs.sql"
											,"files/SQL/ct_Combs2.sql"
											,"files/SQL/ct_Combs3.sql"
											};
	public static final String LINK420JACKPOTLIST = "https://www.stoloto.ru/4x20/archive?from=29.10.2016&to=29.12.2019&firstDraw=742&lastDraw=791&super=on&mode=date";
	/**
	 * Returns a single row whose single value is the count of entries of type 'table'.
	 */
	public final static String STMT_COUNTOFTABLES = "SELECT COUNT(*) FROM sqlite_master where type='table'";

	/**
	 * The same names as COL_a1 through COL_a7, in order.
	 */
	public static final String [] CHANNELCOlUMNNAMES={"a1","a2","a3","a4","a5","a6","a7"};

}
