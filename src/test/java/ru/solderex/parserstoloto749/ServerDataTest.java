/*
 * Tests the server data the app takes in: the check time and draw counts read at start, StatLoto
 * draw replies that either store new draws or change nothing, and a reply with no Server header,
 * which is reported as a connection error. Each test starts the app through startApp and reads the
 * results back through DBStat.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import ru.solderex.DB.DBStat;
import ru.solderex.http.FetchCheckTimesList;
import ru.solderex.http.FetchDrawsList;

/** Check times, the last draw id on the server, and the StatLoto draws reader. */
public class ServerDataTest extends AppTestBase {
    private static final String STATLOTO = "http://127.0.0.1:18749/statloto/";

    @Test
    public void checkTimesAndTheLastDrawIdComeFromTheServer() throws Exception {
        GlobalContext gc = startApp();
        DBStat db = DBStat.getInstance(gc);
        assertEquals(1, db.getCountFromTable("CheckTimes"));
        assertEquals(21, db.getCheckTimesList().get(0).hour);
        assertEquals(0, db.getCheckTimesList().get(0).minute);
        assertEquals(40, gc.LastDrawIdFromServer);
        assertEquals(40, gc.LastCountFromServer);
    }

    @Test
    public void statLotoDrawsAreStoredAndCountedAndABrokenReplyStoresNothing() throws Exception {
        DBStat db = DBStat.getInstance(startApp());
        // Leaves only _id 1 to 5, so the request for draws 6 to 8 finds three new draws, and 5 + 3
        // gives the 8 rows checked next.
        db.getWritableDatabase().delete("[Draws]", "_id > 5", null);
        // The expected text has two spaces before the count, the second written as a Unicode
        // escape.
        assertEquals("Получено тиражей: \u00203", db.FetchFromStatLotoServer(STATLOTO + "draws?lotto=7x49&firstDraw=6&lastDraw=8", new FetchDrawsList()));
        assertEquals(8, db.getCountFromTable("[Draws]"));
        assertEquals("202610072100", db.getWritableDatabase().compileStatement("SELECT dateDraw FROM [Draws] WHERE _id = 7").simpleQueryForString());

        assertEquals("Нет новых тиражей", db.FetchFromStatLotoServer("http://127.0.0.1:18749/7x49/archive?firstDraw=9", new FetchDrawsList()));
        assertEquals(8, db.getCountFromTable("[Draws]"));
    }

    @Test
    public void aReplyWithoutAServerHeaderCountsAsNoConnection() throws Exception {
        DBStat db = DBStat.getInstance(startApp());
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            // The body is an otherwise usable checktimes reply with one 11:00 row, so the
            // unchanged count of 1 below shows that the missing header alone rejected it.
            byte[] body = "{\"checktimes\":[{\"_id\":\"2\",\"checktime\":\"11:00:00\"}]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        try {
            assertEquals("Ошибка интернет соединения!", db.FetchFromStatLotoServer(
                    "http://127.0.0.1:" + bare.getAddress().getPort() + "/", new FetchCheckTimesList()));
            assertEquals(1, db.getCountFromTable("CheckTimes"));
        } finally {
            bare.stop(0);
        }
    }
}
