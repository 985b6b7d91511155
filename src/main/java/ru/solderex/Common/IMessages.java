/*
 * Shared constants for in-app billing response codes, purchase states, broadcast actions, intent
 * extra keys and response texts. Implementing classes use them unqualified, as
 * Export2StatLotoByTimer does with ACTION_BY_SCHEDULE_FINISHED. A sender and its receivers match
 * on the exact action string, so changing a value changes which receivers fire.
 */
package ru.solderex.Common;

public interface IMessages {
    /**
     * The response codes run from 0 to 8; SERVICE_UNAVAILABLE, listed last, takes the free value
     * 2.
     */
    int BILLING_RESPONSE_RESULT_OK = 0; // Success
    int BILLING_RESPONSE_RESULT_USER_CANCELED = 1; // User pressed back or canceled a dialog
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3; // Billing API version is not supported for the type requested
    int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4; // Requested product is not available for purchase
    int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5; // Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for in-app billing in Google Play, or does not have the necessary permissions in its manifest
    int BILLING_RESPONSE_RESULT_ERROR = 6; // Fatal error during the API action
    int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7; // Failure to purchase since item is already owned
    int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8; // Failure to consume since item is not owned
    int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2; //Network connection is down

    /**
     * These purchase states reuse 0 to 2, which are also billing response codes, so a value can
     * only be read once its source is known.
     */
    int PURCHASE_STATUS_PURCHASED = 0;
    int PURCHASE_STATUS_CANCELLED = 1;
    int PURCHASE_STATUS_REFUNDED = 2;
    /**
     * Must differ from any other request code the same activity uses, so that results can be told
     * apart.
     */
    int REQUEST_CODE_BUY = 1234;
    String ACTION_IAB_READ_PURCHASES = "749.ru.solderex.iab.read_purchases";

    /**
     * Export2StatLotoByTimer broadcasts this at the end of each run.
     */
    String ACTION_BY_SCHEDULE_FINISHED = "749.ru.solderex.action.scheduleisfinished";
    String ACTION_CHECK_TIMES_LIST_IS_FILLED = "749.ru.solderex.action.CTLFILLED";
    String ACTION_LASTDRAWIDFROMSERVER_IS_FILLED = "749.ru.solderex.action.LDID_FILLED";

    /**
     * The strings only need to be unique among the app's broadcasts; the prefix keeps them
     * distinct.
     */
    public final static String ACTION_FILL_TABLES_PROPERTIES = "749.ru.solderex.parserstoloto.action.properties";
    public final static String ACTION_LISTREADY = "749.ru.solderex.parserstoloto.action.ListReady";
    public final static String ACTION_MESSAGE = "749.ru.solderex.parserstoloto.action.getArchive";
    public final static String ACTION_TITLE = "749.ru.solderex.parserstoloto.action.getTitle";
    public final static String ACTION_DOCUMENTFETCHED = "749.ru.solderex.parserstoloto.action.DocumentFetched";
    public final static String ACTION_DRAWFETCHED = "749.ru.solderex.parserstoloto.action.DrawFetched";
    public final static String ACTION_START_2FILL_COMBTABLES = "749.ru.solderex.parserstoloto.action.Start2FillCombTable";
    public final static String ACTION_NEXTDRAWBLOCK = "749.ru.solderex.parserstoloto.action.NextDrawBlock";
    public final static String ACTION_FOO = "749.sendBroadcastaction.FOO";
    public final static String ACTION_FILL_TABLES = "749.ru.solderex.parserstoloto.action.BAZ";
    public final static String ACTION_FINISH_2FILL_COMBTABLES = "749.ru.solderex.parserstoloto.action.Finesh2FillCombTable";
    public final static String ACTION_DRAWPROPERTIES_START = "749.drawproperties.start.ru.solderex.action";
    public final static String ACTION_DRAWPROPERTIES_STOP = "749.drawproperties.stop.ru.solderex.action";
    public final static String ACTION_COMBPROPERTIES_START = "749.combproperties.start.ru.solderex.action";
    public final static String ACTION_COMBPROPERTIES_STOP = "749.combproperties.stop.ru.solderex.action";
    public final static String ACTION_DRAW_PROPERTIES_ADDEED = "749.properties_item_added.solderex.ru.action";
    public final static String ACTION_DRAW_ADDEED = "749.ru.solderex.loto.drawadded";
    public final static String ACTION_START_FROMDB_TWOUS = "749.twous_start.action.ru.solderex.Services";
    public final static String ACTION_READY_FROMDB_TWOUS = "749.twous_stop.action.ru.solderex.Services";

    /**
     * Keys for extras carried by the intents above; sender and reader must use the same key.
     */
    public final static String EXTRA_PARAM_LINK2PARSE = "ru.solderex.parserstoloto.extra.Link2Parse";
    public final static String EXTRA_PARAM_DRAWSTART = "ru.solderex.parserstoloto.extra.DrawStart";
    public final static String EXTRA_PARAM_DRAWSTOP = "ru.solderex.parserstoloto.extra.DrawStop";
    public final static String EXTRA_PARAM_TITLE = "Title";
    public final static String EXTRA_PARAM_ELEMENTSSIZE = "ElementsSize";

    public final static String DB_ACTION_DRAWIDS = "749.ru.solderex.loto.combinations";
    public final static String PARAM_DRAWID = "ru.solderex.lotto.drawID";
    public final static String PARAM_TABLE = "ru.solderex.lotto.tablename";

    /**
     * Key whose value is VALUE_ACTION_START or VALUE_ACTION_READY, marking the start or end of an
     * action.
     */
    public final static String PARAM_TYPE = "type";
    public final static String VALUE_ACTION_START = "START";
    public final static String VALUE_ACTION_READY = "READY";
    public final static String STARTTITLESPREADING = "SUMSPREADING";
    public final static String MAXXSPREADING = "xMax";
    public final static String MINXSPREADING = "xMin";
    public final static String GETSPREADINGID = "SPREADINGID";
    /**
     * Title and outcome texts for a response; RESPONSE_OK marks success and the others mark
     * failure cases.
     */
    public final static String RESPONSE_TITLE = "Response";
    public final static String RESPONSE_ERROR_TITLE = "Error";
    public final static String RESPONSE_NODATA = "No Data";
    public final static String RESPONSE_BAD = "BAD";
    public final static String RESPONSE_BADPARSE = "Parser is null";
    public final static String RESPONSE_OK = "OK";

    public final static String PARAM_LastDrawID = "LastdrawID.ru.solderex.lotto";

    /**
     * Keys for block and draw-range parameters of the twous actions above.
     */
    public final static String PARAM_TWOUS_BLOCKS = "749._Blocks";
    public final static String PARAM_TWOUS_FROM_DRAWS = "_fromDraws";
    public final static String PARAM_TWOUS_TO_DRAWS = "749._toDraws";



}
