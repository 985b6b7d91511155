/*
 * Keeps a local SQLite store of seven-ball lottery draws and computes statistics over it. These
 * cover how often each number fell in a draw range, how many draws have passed since each number
 * last appeared, the spread of sums and odd/even counts, and the most frequent pairs and triples,
 * found by joining draws with generated combination tables. One instance is shared through
 * getInstance, and its static write and read connections are opened lazily. Several query methods
 * use those connections directly, so a method that opens them (need2Correct opens both) must run
 * first. saveFromJSON turns a JSON array into draws through drawAdd, which keeps the cached last
 * draw id current and broadcasts an intent; PropertiesFill then derives per-draw properties rows,
 * which the sum and odd/even spreads join against. Most statistics take their range from
 * get_fromDraw and get_toDraw, which read the shared Settings selection.
 */
package ru.solderex.DB;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import ru.solderex.Common.IJsonReader;
import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.LottoItem.AdsTiket;
import ru.solderex.LottoItem.BallParam;
import ru.solderex.LottoItem.CheckTimeItem;
import ru.solderex.LottoItem.DrawItem;
import ru.solderex.LottoItem.Frequent;
import ru.solderex.LottoItem.FrequentObject;
import ru.solderex.LottoItem.LottoItem;
import ru.solderex.LottoItem.SpreadingObject;
import ru.solderex.LottoItem.SummHowLongObject;
import ru.solderex.LottoItem.Ticket;
import ru.solderex.Security.Settings;
import ru.solderex.Services.FillIntentService;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.parserstoloto749.R;
import ru.solderex.util.Purchase;

public class DBStat extends SQLiteOpenHelper implements ISQLConstants, IMessages {
	/**
	 * Set while PropertiesFill runs, so a second call made meanwhile returns at once. It is reset
	 * in a finally block, so a failed fill does not leave it stuck.
	 */
	private static boolean FILL_PROPERTIES_IN_PROGRESS = false;

	/**
	 * Same guard for fillCombinationTables.
	 */
	private static boolean FILL_COMBINATIONS_IN_PROGRESS = false;

	public static final int milliSEC_IN_SECUND = 1000;
	public static final int milliSEC_IN_MINUTE = milliSEC_IN_SECUND * 60;

	private final String TAG = "DBStat";
	/**
	 * The single helper, created by the first getInstance call.
	 */
	private static DBStat instance = null;
	/**
	 * Set once, together with instance. The cast means the first context passed to getInstance
	 * must be a GlobalContext. onCreate, saveFromJSON, getDrawItem and the broadcasts read it.
	 */
	public static GlobalContext context = null;
	/**
	 * Write connection, opened on first need. getFrequent_Twos, getFrequent_Triples,
	 * fillTable_TAB, SavePurchase, SaveAdsTiket, delTicket, ClearAdsTikets and the insert path of
	 * PropertiesAdd use it without opening it.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Read connection, opened on first need. GetDrawItem, getCountFrom, getArrayOfTwo, getTiket
	 * and the getFrequentByStmt methods read it without opening it themselves.
	 */
	private static SQLiteDatabase db_readonly = null;
	/**
	 * Cached MAX(_id) of the draws table. 0 means not read yet, so getLastDraw queries again on
	 * every call while the table is empty.
	 */
	private int LastDrawID = 0;

	private DBStat(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Synchronized, so concurrent first calls build only one helper. Only the first caller's
	 * context is kept; later arguments are ignored.
	 */
	public static synchronized DBStat getInstance(Context aContext) {

		if (instance == null) {
			instance = new DBStat(aContext, DATABASE_NAME, null, DATABASE_VERSION);
			context = (GlobalContext) aContext;
		}
		return instance;
	}

	/**
	 * Runs once, when the database file is first created. It creates the tables, starts the
	 * combination fill through FillIntentService, then seeds the draw ids and stream types from
	 * asset SQL. A script that fails is printed and the next step still runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		FillIntentService.fillCombinationTables(context);

		// заполним коллекцию розыгрышей
		String sqlString = Utils.getStringFromAssetFile(context, "files/SQL/fill_ids.sql");
		try {
			db.execSQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// заполним поля типа чтения
		sqlString = Utils.getStringFromAssetFile(context, "files/SQL/fill_StreamType.sql");
		try {
			db.execSQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs each asset script named in Table2Create, in order. A failing script is printed and
	 * skipped, so one bad file does not stop the others. onUpgrade reuses this method.
	 */
	private void createTables(SQLiteDatabase db) {
		for (int i = 0; i < Table2Create.length; i++) {
			String sqlString = Utils.getStringFromAssetFile(context, Table2Create[i]);
			try {
				db.execSQL(sqlString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same loop over the scripts listed in CombTable2Create.
	 */
	private void createCombTables(SQLiteDatabase db) {
		for (int i = 0; i < CombTable2Create.length; i++) {
			String sqlString = Utils.getStringFromAssetFile(context, CombTable2Create[i]);
			try {
				db.execSQL(sqlString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Equal versions return at once. Otherwise the table scripts run again; nothing is dropped
	 * here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == newVersion) {
			return;
		}

		createTables(db);
	}

	/**
	 * Reads the maximum only while the cache is 0. After that, drawAdd raises the cached value.
	 * For example, a first call finding MAX(_id)=1500 stores 1500, and a later drawAdd of 1501
	 * moves it to 1501 without a new query.
	 */
	public int getLastDraw() {
		if (LastDrawID == 0) {
			LastDrawID = getLastDrawFromTable(TABLE_DRAWS, _ID);
		}
		return LastDrawID;
	}

	/**
	 * The table and column names are pasted into the SQL text, so callers pass constants, not user
	 * input.
	 */
	public int getLastDrawFromTable(String TABLE_NAME, String ID) {
		return getScalarIntValueFromStatment("SELECT MAX(" + ID + ") FROM " + TABLE_NAME);

	}

	/**
	 * Returns column 0 of the first row. It returns 0 when there is no row or when anything
	 * throws, so callers cannot tell an error from a real 0.
	 */
	public int getScalarIntValueFromStatment(String sqlString) {
		int result = 0;
		Cursor cursor;
		try {
			if (db_readonly == null) {
				db_readonly = getReadableDatabase();
			}
			cursor = db_readonly.rawQuery(sqlString, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Inserts one draw. It returns false when the connection is missing, when the id is not
	 * positive, or when the insert throws, for example on a duplicate _id. getBalls must hold at
	 * least seven entries, or indexing throws outside the catch.
	 */
	public boolean drawAdd(LottoItem lottoItem) {
		if (db == null) {
			db = getWritableDatabase();
		}

		if (db == null) {
			return false;
		}

		if (lottoItem.getDrawID() <= 0) {
			return false;
		}
		ContentValues values = new ContentValues();
		int[] balls = lottoItem.getBalls();
		values.put("_id", lottoItem.getDrawID());
		values.put("a1", balls[0]);
		values.put("a2", balls[1]);
		values.put("a3", balls[2]);
		values.put("a4", balls[3]);
		values.put("a5", balls[4]);
		values.put("a6", balls[5]);
		values.put("a7", balls[6]);
		values.put("dateDraw", lottoItem.getDateDrawMilitary());
		values.put("prize", lottoItem.getPrize());
		values.put("isJackPot", lottoItem.isJackPot());

		// The insert runs in a transaction. endTransaction commits only if
		// setTransactionSuccessful was reached, that is, only if insertOrThrow did not throw.
		db.beginTransaction();
		try {
			db.insertOrThrow(TABLE_DRAWS, null, values);
			db.setTransactionSuccessful();

			// The cached maximum only moves upward, so adding an older draw never lowers it.
			if (LastDrawID < lottoItem.getDrawID()) {
				LastDrawID = lottoItem.getDrawID();
			}
			// Receivers get the table name, the added id and the cached maximum after the update,
			// which may be larger than the added id when an older draw is loaded.
			if (context != null) {
				Intent intent = new Intent(ACTION_DRAW_ADDEED);
				intent.putExtra(PARAM_TABLE, TABLE_DRAWS);
				intent.putExtra(PARAM_DRAWID, lottoItem.getDrawID());
				intent.putExtra(PARAM_LastDrawID, LastDrawID);
				context.sendBroadcast(intent);
			}
		} catch (SQLException e) {
			// On failure the transaction is not marked successful, so the finally block rolls it
			// back and the cache and broadcast are skipped.
			Utils.LogE(TAG, e.getLocalizedMessage());
			Utils.LogE(TAG, "DrawID=" + String.valueOf(lottoItem.getDrawID()));
			return false;
		} finally {
			db.endTransaction();
		}

		return true;
	}

	/**
	 * Each array element must be an object with _id, a1 to a7, isJackPot, prize and drawDate. An
	 * element missing any key throws JSONException; it is printed and skipped, and the loop goes
	 * on. drawAdd's result is ignored, so a duplicate draw is dropped without notice.
	 */
	public void saveFromJSON(JSONArray jsonArray) {

		int i = 0;
		LottoItem lottoItem = null;
		StringBuilder newBalls = new StringBuilder("");
		while (i < jsonArray.length()) {
			lottoItem = new LottoItem();
			newBalls.setLength(0);
			try {
				// The balls are joined with single spaces, for example "5 12 19 23 31 40 48",
				// which is the form setBalls is given.
				lottoItem.setDrawID(jsonArray.getJSONObject(i).getString("_id"));

				newBalls.append(jsonArray.getJSONObject(i).getString("a1")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a2")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a3")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a4")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a5")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a6")).append(" ");
				newBalls.append(jsonArray.getJSONObject(i).getString("a7"));
				lottoItem.setBalls(newBalls.toString());

				// Any string containing '1' counts as a jackpot, so "1" and "10" give true and "0"
				// gives false.
				lottoItem.setJackPot(jsonArray.getJSONObject(i).getString("isJackPot").contains("1"));

				lottoItem.setPrize(jsonArray.getJSONObject(i).getString("prize"));

				// Requires context to be set, since the date format comes from it.
				lottoItem.setDate(jsonArray.getJSONObject(i).getString("drawDate"), context.militaryformatlongex);

				drawAdd(lottoItem);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			i++;
			newBalls.setLength(0);
		}

	}

	/**
	 * Counts sqlite_master entries of type 'table'. It returns 0 if the query fails.
	 */
	public int getNumberOfTables() {
		int result = 0;
		Cursor cursor;
		try {
			if (db_readonly == null) {
				db_readonly = getReadableDatabase();
			}

			// Every table in the file is counted, whatever created it.
			String sqlString = "SELECT COUNT(*) FROM sqlite_master where type='table'";
			cursor = db_readonly.rawQuery(sqlString, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a query for draw ids dated up to today, newest first. Today is written with
	 * Utils.getDateDrawMilitary and compared as a quoted literal.
	 */
	public String getStmtOfDrawIdList() {

		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT _id FROM [Draws]").append(" WHERE ");
		sql.append("DateDraw").append(" <= '").append(Utils.getDateDrawMilitary(new Date())).append("'");
		sql.append(" order by _id desc;");

		return sql.toString();
	}

	/**
	 * The id is concatenated as an int, so no quoting is needed.
	 */
	public String getStmtOfDraw(int drawID) {
		return "SELECT * FROM [Draws] WHERE _id = " + drawID;
	}

	/**
	 * Returns null when no row has that id. db_readonly must already be open.
	 */
	public DrawItem GetDrawItem(int DrawId) {
		DrawItem result = null;

		Cursor cursor = db_readonly.rawQuery(getStmtOfDraw(DrawId), null);

		if (cursor.moveToFirst()) {
			result = getDrawItem(cursor);
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * Maps the row the cursor currently points at, so the caller must position it first. The date
	 * is parsed with context.militaryformatlong, and only an isJackPot value of exactly 1 counts
	 * as true.
	 */
	public DrawItem getDrawItem(Cursor c) {
		DrawItem result = null;
		if (c != null) {

			String sDate = c.getString(c.getColumnIndex("dateDraw"));

			result = new DrawItem();
			result.id = c.getInt(c.getColumnIndex("_id"));
			result.a1 = c.getInt(c.getColumnIndex("a1"));
			result.a2 = c.getInt(c.getColumnIndex("a2"));
			result.a3 = c.getInt(c.getColumnIndex("a3"));
			result.a4 = c.getInt(c.getColumnIndex("a4"));
			result.a5 = c.getInt(c.getColumnIndex("a5"));
			result.a6 = c.getInt(c.getColumnIndex("a6"));
			result.a7 = c.getInt(c.getColumnIndex("a7"));
			result.dateDraw = Utils.setDate(sDate, context.militaryformatlong);
			result.isJackPot = c.getInt(c.getColumnIndex("isJackPot")) == 1;
			result.prize = c.getString(c.getColumnIndex("prize"));

		}
		return result;
	}

	/**
	 * Returns one int per row, read from the FieldName column, in query order. An empty result
	 * gives a zero-length array. With getStmtOfDrawIdList the ids come out newest first.
	 */
	public int[] fillIDSArray(String statementToMakeList, String FieldName) {

		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		Cursor c = db_readonly.rawQuery(statementToMakeList, null);

		// The array is sized from the row count before reading, so index never exceeds it.
		int[] Ids = new int[c.getCount()];

		if (c != null) {
			// ставим позицию курсора на первую строку
			// если в выборке нет строк, вернется false
			int index = 0;
			if (c.moveToFirst()) {
				int IdColIndex = c.getColumnIndex(FieldName);

				do {

					Ids[index] = c.getInt(IdColIndex);
					index++;
					// переход на следующую строку
					// а если следующей нет (текущая - последняя), то false
				} while (c.moveToNext());
			}
			c.close();
		}

		return Ids;
	}

	/**
	 * Opens both shared connections if they are not open yet. Call it before methods that use db
	 * or db_readonly directly.
	 */
	public void need2Correct() {

		if (db == null) {
			db = getWritableDatabase();
		}

		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}
	}

	/**
	 * Returns a user-facing status string rather than throwing. It returns an error message on a
	 * bad URL, an I/O failure or a parse failure; the no-connection text when no Server header
	 * comes back; a no-new-draws text for a count of 0 or less; otherwise the count. It returns ""
	 * when jsonReader is null or openConnection gives null.
	 */
	public String FetchFromStatLotoServer(String httpLink, IJsonReader jsonReader) {
		URL url = null;
		try {
			url = new URL(httpLink);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Utils.LogE(TAG, e.getLocalizedMessage());
			return e.getLocalizedMessage();

		}

		URLConnection connection;
		try {
			connection = url.openConnection();
			if (connection != null) {
				// есть соединение с сервером
				String headerServer = connection.getHeaderField("Server");
				// Reading the header makes the request. A missing Server header is treated as no
				// connection, and nothing is parsed.
				if (headerServer == null) {

					return "Ошибка интернет соединения!";

				}
				// The reader is closed in the finally below, whether parsing returns or throws.
				InputStreamReader data = new InputStreamReader(connection.getInputStream());
				try {
					if (jsonReader != null) {
						int countDraws = 0;
						try {
							countDraws = jsonReader.parce(context, data);
							// For example, a count of 3 gives the received-draws message ending in
							// 3.
							return countDraws <= 0 ? "Нет новых тиражей" : String.format(
									"Получено тиражей: \u0020%d", countDraws);
						} catch (Exception e) {

							e.printStackTrace();
							Utils.LogE(TAG, e.getLocalizedMessage());
							return e.getLocalizedMessage();

						}
					}

				} finally {
					data.close();
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
			Utils.LogE(TAG, e.getLocalizedMessage());
			return e.getLocalizedMessage();

		}

		return "";
	}

	/**
	 * Upsert by id: if no row has checkTime.id, a row is inserted, otherwise only its checktime is
	 * updated. Write errors are logged and swallowed.
	 */
	public void CheckTimeAdd(CheckTimeItem checkTime) {
		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		// The id goes into the SQL text as a number.
		String strRow = String.valueOf(checkTime.id);
		Cursor cursor = db_readonly.rawQuery("SELECT * FROM " + TABLE_CHECKTIME + " WHERE " + _ID
				+ "=" + strRow, null);
		if (!cursor.moveToFirst()) {
			if (db == null) {
				db = getWritableDatabase();
			}

			try {
				ContentValues values = new ContentValues();
				values.put("_id", checkTime.id);
				values.put("checktime", checkTime.getChecktime());
				db.insertOrThrow(TABLE_CHECKTIME, null, values);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.LogE(e.getLocalizedMessage());
			}

		} else {
			if (db == null) {
				db = getWritableDatabase();
			}

			try {
				ContentValues values = new ContentValues();
				Utils.LogD(checkTime.getChecktime());
				values.put("checktime", checkTime.getChecktime());
				db.update(TABLE_CHECKTIME, values, _ID + "=" + String.valueOf(checkTime.id), null);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.LogE(e.getLocalizedMessage());
			}

		}

		if (cursor != null) {
			cursor.close();
		}

	}

	/**
	 * Returns null, not an empty list, when the table has no rows. Rows come in id order. Each
	 * checktime must look like "HH:MM:SS"; for example "07:30:15" gives hour 7, minute 30, second
	 * 15. The date fields of each Time are left unset.
	 */
	public ArrayList<Time> getCheckTimesList() {
		ArrayList<Time> result = null;
		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT *").append(" FROM ").append(TABLE_CHECKTIME).append(" ORDER BY ")
				.append(_ID).append(" asc");
		Cursor cursor = db_readonly.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			result = new ArrayList<Time>();
			do {
				Time time = new Time(Time.getCurrentTimezone());
				String s = cursor.getString(cursor.getColumnIndex("checktime"));
				// The seconds are read from index 6 to the end, the minutes from 3 to 4, and the
				// hours from 0 to 1; a shorter string throws.
				time.second = Integer.parseInt(s.substring(6));
				time.minute = Integer.parseInt(s.substring(3, 5));
				time.hour = Integer.parseInt(s.substring(0, 2));

				result.add(time);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Sends each local draw the server lacks, one request per draw. For example, with the server
	 * at 100 and the local last draw at 103, links are built and launched for 101, 102 and 103.
	 */
	public void upload2StatLoto() {
		/**
		 * Закачивает в statloto тиражи
		 */

		if (!(context.LastDrawIdFromServer < getLastDraw())) {
			// Значит, на сервере обработан весь массив тиражей
			return;
		}

		// Uploading also requires the current security mode to equal entry 4 of sModeSecurity.
		if (!context.sModeSecurity[context.getSECINDEX()].equals(context.sModeSecurity[4])) {
			return;
		}
		String link2Rss = null;
		// getLastDraw is read on each pass, but it comes from the cache, so the bound does not
		// cost a query.
		for (int i = context.LastDrawIdFromServer + 1; i <= getLastDraw(); i++) {
			link2Rss = makeLink4DrawAdd2Statloto(i);

			Utils.LogD("link is null? " + (link2Rss == null ? "true" : "false") + String.format(" where i = %d", i));

			// A null link, from a missing draw, is skipped inside launchLink.
			launchLink(link2Rss);
		}

	}

	/**
	 * Returns null for a missing draw or a non-positive id. Otherwise it returns
	 * context.link2adddraw followed by the draw's parameters.
	 */
	private String makeLink4DrawAdd2Statloto(int idDraw) {
		DrawItem drawItem = GetDrawItem(idDraw);
		if (drawItem == null) {
			return null;
		}

		if (drawItem.id <= 0) {
			return null;
		}
		return context.link2adddraw + drawItem.getDrawAsParam2StatLotoAdd();
	}

	/**
	 * Makes a request by reading the Server header, then disconnects without reading the body.
	 * Errors are logged. Nothing is returned, so callers do not learn the outcome.
	 */
	public void launchLink(String link) {
		if (link == null) {
			return;
		}
		Utils.LogD(link);
		URL url = null;
		try {
			url = new URL(link);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Utils.LogE(TAG, e.getLocalizedMessage());
			return;

		}

		URLConnection connection;
		try {
			connection = url.openConnection();
			if (connection != null) {
				// есть соединение с сервером
				String headerServer = connection.getHeaderField("Server");
				// The disconnect comes before the header check, so the connection is released on
				// both paths.
				if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
				if (headerServer == null) {

					return;

				}

			}
		} catch (IOException e) {
			e.printStackTrace();
			Utils.LogE(TAG, e.getLocalizedMessage());
			return;

		}

	}

	/**
	 * @param ball1
	 * @param ball2
	 * @return Если 2, то нечетные числа. Если 1, то 1 четное и 1 нечетное число. Если 0, то четные числа
	 */
	private int getOddSum(int ball1, int ball2) {
		// Each positive odd ball adds 1, so the result counts the odd balls; for example 7 and 12
		// give 1 + 0 = 1.
		return (ball1 % 2) + (ball2 % 2);

	}

	/**
	 * Adds the third ball's parity to the two-ball count; for example 3, 8 and 15 give 2.
	 */
	private int getOddSum(int ball1, int ball2, int ball3) {
		return getOddSum(ball1, ball2) + (ball3 % 2);

	}

	/**
	 * Adds the fourth ball's parity to the three-ball count.
	 */
	private int getOddSum(int ball1, int ball2, int ball3, int ball4) {

		return getOddSum(ball1, ball2, ball3) + (ball4 % 2);
	}

	/**
	 * For example, {3, 8, 15, 22, 31, 40, 49} gives 1+0+1+0+1+0+1 = 4.
	 */
	private int getOddSum(int[] balls) {
		int result = 0;
		for (int i = 0; i < balls.length; i++) {
			result += balls[i] % 2;
		}

		return result;
	}

	/**
	 * Broadcasts a start intent, generates the pair and triple tables, then broadcasts a finish
	 * intent. The same Intent object is reused, with its action and title replaced. The
	 * four-number table is not generated here. If generation throws, the finish broadcast is
	 * skipped, but the flag is still reset.
	 */
	public void fillCombinationTables() {
		/**
		 * Сохраним комбинации во вспомогательные таблицы
		 */
		if (FILL_COMBINATIONS_IN_PROGRESS) {
			// A call made while a fill is running returns without any broadcast.
			return;
		}

		try {
			FILL_COMBINATIONS_IN_PROGRESS = true;
			Intent intent = new Intent();
			String sTitle = context.getResources().getString(R.string.startfillcombtables);
			intent.setAction(ACTION_START_2FILL_COMBTABLES);
			intent.putExtra(EXTRA_PARAM_TITLE, sTitle);
			context.sendBroadcast(intent);

			// Pairs first, then triples, both drawn from 1 to bMax.
			generateCombinationTables(bMax, 2);
			generateCombinationTables(bMax, 3);

			sTitle = context.getResources().getString(R.string.finishfillcombtables);
			// putExtra replaces the start title under the same key.
			intent.setAction(ACTION_FINISH_2FILL_COMBTABLES);
			intent.putExtra(EXTRA_PARAM_TITLE, sTitle);
			context.sendBroadcast(intent);
		} finally {
			FILL_COMBINATIONS_IN_PROGRESS = false;
		}

	}

	/**
	 * Enumerates every strictly rising tuple b1 < b2 < ... of length groupCount from
	 * 1..countCombItems, and inserts only at the depth equal to groupCount. The table counts are
	 * read once before the loops, so a table below its limit gets every combination in this call.
	 */
	public void generateCombinationTables(int countCombItems, int groupCount) {
		/**
		 * Генерация комбинаций для вспомогательных таблиц. Если есть комбинации, то повторное заполнение не сделается.
		 */

		int[] countFromCombinationTables = getCounterFromCombinationTables();
		// One ContentValues is reused; each insert overwrites the same keys, so no value from the
		// previous row is left over.
		ContentValues values = new ContentValues();
		if (db == null) {
			db = getReadableDatabase();
		}

		// The upper bounds leave room for the later balls. For 49 numbers and groupCount 3, b1
		// runs to 47, b2 to 48 and b3 to 49, so (47, 48, 49) is the last triple.
		for (int b1 = 1; b1 <= countCombItems - (groupCount - 1); b1++) {

			if (groupCount >= 2) {
				for (int b2 = b1 + 1; b2 <= countCombItems - (groupCount - 2); b2++) {
					String toLogD2 = String.format("%d,%d", b1, b2);
					// The limits MAX_2, MAX_3 and MAX_4 are C(49,2), C(49,3) and C(49,4). A table
					// already at full size is not filled again. A partly filled table is filled
					// from the start, so existing rows can collide on insertOrThrow.
					if (groupCount == 2 && countFromCombinationTables[0] < Utils.MAX_2) {
						Utils.LogD(toLogD2);

						values.put("b1", b1);
						values.put("b2", b2);
						// For example, (3, 8) gives summa 11, average 5.5, odd 1 and even 1.
						int summa = b1 + b2;
						values.put("summa", summa);
						values.put("average", (float) summa / groupCount);
						values.put("even", groupCount - getOddSum(b1, b2));
						values.put("odd", getOddSum(b1, b2));

						// A failing insert throws out of the whole method. fillCombinationTables
						// then still resets its flag in finally.
						db.insertOrThrow(TABLE_Combs2, null, values);

					}

					if (groupCount >= 3) {
						// Entered only for groupCount 3 or more, so a pair fill never walks
						// triples.
						for (int b3 = b2 + 1; b3 <= countCombItems - (groupCount - 3); b3++) {
							String toLogD3 = String.format("%d,%d,%d", b1, b2, b3);
							if (groupCount == 3 && countFromCombinationTables[1] < Utils.MAX_3) {
								Utils.LogD(toLogD3);

								values.put("b1", b1);
								values.put("b2", b2);
								values.put("b3", b3);
								// For example, (1, 2, 3) gives summa 6, average 2.0, odd 2 and
								// even 1.
								int summa = b1 + b2 + b3;
								values.put("summa", summa);
								values.put("average", (float) summa / groupCount);
								values.put("even", groupCount - getOddSum(b1, b2, b3));
								values.put("odd", getOddSum(b1, b2, b3));

								db.insertOrThrow(TABLE_Combs3, null, values);

							}

							if (groupCount >= 4) {
								// This depth runs only for groupCount 4 and fills TABLE_Combs.
								for (int b4 = b3 + 1; b4 <= countCombItems - (groupCount - 4); b4++) {
									String toLogD = String.format("%d,%d,%d,%d", b1, b2, b3, b4);
									if (groupCount == 4 && countFromCombinationTables[2] < Utils.MAX_4) {
										Utils.LogD(toLogD);

										values.put("b1", b1);
										values.put("b2", b2);
										values.put("b3", b3);
										values.put("b4", b4);
										int summa = b1 + b2 + b3 + b4;
										values.put("summa", summa);
										values.put("average", (float) summa / groupCount);
										values.put("even", groupCount - getOddSum(b1, b2, b3, b4));
										values.put("odd", getOddSum(b1, b2, b3, b4));
										db.insertOrThrow(TABLE_Combs, null, values);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns {pairs, triples, fours} row counts. A table that cannot be queried counts as 0,
	 * through getCountFrom.
	 */
	public int[] getCounterFromCombinationTables() {
		/**
		 * Подсчитывает текущие записи во вспомогательных таблицах: { countCombs2, countCombs3, countCombs }
		 */
		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		StringBuilder sqlStatement = new StringBuilder("SELECT count(*) FROM ");
		// The builder is cut back to this prefix length before each table name is appended, so one
		// "SELECT count(*) FROM " serves all three queries.
		int lenBegin = sqlStatement.length();

		sqlStatement.append(TABLE_Combs2);
		int[] result = { 0, 0, 0 };

		result[0] = getCountFrom(sqlStatement.toString());

		sqlStatement.setLength(lenBegin);
		sqlStatement.append(TABLE_Combs3);

		result[1] = getCountFrom(sqlStatement.toString());
		sqlStatement.setLength(lenBegin);
		sqlStatement.append(TABLE_Combs);
		result[2] = getCountFrom(sqlStatement.toString());

		return result;
	}

	/**
	 * Formats the three counts for display.
	 */
	public String getCountFromCombinationTables() {
		/**
		 * Подсчитывает текущие записи в таблицах из вспомогательных таблиц
		 */

		int[] fromCombTables = getCounterFromCombinationTables();

		String result = String.format("Combs2=%d, Combs3=%d, Combs=%d", fromCombTables[0], fromCombTables[1],
				fromCombTables[2]);
		return result;
	}

	/**
	 * Returns column 0 of the first row, or 0 when there is no row or the query throws.
	 * db_readonly must already be open.
	 */
	private int getCountFrom(String s) {

		int countTable = 0;
		try {
			Cursor d = db_readonly.rawQuery(s, null);

			if (d.moveToFirst()) {
				countTable = d.getInt(0);
			}
			if (d != null) {
				d.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return countTable;
	}

	/**
	 * Counts the rows of any table; the name is pasted into the SQL text.
	 */
	public int getCountFromTable(String sTableName) {
		String sSelectNoWhere = "SELECT count(*) FROM ";
		StringBuilder sql = new StringBuilder(sSelectNoWhere).append(sTableName);
		return getCountFrom(sql.toString());
	}

	/**
	 * 0 bounds mean "use the current Settings range".
	 */
	public SpreadingObject getBallsRaiting() {
		return getBallsRaiting(0, 0);
	}

	/**
	 * Only a bound equal to 0 is replaced. Negative bounds, such as those getRateOfRatePlaces can
	 * pass, go into the BETWEEN as they are.
	 */
	public SpreadingObject getBallsRaiting(int from, int to) {
		SpreadingObject rating = new SpreadingObject();
		rating._from = from == 0 ? get_fromDraw() : from;
		rating._to = to == 0 ? get_toDraw() : to;
		rating.partwithballs = getRateForPart(rating._from, rating._to);
		return rating;
	}

	/**
	 * Returns bMax rows of [ball, draws in the range that contain it], row i-1 holding ball i. It
	 * runs one count query per ball.
	 */
	public int[][] getRateForPart(int startDrawID, int stopDrawID) {
		int[][] result = new int[bMax][2];
		BallParam param = new BallParam(1);
		param.startDrawID = startDrawID;
		param.stopDrawID = stopDrawID;

		for (int i = 1; i <= bMax; i++) {
			param.ball = i;
			result[i - 1][0] = i;
			result[i - 1][1] = RateOfBall(param);
		}

		return result;
	}

	private int RateOfBall(BallParam param, int startID, int stopID) {
		int rate = 0;
		StringBuilder sql = new StringBuilder("");
		sql.append(String.format("select count(*) from %s where %d in (a1,a2,a3,a4,a5,a6,a7)", TABLE_DRAWS, param.ball));
		sql.append(String.format(" and %s between %d and %d", _ID, startID, stopID));

		return rate;

	}

	/**
	 * For example, ball 7 over 1..100 counts the draws with _id between 1 and 100 where 7 is among
	 * a1..a7.
	 */
	private int RateOfBall(BallParam param) {
		int rate = 0;
		StringBuilder sql = new StringBuilder("");
		sql.append(String.format("select count(*) from %s where %d in (a1,a2,a3,a4,a5,a6,a7)", TABLE_DRAWS, param.ball));
		sql.append(String.format(" and %s between %d and %d", _ID, param.startDrawID, param.stopDrawID));

		if (sql.toString().length() > 10) {
			rate = getCountFrom(sql.toString());
		}

		return rate;

	}

	/**
	 * Добавим в таблицу Свойства тираж выигрышный
	 * 
	 * @param DrawID
	 */
	public void PropertiesAdd(int DrawID) {
		// Without the replace flag, a draw that already has a properties row is left as it is.
		PropertiesAdd(DrawID, false);

	}

	/**
	 * The distances are measured over draws 1..toDraw, while _from is taken from the current
	 * Settings range.
	 */
	public SpreadingObject getBallsHowFar(int toDraw) {
		SpreadingObject rating = new SpreadingObject();
		rating.partwithballs = getHowForPart(toDraw);
		rating._from = get_fromDraw();
		rating._to = toDraw;
		return rating;
	}

	/**
	 * Returns bMax rows of [ball, draws since it last fell, up to stopDrawID].
	 */
	public int[][] getHowForPart(int stopDrawID) {
		int[][] result = new int[bMax][2];
		BallParam param = new BallParam(1);
		param.startDrawID = 1;
		param.stopDrawID = stopDrawID;

		for (int i = 1; i <= bMax; i++) {
			param.ball = i;
			result[i - 1][0] = i;
			result[i - 1][1] = HowFarOfBall(param);
		}

		return result;
	}

	/**
	 * Finds the newest draw up to stopDrawID that contains the ball and subtracts its id from
	 * stopDrawID. For example, stop 200 with the ball last seen in draw 195 gives 5. A ball never
	 * seen gives no row, so getCountFrom returns 0 and the result is 200.
	 */
	private int HowFarOfBall(BallParam param) {
		int rate = 0;
		StringBuilder sql = new StringBuilder("");
		sql.append(String.format("select _id from %s where %d in (a1,a2,a3,a4,a5,a6,a7) and _id<=%d ORDER BY _id DESC LIMIT 1", TABLE_DRAWS,
				param.ball, param.stopDrawID));
		if (sql.toString().length() > 10) {
			rate = param.stopDrawID - getCountFrom(sql.toString());
		}

		return rate;

	}

	/**
	 * One query returns the count and the highest and lowest ids. It returns zeros if the cursor
	 * has no row.
	 */
	public String getCountFromPropertiesTables() {
		String result = "";
		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		StringBuilder sqlStatement = new StringBuilder("SELECT count(*), MAX(_id), MIN(_id) FROM ");

		sqlStatement.append(TABLE_Properties);
		int[] counters = { 0, 0, 0 };

		Cursor d = db_readonly.rawQuery(sqlStatement.toString(), null);

		if (d.moveToFirst()) {
			counters[0] = d.getInt(0);
			counters[1] = d.getInt(1);
			counters[2] = d.getInt(2);
		}

		if (d != null) {
			d.close();
		}

		result = String.format("count=%d, MAX(_id)=%d, MIN(_id)=%d", counters[0], counters[1], counters[2]);

		return result;
	}

	/**
	 * Adds properties only for draws that lack them.
	 */
	public void PropertiesFill() {
		PropertiesFill(false);
	}

	/**
	 * Walks from one past the highest properties id to the last draw. For example, with properties
	 * up to 150 and the last draw 153, it calls PropertiesAdd for 151, 152 and 153.
	 */
	public void PropertiesFill(boolean replase) {

		if (FILL_PROPERTIES_IN_PROGRESS) {
			return;
		}

		try {
			FILL_PROPERTIES_IN_PROGRESS = true;
			int lastDrawID = getLastDrawIDFromProperties() + 1;

			for (int i = lastDrawID; i <= getLastDraw(); i++) {
				PropertiesAdd(i, replase);
			}

		} finally {
			FILL_PROPERTIES_IN_PROGRESS = false;
		}

	}

	/**
	 * Highest _id in the properties table.
	 */
	public int getLastDrawIDFromProperties() {

		if (db_readonly == null) {
			db_readonly = getReadableDatabase();
		}

		// 49 is returned only if the cursor has no first row; an SQLite MAX query yields one row
		// even on an empty table.
		int result = 49;
		String sqlStatement = String.format("SELECT MAX(%s) FROM %s", _ID, TABLE_Properties);
		Cursor c = db_readonly.rawQuery(sqlStatement, null);

		if (c.moveToFirst()) {
			result = c.getInt(0);
		}
		c.close();

		return result;
	}

	/**
	 * Builds one properties row for a draw. It holds the sum, the average, the odd and even
	 * counts, a rating (for each of its balls, the number of earlier draws containing it, summed)
	 * and a how-far total. The row is inserted if new, updated if replase is true, and left alone
	 * otherwise.
	 */
	public void PropertiesAdd(int DrawID, boolean replase) {
		// The existence check decides between insert, update and early return.
		boolean bolExist = getCountFrom(String.format("SELECT count(*) FROM %s WHERE %s=%d", TABLE_Properties, _ID, DrawID)) > 0;

		if (bolExist && !replase) {
			return;
		}

		int[] balls = { 0, 0, 0, 0, 0, 0, 0 };
		int summ = 0;
		float average = 0;
		int odd = 0;
		int even = 0;

		// Column 7 is the SQL sum of the seven balls, so the sum needs no Java loop.
		String sqlStatement = String.format("SELECT a1,a2,a3,a4,a5,a6,a7, a1+a2+a3+a4+a5+a6+a7  FROM %s WHERE %s=%d", TABLE_DRAWS,
				_ID, DrawID);
		Cursor c = db_readonly.rawQuery(sqlStatement, null);

		// A draw missing from [Draws] leaves no properties row.
		if (c.moveToFirst()) {
			// A draw missing from the draws table returns after closing the cursor.
			for (int j = 0; j < 7; j++) {
				balls[j] = c.getInt(j);
			}

			summ = c.getInt(7);
			// For example, a sum of 175 gives 175 / 7 = 25.0.
			average = summ / 7F;
			odd = getOddSum(balls);
			even = 7 - odd;

		} else {
			c.close();
			return;

		}

		if (c != null) {
			c.close();
		}

		Arrays.sort(balls);

		SpreadingObject SP = new SpreadingObject();
		// Only draws 1..DrawID-1 are counted, so the draw does not rate itself. Each ball must lie
		// in 1..bMax, since it indexes the table as ball - 1.
		SP.partwithballs = getRateForPart(1, DrawID - 1);
		int iRaitingK = 0;
		for (int j = 0; j < 7; j++) {
			iRaitingK += SP.partwithballs[balls[j] - 1][1];
		}

		// The distances here are measured up to and including DrawID itself.
		SP = getBallsHowFar(DrawID);
		int iHowFarK = 0;
		for (int j = 0; j < 7; j++) {
			iHowFarK += SP.partwithballs[balls[j] - 1][1];
		}

		ContentValues values = new ContentValues();
		values.put("howfar", iHowFarK);
		values.put("rate", iRaitingK);
		values.put("average", average);
		values.put("summa", summ);
		values.put("even", even);
		values.put("odd", odd);

		// The insert path needs db already open; if it is null, the method returns without
		// writing.
		if (!bolExist) {
			if (db == null) {
				return;
			}

			if (DrawID <= 0) {
				return;
			}

			values.put("_id", DrawID);

			// The broadcast is sent only after a successful insert. The transaction commits when
			// endTransaction runs in finally.
			db.beginTransaction();
			try {
				db.insertOrThrow(TABLE_Properties, null, values);
				db.setTransactionSuccessful();

				if (context != null) {
					Intent intent = new Intent(ACTION_DRAW_PROPERTIES_ADDEED);
					intent.putExtra(PARAM_TABLE, TABLE_Properties);
					intent.putExtra(PARAM_DRAWID, DrawID);
					context.sendBroadcast(intent);
				}
			} catch (SQLException e) {
				// The failure is logged and not rethrown, so PropertiesFill moves on to the next
				// draw.
				Utils.LogE(TAG, e.getLocalizedMessage());
				Utils.LogE(TAG, String.format("DrawID=%d", DrawID));

			} finally {
				db.endTransaction();

			}
		} else {
			// Runs only when the row exists and replase is true. It writes through db without a
			// null check.
			db.update(TABLE_Properties, values, _ID + "=" + String.valueOf(DrawID), null);
		}

	}

	/**
	 * Histogram of the odd-count column over the current Settings range.
	 */
	public SpreadingObject spreadingODD() {
		return spreadingSUM(get_fromDraw(), get_toDraw(), COL_odd);

	}

	public SpreadingObject spreadingEVEN() {
		return spreadingSUM(get_fromDraw(), get_toDraw(), COL_even);

	}

	public SpreadingObject spreadingSUM() {
		return spreadingSUM(get_fromDraw(), get_toDraw(), COL_summa);
	}

	/**
	 * Histogram of one column of the four-number table as rows of [value, count], in ascending
	 * value order. The result is null when there are no rows or when the first value is 0 or less.
	 */
	public int[][] spreadingFromComb(String Field) {
		StringBuilder SQL = new StringBuilder("");
		SQL.append("SELECT ").append(Field).append(", count(*) as cnt").append(" FROM ").append(TABLE_Combs);
		SQL.append(" GROUP BY ").append(Field);
		SQL.append(" ORDER BY ").append(Field);

		return getArrayOfTwo(SQL.toString());
	}

	public int[][] spreadingFromCombBySumm() {
		return spreadingFromComb("summa");
	}

	public int[][] spreadingFromCombByEven() {
		return spreadingFromComb("even");
	}

	/**
	 * Histogram of a properties column over draws from..to. The join counts only draws that
	 * already have a properties row. Bounds of 0 or less are replaced by the Settings range.
	 */
	public SpreadingObject spreadingSUM(int from, int to, String field) {
		SpreadingObject result = new SpreadingObject();

		result._from = from <= 0 ? get_fromDraw() : from;

		result._to = to <= 0 ? get_toDraw() : to;

		StringBuilder SQL = new StringBuilder();
		// The field is pasted into SQL and must name a column of the joined tables.
		SQL.append("SELECT ").append(field).append(", count(*) as cnt").append(" FROM ").append(TABLE_DRAWS).append(" JOIN ")
				.append(TABLE_Properties).append(" on ").append(TABLE_DRAWS).append(".").append(_ID).append("=")
				.append(TABLE_Properties).append(".").append(_ID);

		StringBuilder sWhere = new StringBuilder(" WHERE ");
		sWhere.append(TABLE_DRAWS).append(".").append(_ID).append(" between ").append(result._from).append(" and ").append(result._to);
		SQL.append(sWhere);

		SQL.append(" GROUP BY ").append(field);
		SQL.append(" ORDER BY ").append(field);
		result.partwithballs = getArrayOfTwo(SQL.toString());

		return result;
	}

	/**
	 * orderby is a column position in ORDER BY: 1 sorts by value and 2 by count. Ties then sort by
	 * the field, and values of 0 or less are left out. The result is padded to bMax rows by
	 * aggregate.
	 */
	public int[][] spreadingFromDraw(String Field, int orderby, boolean desc) {

		StringBuilder SQL = new StringBuilder("SELECT ");
		SQL.append(Field).append(", count(*) as cnt").append(" FROM ").append(TABLE_DRAWS);
		StringBuilder sWhere = new StringBuilder("").append(" WHERE ").append(TABLE_DRAWS).append(".").append(_ID)
				.append(" between ").append(get_fromDraw()).append(" and ").append(get_toDraw()).append(" and ").append(Field)
				.append(" > 0");
		SQL.append(sWhere);

		SQL.append(" GROUP BY ").append(Field);

		// The int is written as a number, so SQLite reads it as a result-column position.
		SQL.append(" ORDER BY ").append(orderby);

		if (desc) {
			SQL.append(" desc ");
		}

		SQL.append(",").append(Field);

		return aggregate(getArrayOfTwo(SQL.toString()), bMax, desc);
	}

	/**
	 * Turns sparse [value, count] rows into one row per value 1..max_num_ball, with 0 for missing
	 * values. For example, {{3,5},{7,2}} with 49 gives 49 rows, where row 2 is [3,5] and row 6 is
	 * [7,2]. A null source, or one already that long, is returned unchanged.
	 */
	private int[][] normalize(int[][] source, int max_num_ball) {

		int[][] result = source;
		if (result == null) {
			return result;
		}

		if (result.length >= max_num_ball) {
			return result;
		}

		result = new int[max_num_ball][2];

		for (int i = 0; i < result.length; i++) {
			result[i][0] = i + 1;
			result[i][1] = 0;
		}

		// Each source value must lie in 1..max_num_ball, since it is used as an index.
		for (int j = 0; j < source.length; j++) {
			result[source[j][0] - 1][1] = source[j][1];
		}

		return result;
	}

	/**
	 * Pads sorted [value, count] rows to max_num_ball rows, keeping the source order. For example,
	 * with max 5 and an ascending source {{5,1},{2,3}}, rows 3 and 4 take the source and rows 0 to
	 * 2 get zero-count values. Each filler value is the first k from 1 up that Utils.isNumInArray
	 * does not report in column 0.
	 */
	private int[][] aggregate(int[][] source, int max_num_ball, boolean DESC) {

		int[][] result = source;
		if (result == null) {
			return result;
		}

		// Ascending order puts the real rows at the tail and zero-count balls at the head, so the
		// least frequent come first. Descending order keeps real rows first and appends missing
		// balls after them. Either way the result has max_num_ball rows; a null source stays null,
		// as in normalize.
		if (!DESC) {
			/**
			 * Так, нужно дополнить массив source недостающими элементами до max_num_ball
			 */

			if (result.length >= max_num_ball) {
				return result;
			}

			// The source is copied from its end into the end of the new array, leaving the head
			// free for the fillers.
			result = new int[max_num_ball][2];
			int j = max_num_ball - 1;
			for (int i = source.length - 1; i >= 0; i--) {
				result[j][0] = source[i][0];
				result[j][1] = source[i][1];
				j--;
			}

			// Filler rows go in front, so they come before every counted row in ascending order.
			for (int i = 0; i < max_num_ball - source.length; i++) {
				for (int k = 1; k <= max_num_ball; k++) {
					if (!Utils.isNumInArray(result, 0, k)) {
						result[i][0] = k;
						result[i][1] = 0;
						break;
					}
				}
			}
		} else {
			/**
			 * Так, нужно дополнить массив source недостающими элементами до max_num_ball
			 */

			if (result.length >= max_num_ball) {
				return result;
			}

			// Descending order keeps the source at the head; the fillers follow it.
			result = new int[max_num_ball][2];

			for (int i = 0; i < source.length; i++) {
				result[i][0] = source[i][0];
				result[i][1] = source[i][1];
			}

			for (int j = source.length; j < max_num_ball; j++) {

				for (int i = 1; i <= max_num_ball; i++) {
					if (!Utils.isNumInArray(result, 0, i)) {
						result[j][0] = i;
						result[j][1] = 0;
						break;
					}
				}

			}
		}

		return result;
	}

	/**
	 * Ascending padding by default.
	 */
	private int[][] aggregate(int[][] source, int max_num_ball) {

		return aggregate(source, max_num_ball, false);

	}

	/**
	 * Per-value counts of a draw column over the current range, made dense by normalize so that
	 * row i holds value i+1.
	 */
	public int[][] spreadingFromDraw(String Field) {

		StringBuilder SQL = new StringBuilder();

		SQL.append("SELECT ").append(Field).append(", count(*) as cnt").append(" FROM ").append(TABLE_DRAWS).append(" WHERE ")
				.append(_ID).append(" between ").append(get_fromDraw()).append(" and ").append(get_toDraw()).append(" and ")
				.append(Field).append(" > 0").append(" GROUP BY ").append(Field).append(" ORDER BY ").append(Field);
		return normalize(getArrayOfTwo(SQL.toString()), bMax);
	}

	/**
	 * Reads [col0, col1] pairs from every row. It returns null when there is no row or when the
	 * first row's column 0 is 0 or less, and that null passes through normalize and aggregate.
	 */
	public int[][] getArrayOfTwo(String sql) {
		int[][] result = null;

		Cursor cursor = db_readonly.rawQuery(sql, null);

		if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
			result = new int[cursor.getCount()][2];

			int i = 0;
			do {

				result[i][0] = cursor.getInt(0);
				result[i][1] = cursor.getInt(1);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return result;
	}

	public FrequentObject getFrequent_Triples() {
		return getFrequent_Triples(get_fromDraw(), get_toDraw());
	}

	/**
	 * Clears the scratch table TABLE_TA_TWO, fills it with [triple id, draws in range holding all
	 * three numbers], then joins back to Combs3 for the numbers. Rows are ordered by count,
	 * highest first, then by b1, b2, b3. The pair version uses the same scratch table, so the two
	 * calls must not overlap.
	 */
	public FrequentObject getFrequent_Triples(int rd_from, int rd_to) {

		db.delete(TABLE_TA_TWO, null, null);
		StringBuilder stmt = new StringBuilder("");

		stmt.append("SELECT TB._id, count(*) FROM ").append(TABLE_Combs3).append(" as TB").append(" join ")
				.append(TABLE_DRAWS).append(" as LD on")
				.append(" TB.b1 in (LD.a1, LD.a2, LD.a3, LD.a4, LD.a5, LD.a6, LD.a7)")
				.append(" and TB.b2 in (LD.a1, LD.a2, LD.a3, LD.a4, LD.a5, LD.a6, LD.a7)")
				.append(" and TB.b3 in (LD.a1, LD.a2, LD.a3, LD.a4, LD.a5, LD.a6, LD.a7)").append(" WHERE LD.")
				.append(_ID).append(" between ").append(rd_from).append(" and ").append(rd_to)
				.append(" group by TB._id order by 2 desc");

		// The returned row count is not used; an empty match leaves the scratch table empty, and
		// getFrequentByStmt3 then returns null.
		fillTable_TAB(TABLE_TA_TWO, stmt.toString());

		FrequentObject result = new FrequentObject();
		result._from = rd_from;
		result._to = rd_to;

		stmt.setLength(0);
		// Selects cnt, b1, b2, b3 and _id; getFrequentByStmt3 reads them in that column order.
		stmt.append("select t.cnt, TB.b1, TB.b2, TB.b3, TB.[_id] FROM ").append(TABLE_TA_TWO).append(" as t").append(" join ")
				.append(TABLE_Combs3).append(" as TB on t.[_id]=TB.[_id]").append(" order by t.cnt desc, TB.b1, TB.b2, TB.b3");

		result.set = getFrequentByStmt3(stmt.toString());
		return result;

	}

	public FrequentObject getFrequent_Twos() {
		return getFrequent_Twos(get_fromDraw(), get_toDraw());
	}

	/**
	 * Copies [_id, cnt] rows from the query into the table and returns how many were copied.
	 * Grouping by TB._id keeps the ids unique, and the table is cleared first, so insertOrThrow
	 * does not meet a duplicate.
	 */
	private int fillTable_TAB(String tabTableName, String stmt) {
		int result = 0;
		Cursor temCurs = db_readonly.rawQuery(stmt, null);

		if (temCurs.moveToFirst()) {
			ContentValues values = new ContentValues();
			result = temCurs.getCount();
			do {
				values.put("_id", temCurs.getInt(0));
				values.put("cnt", temCurs.getInt(1));
				db.insertOrThrow(tabTableName, null, values);
			} while (temCurs.moveToNext());
		}
		temCurs.close();
		return result;
	}

	/**
	 * Same scratch-table flow as the triples, over TABLE_Combs2 and two numbers.
	 */
	public FrequentObject getFrequent_Twos(int rd_from, int rd_to) {

		db.delete(TABLE_TA_TWO, null, null);
		StringBuilder stmt = new StringBuilder("");
		stmt.append("SELECT TB._id, count(*) FROM ").append(TABLE_Combs2).append(" as TB").append(" join ")
				.append(TABLE_DRAWS).append(" as LD on")
				.append(" TB.b1 in (LD.a1, LD.a2, LD.a3, LD.a4, LD.a5, LD.a6, LD.a7)")
				.append(" and TB.b2 in (LD.a1, LD.a2, LD.a3, LD.a4, LD.a5, LD.a6, LD.a7)").append(" WHERE LD.").append(_ID)
				.append(" between ").append(rd_from).append(" and ").append(rd_to).append(" group by TB._id order by 2 desc");

		fillTable_TAB(TABLE_TA_TWO, stmt.toString());

		FrequentObject result = new FrequentObject();
		result._from = rd_from;
		result._to = rd_to;

		stmt.setLength(0);
		stmt.append("select t.cnt, TB.b1, TB.b2, TB.[_id] FROM ").append(TABLE_TA_TWO).append(" as t").append(" join ")
				.append(TABLE_Combs2).append(" as TB on t.[_id]=TB.[_id]").append(" order by t.cnt desc, TB.b1, TB.b2");

		result.set = getFrequentByStmt(stmt.toString());
		return result;
	}

	/**
	 * Expects columns cnt, b1, b2, _id and passes them as (index, cnt, id, b1, b2). It returns
	 * null when there are no rows.
	 */
	public Frequent getFrequentByStmt(String stmt) {
		Frequent frequent = null;

		Utils.LogD(stmt);

		Cursor c = db_readonly.rawQuery(stmt, null);
		if (c.moveToFirst()) {
			frequent = new Frequent(c.getCount());
			int i = 0;
			do {
				frequent.setValue(i, c.getInt(0), c.getInt(3), c.getInt(1), c.getInt(2));
				i++;
			} while (c.moveToNext());

		}
		c.close();
		return frequent;
	}

	/**
	 * Expects cnt, b1, b2, b3, _id and passes (index, cnt, id, b1, b2, b3).
	 */
	public Frequent getFrequentByStmt3(String stmt) {
		Frequent frequent = null;
		Utils.LogD(stmt);

		Cursor c = db_readonly.rawQuery(stmt, null);
		if (c.moveToFirst()) {
			frequent = new Frequent(c.getCount());
			int i = 0;
			do {
				frequent.setValue(i, c.getInt(0), c.getInt(4), c.getInt(1), c.getInt(2), c.getInt(3));
				i++;
			} while (c.moveToNext());

		}
		c.close();
		return frequent;
	}

	/**
	 * Appends one row of per-ball values: s1.., taken from summ, and h1.., taken from howlong.
	 * Rows are written only for ids above the table's current maximum, so saving an older or equal
	 * draw does nothing. howlong must have at least as many rows as summ.
	 */
	public void SaveSumm_HowFar(SummHowLongObject summHowLongObject) {
		ContentValues values = new ContentValues();
		values.put("_id", summHowLongObject.DrawId);
		int lastDraw = getLastDrawFromTable(TABLE_SUMM_HOWFAR, _ID);
		if (lastDraw < summHowLongObject.DrawId) {

			for (int i = 0; i < summHowLongObject.summ.partwithballs.length; i++) {
				// Row 0 fills s1 and h1, row 1 fills s2 and h2, and so on.
				values.put(String.format("s%d", i + 1), summHowLongObject.summ.partwithballs[i][1]);
				values.put(String.format("h%d", i + 1), summHowLongObject.howlong.partwithballs[i][1]);
			}

			db.insertOrThrow(TABLE_SUMM_HOWFAR, null, values);
		}
	}

	/**
	 * Draw ids within the current range, newest first.
	 */
	public String get_STMT_DRAWS_ID_LIST_DESC() {
		return String.format("SELECT _id FROM %s WHERE _id between %d and %d order by _id desc", TABLE_DRAWS, get_fromDraw(), get_toDraw());
	}

	/**
	 * Null when the range end has no draw.
	 */
	public DrawItem GetLastDrawItem() {
		return GetDrawItem(get_toDraw());

	}

	/**
	 * Counts the values of the column after channel numbballs, among draws where channel numbballs
	 * equals number. For example, numbballs 0 and number 12 counts the values of channel column 1
	 * over draws whose channel-0 column is 12. A number of 0 or less drops that filter. orderby
	 * and desc work as in spreadingFromDraw.
	 */
	public int[][] dropDownAfterNumber(int numbballs, int number, int orderby, boolean desc) {
		if (numbballs < 0) {
			numbballs = 0;
		}
		if (numbballs > 6) {
			numbballs = 6;
		}
		// numbballs is clamped to 0..6, so only numbballs 6 wraps the next channel to 0.
		int nextBall = numbballs + 1;
		if (nextBall > 6) {
			nextBall = 0;
		}

		String strNumbBalls = getChannelColumnName(nextBall);

		StringBuilder SQL = new StringBuilder("SELECT ");
		SQL.append(strNumbBalls).append(", count(*) as cnt").append(" FROM ").append(TABLE_DRAWS);
		StringBuilder sWhere = new StringBuilder("").append(" WHERE ").append(TABLE_DRAWS).append(".").append(_ID)
				.append(" between ").append(get_fromDraw()).append(" and ").append(get_toDraw()).append(" and ").append(strNumbBalls)
				.append(" > 0");
		if (number > 0) {
			sWhere.append(" and ").append(getChannelColumnName(numbballs)).append("=").append(number);
		}
		SQL.append(sWhere);

		SQL.append(" GROUP BY ").append(strNumbBalls);

		SQL.append(" ORDER BY ").append(orderby);

		if (desc) {
			SQL.append(" desc ");
		}

		SQL.append(",").append(strNumbBalls);

		return aggregate(getArrayOfTwo(SQL.toString()), bMax, desc);
	}

	/**
	 * An index outside CHANNELCOlUMNNAMES maps to _ID.
	 */
	public String getChannelColumnName(int i) {
		if (i >= 0 && i < CHANNELCOlUMNNAMES.length) {
			return CHANNELCOlUMNNAMES[i];

		} else {
			return _ID;
		}
	}

	/**
	 * The window is the Settings draw count, but never less than BLOCKSDRAWSSTANDART.
	 */
	public SpreadingObject getRateOfRatePlaces() {
		Settings settings = Settings.getInstance();
		int rating_star = settings.getLastCountDraws() >= BLOCKSDRAWSSTANDART ? settings.getLastCountDraws() : BLOCKSDRAWSSTANDART;

		return getRateOfRatePlaces(get_fromDraw(), get_toDraw(), rating_star);
	}

	/**
	 * For each draw d in the range, this ranks the balls by frequency over draws d - rating_star
	 * to d, then finds where each ball of draw d+1 stands in that ranking. places[p][1] counts how
	 * often a next-draw ball sat at rank p+1. A d with no next draw, such as the last one, adds
	 * nothing.
	 */
	public SpreadingObject getRateOfRatePlaces(int from_draw, int to_draw, int rating_star) {
		SpreadingObject result = new SpreadingObject();
		int[][] places = new int[bMax][2];

		for (int i = 0; i < bMax; i++) {
			places[i][0] = i + 1;
			places[i][1] = 0;
		}

		int drawID = from_draw;
		while (drawID <= to_draw) {
			SpreadingObject rate = getBallsRaiting(drawID - rating_star, drawID);
			DrawItem Draw = GetDrawItem(drawID + 1);

			if (Draw != null) {
				// Utils.sort2desc orders the rating before each place is looked up.
				rate.partwithballs = Utils.sort2desc(rate.partwithballs);
				int bl1 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a1);
				if (bl1 >= 0 && bl1 < places.length) {
					places[bl1][1] = places[bl1][1] + 1;
				}

				int bl2 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a2);
				if (bl2 >= 0 && bl2 < places.length) {
					places[bl2][1] = places[bl2][1] + 1;
				}

				int bl3 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a3);
				if (bl3 >= 0 && bl3 < places.length) {
					places[bl3][1] = places[bl3][1] + 1;
				}

				int bl4 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a4);
				if (bl4 >= 0 && bl4 < places.length) {
					places[bl4][1] = places[bl4][1] + 1;
				}

				int bl5 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a5);
				if (bl5 >= 0 && bl5 < places.length) {
					places[bl5][1] = places[bl5][1] + 1;
				}

				int bl6 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a6);
				if (bl6 >= 0 && bl6 < places.length) {
					places[bl6][1] = places[bl6][1] + 1;
				}

				int bl7 = Utils.getIndexOfSecond(rate.partwithballs, Draw.a7);
				if (bl7 >= 0 && bl7 < places.length) {
					places[bl7][1] = places[bl7][1] + 1;
				}

			}
			drawID++;
		}

		result.partwithballs = places;
		return result;
	}

	/**
	 * Start of the selected range. For example, LastN with last draw 500 and a count of 100 gives
	 * 401. A count larger than the last draw makes the start 0 or negative.
	 */
	public int get_fromDraw() {
		int result = 1;
		Settings settings = Settings.getInstance();
		switch (settings.currentSelectionState) {
		case All:
			result = 1;
			break;
		case LastN:
			result = getLastDraw() - settings.getLastCountDraws() + 1;
			break;
		case StartingFrom:
		case InRange:
			result = settings.getFromDrawID();
			break;
		default:
			result = 1;
			break;

		}
		return result;
	}

	/**
	 * End of the selected range: the last draw, except InRange, which uses the configured end.
	 */
	public int get_toDraw() {
		int result = 0;
		Settings settings = Settings.getInstance();
		switch (settings.currentSelectionState) {
		case All:
		case LastN:
		case StartingFrom:
			result = getLastDraw();
			break;
		case InRange:
			result = settings.getToDrawID();
			break;
		default:
			result = getLastDraw();
			break;

		}
		return result;
	}

	/**
	 * Stores a purchase once per SKU, together with the current last draw and the time. getTiket
	 * matches with LIKE, so '%' or '_' in a SKU act as wildcards in that check.
	 */
	public void SavePurchase(Purchase purchase) {

		Ticket tiket = getTiket(purchase.getSku());
		if (tiket == null) {

			ContentValues values = new ContentValues();

			values.put("ItemType", purchase.getItemType());
			values.put("Sku", purchase.getSku());
			values.put("OriginalJson", purchase.getOriginalJson());
			values.put("Signature", purchase.getSignature());
			values.put("DrawID", getLastDraw());
			values.put("dateBuying", Utils.Now());

			db.insertOrThrow("[Purchases]", null, values);
		}
	}

	/**
	 * Returns the first row whose Sku matches the pattern, or null. If the stored JSON does not
	 * parse, the ticket keeps a null purchase but still gets DrawID and dateBuying.
	 */
	public Ticket getTiket(String sku) {

		String sqlStatement = new StringBuilder("SELECT ").append("ItemType").append(",").append("OriginalJson").append(",")
				.append("Signature").append(",").append("DrawID").append(",").append("dateBuying").append(" FROM ")
				.append("[Purchases]").append(" WHERE ").append("Sku").append(" like ?").toString();

		Cursor c = db_readonly.rawQuery(sqlStatement, new String[] { String.valueOf(sku) });

		Ticket result = null;
		if (c != null) {
			if (c.moveToFirst()) {
				result = new Ticket();
				try {
					// Constructor arguments are item type, original JSON and signature, in that
					// order.
					result.purchase = new Purchase(c.getString(0), c.getString(1), c.getString(2));
				} catch (JSONException e) {
					Utils.LogD(TAG, e.getLocalizedMessage());
				}
				result.DrawID = c.getInt(3);
				result.dateBuying = c.getLong(4);

			}
		}

		return result;

	}

	public void delTicket(Purchase purchase) {
		delTicket(purchase.getSku());
	}

	/**
	 * Deletes rows whose Sku equals the value exactly. Errors are logged only.
	 */
	public void delTicket(String Sku) {

		String where = "Sku" + " = ?";
		String[] whereArgs = { Sku };
		try {
			db.delete("[Purchases]", where, whereArgs);
		} catch (Exception e) {
			Utils.LogD(e.getLocalizedMessage());
		}

	}

	/**
	 * Stores an ad reward once per SKU, but only when getTiket finds no match in the purchases
	 * table.
	 */
	public void SaveAdsTiket(AdsTiket adsTiket) {
		Ticket tiket = getTiket(adsTiket.getSku());
		if (tiket == null) {

			ContentValues values = new ContentValues();

			values.put("Sku", adsTiket.getSku());
			values.put("DrawID", getLastDraw());
			values.put("Reward", adsTiket.getReward());

			values.put("dateBuying", Utils.Now());

			db.insertOrThrow("[Ads]", null, values);
		}

	}

	/**
	 * Removes ad rows whose reward has run out: dateBuying + Reward × 3 600 000 ms (one hour each)
	 * < now. For example, a row bought at time T with Reward 2 is deleted once now passes T + 7
	 * 200 000.
	 */
	public void ClearAdsTikets() {

		// удаляем билеты, у которых истекли часы вознаграждения
		String where = String.format("%s + %s*%d < %d", "dateBuying", "Reward", 3600000, Utils.Now(), "Reward");
		try {
			// The condition is passed as SQL text with no arguments, and errors are logged only.
			db.delete("[Ads]", where, null);
		} catch (Exception e) {
			Utils.LogD(e.getLocalizedMessage());
		}

	}

}
