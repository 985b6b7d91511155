/*
 * Runs statistics queries on DBStat off the main thread and keeps each result in a public static
 * field for other components to read. Each start helper stores the DBStat instance, then queues an
 * Intent carrying the draw range; onHandleIntent dispatches on the action to one handler per
 * statistic. A handler recomputes only when its cached result is missing or the requested range
 * differs from the cached one, broadcasting a start notice with the range before querying. Every
 * handler, cached or not, finishes with the same ready broadcast, after which listeners reread the
 * static result.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ru.solderex.Common.IMessages;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.FrequentObject;
import ru.solderex.LottoItem.SpreadingObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DBStmtService extends IntentService implements IMessages {
    /**
     * Action strings are private, so requests can only be made through the static start helpers.
     */
    private static final String ACTION_START_TWOUS = "TWOUS.ru.solderex.Services.action";
    private static final String ACTION_START_TRIPPLE = "TRIPPLE.ru.solderex.Services.action";
    private static final String ACTION_START_RATE = "RATE.ru.solderex.Services.action";
    private static final String ACTION_START_HOWFAR = "HOWFAR.ru.solderex.Services.action";
    private static final String ACTION_START_RATEPLACES = "RATEPLACES.ru.solderex.Services.action";

    private final static String EXTRA_PARAM_FROMDRAWS = "TWOUS.PARAM_FROMDRAWS";
    private final static String EXTRA_PARAM_TODRAWS = "TWOUS.PARAM_TODRAWS";
    private final static String EXTRA_PARAM_BLOCKS = "RATEPLACES.PARAM_BLOCKS";
    private final static String EXTRA_PARAM_TWOUS_FLAG = "TWOUS.PARAM_FLAG";

    /**
     * Default number of blocks for rate places when the request carries none.
     */
    private final static int BlockSize = 50;

    /**
     * Set by every start helper; onHandleIntent reads it for default ranges, so a helper must run
     * before its Intent is handled.
     */
    private static DBStat db;
    public static FrequentObject fobj;
    public static FrequentObject fobjTripple;
    public static SpreadingObject ballsRating;
    public static SpreadingObject howfarBalls;
    public static SpreadingObject ratePlaces;
    /**
     * Unlike the other range fields these belong to the service instance, so they start at 0
     * whenever a new instance handles a request.
     */
    int fromDraws_places;
    int toDraws_places;
    int blocks;

    /**
     * Ranges that produced each cached static result; the next request is compared with them to
     * decide whether the query must run again.
     */
    public static int fromDraws_tripple;
    public static int toDraws_tripple;
    public static int fromDraws;
    public static int toDraws;
    public static int fromDraws_rate;
    public static int toDraws_rate;
    /**
     * How-far results depend only on the upper draw, so no lower bound is kept.
     */
    public static int toDraws_howfar;

    public DBStmtService() {
        super("DBStmtService");
    }

    public static void startFrequent_Tripple(Context context, int fromDraws, int toDraws) {
        // Stored statically so onHandleIntent can use it when the Intent is later processed.
        db = DBStat.getInstance(context);
        Intent intent = new Intent(context, DBStmtService.class);
        intent.setAction(ACTION_START_TRIPPLE);
        intent.putExtra(EXTRA_PARAM_FROMDRAWS, fromDraws);
        intent.putExtra(EXTRA_PARAM_TODRAWS, toDraws);
        context.startService(intent);
    }

    public static void startFrequent_Twos(Context context, int fromDraws, int toDraws) {
        db = DBStat.getInstance(context);
        Intent intent = new Intent(context, DBStmtService.class);
        intent.setAction(ACTION_START_TWOUS);
        intent.putExtra(EXTRA_PARAM_FROMDRAWS, fromDraws);
        intent.putExtra(EXTRA_PARAM_TODRAWS, toDraws);
        context.startService(intent);
    }

    public static void startFrequent_Rate(Context context, int fromDraws, int toDraws) {
        db = DBStat.getInstance(context);
        Intent intent = new Intent(context, DBStmtService.class);
        intent.setAction(ACTION_START_RATE);
        intent.putExtra(EXTRA_PARAM_FROMDRAWS, fromDraws);
        intent.putExtra(EXTRA_PARAM_TODRAWS, toDraws);
        context.startService(intent);
    }

    public static void startFrequent_Howfar(Context context, int toDraws) {
        db = DBStat.getInstance(context);
        Intent intent = new Intent(context, DBStmtService.class);
        intent.setAction(ACTION_START_HOWFAR);
        intent.putExtra(EXTRA_PARAM_TODRAWS, toDraws);
        context.startService(intent);
    }

    public static void startFrequent_RatePlaces(Context context, int fromDraws, int toDraws, int blocks) {
        db = DBStat.getInstance(context);
        Intent intent = new Intent(context, DBStmtService.class);
        intent.setAction(ACTION_START_RATEPLACES);
        intent.putExtra(EXTRA_PARAM_FROMDRAWS, fromDraws);
        intent.putExtra(EXTRA_PARAM_TODRAWS, toDraws);
        intent.putExtra(EXTRA_PARAM_BLOCKS, blocks);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_TRIPPLE.equals(action)) {
                // The default argument is evaluated even when the extra exists, so db must already
                // be set; the default value itself only matters when an Intent lacks the extra.
                final int fromDraws = intent.getIntExtra(EXTRA_PARAM_FROMDRAWS, db.get_fromDraw());
                final int toDraws = intent.getIntExtra(EXTRA_PARAM_TODRAWS, db.get_toDraw());
                handleActionTripple(fromDraws, toDraws);
            } else if (ACTION_START_TWOUS.equals(action)) {
                final int fromDraws = intent.getIntExtra(EXTRA_PARAM_FROMDRAWS, db.get_fromDraw());
                final int toDraws = intent.getIntExtra(EXTRA_PARAM_TODRAWS, db.get_toDraw());
                handleActionTwous(fromDraws, toDraws);
            } else if (ACTION_START_RATE.equals(action)) {
                final int fromDraws = intent.getIntExtra(EXTRA_PARAM_FROMDRAWS, db.get_fromDraw());
                final int toDraws = intent.getIntExtra(EXTRA_PARAM_TODRAWS, db.get_toDraw());
                handleActionRate(fromDraws, toDraws);
            } else if (ACTION_START_HOWFAR.equals(action)) {
                final int toDraws = intent.getIntExtra(EXTRA_PARAM_TODRAWS, db.get_toDraw());
                handleActionHowfar(toDraws);
            } else if (ACTION_START_RATEPLACES.equals(action)) {
                final int fromDraws = intent.getIntExtra(EXTRA_PARAM_FROMDRAWS, db.get_fromDraw());
                final int toDraws = intent.getIntExtra(EXTRA_PARAM_TODRAWS, db.get_toDraw());
                // Blocks fall back to BlockSize, 50, when the extra is absent.
                final int blocks = intent.getIntExtra(EXTRA_PARAM_BLOCKS, BlockSize);
                handleActionRatePlaces(fromDraws, toDraws, blocks);
            }
        }
    }

    private void handleActionTripple(int fromDraws, int toDraws) {
        // A cache hit needs a previous result and an identical range: asking for 1..100 twice runs
        // the triples query once and only sends the ready broadcast the second time.
        boolean isSameRange = fobjTripple != null && fromDraws == this.fromDraws_tripple && toDraws == this.toDraws_tripple;
        if (!isSameRange) {
            // The start broadcast uses the pair-frequency action and keys for every statistic, so
            // receivers cannot tell from the action alone which result is coming.
            Intent intent = new Intent();
            intent.setAction(ACTION_START_FROMDB_TWOUS);
            intent.putExtra(PARAM_TWOUS_FROM_DRAWS, fromDraws);
            intent.putExtra(PARAM_TWOUS_TO_DRAWS, toDraws);
            sendBroadcast(intent);
            // Result and range are stored only after the query returns, so a query that throws
            // leaves the previous range and result in place.
            fobjTripple = db.getFrequent_Triples(fromDraws, toDraws);
            this.fromDraws_tripple = fromDraws;
            this.toDraws_tripple = toDraws;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_READY_FROMDB_TWOUS);
        sendBroadcast(intent);
    }

    private void handleActionTwous(int fromDraws, int toDraws) {
        // Same cache rule as for triples, checked against the static fobj and its range.
        boolean isSameRange = fobj != null && fromDraws == this.fromDraws && toDraws == this.toDraws;
        if (!isSameRange) {
            Intent intent = new Intent();
            intent.setAction(ACTION_START_FROMDB_TWOUS);
            intent.putExtra(PARAM_TWOUS_FROM_DRAWS, fromDraws);
            intent.putExtra(PARAM_TWOUS_TO_DRAWS, toDraws);
            sendBroadcast(intent);
            fobj = db.getFrequent_Twos(fromDraws, toDraws);
            this.fromDraws = fromDraws;
            this.toDraws = toDraws;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_READY_FROMDB_TWOUS);
        sendBroadcast(intent);

    }

    private void handleActionRate(int fromDraws, int toDraws) {
        // Same cache rule for the ball rating result.
        boolean isSameRange = ballsRating != null && fromDraws == this.fromDraws_rate && toDraws == this.toDraws_rate;
        if (!isSameRange) {
            Intent intent = new Intent();
            intent.setAction(ACTION_START_FROMDB_TWOUS);
            intent.putExtra(PARAM_TWOUS_FROM_DRAWS, fromDraws);
            intent.putExtra(PARAM_TWOUS_TO_DRAWS, toDraws);
            sendBroadcast(intent);
            ballsRating = db.getBallsRaiting(fromDraws, toDraws);
            this.fromDraws_rate = fromDraws;
            this.toDraws_rate = toDraws;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_READY_FROMDB_TWOUS);
        sendBroadcast(intent);

    }

    private void handleActionHowfar(int toDraws) {
        // Only the upper draw is compared; the start broadcast reports 1 as the lower bound.
        boolean isSameRange = howfarBalls != null && toDraws == this.toDraws_howfar;
        if (!isSameRange) {
            Intent intent = new Intent();
            intent.setAction(ACTION_START_FROMDB_TWOUS);
            intent.putExtra(PARAM_TWOUS_FROM_DRAWS, 1);
            intent.putExtra(PARAM_TWOUS_TO_DRAWS, toDraws);
            sendBroadcast(intent);
            howfarBalls = db.getBallsHowFar(toDraws);
            this.toDraws_howfar = toDraws;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_READY_FROMDB_TWOUS);
        sendBroadcast(intent);

    }

    private void handleActionRatePlaces(int fromDraws, int toDraws, int blocks) {
        // The block count is part of the cache key, so the same range split into a different
        // number of blocks is recomputed.
        boolean isSameRange = ratePlaces != null && fromDraws == this.fromDraws_places && toDraws == this.toDraws_places && blocks == this.blocks;
        if (!isSameRange) {
            Intent intent = new Intent();
            intent.setAction(ACTION_START_FROMDB_TWOUS);
            intent.putExtra(PARAM_TWOUS_FROM_DRAWS, fromDraws);
            intent.putExtra(PARAM_TWOUS_TO_DRAWS, toDraws);
            // Only this action adds the block count to the start broadcast.
            intent.putExtra(PARAM_TWOUS_BLOCKS, blocks);
            sendBroadcast(intent);
            ratePlaces = db.getRateOfRatePlaces(fromDraws, toDraws, blocks);
            this.fromDraws_places = fromDraws;
            this.toDraws_places = toDraws;
            this.blocks = blocks;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_READY_FROMDB_TWOUS);
        sendBroadcast(intent);
    }

}
