/*
 * Checks the query string SearchParams builds for the archive address. The draw range is joined
 * with mode=draw, the leading separator depends on whether the address already has a query, and
 * stored credentials come back intact after URL decoding.
 */
package ru.solderex.LottoItem;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import ru.solderex.Security.Credentials;

public class SearchParamsTest {

    @Test
    public void drawRangeIsAddedAsAQueryOrAppendedToOne() {
        SearchParams sp = new SearchParams();
        // With no range set, only the mode is sent.
        assertEquals("?mode=draw", sp.getParams("http://host/archive"));
        sp.setFirstDraw(41);
        sp.setLastDraw(485);
        assertEquals("?firstDraw=41&lastDraw=485&mode=draw", sp.getParams("http://host/archive"));
        // This address already has a query after '?', so the parameters start with '&'.
        assertEquals("&firstDraw=41&lastDraw=485&mode=draw", sp.getParams("http://host/draws?lotto=7x49"));
        // An empty first draw drops the whole range, the last draw included.
        sp.setFirstDraw("");
        assertEquals("?mode=draw", sp.getParams("http://host/archive"));
    }

    @Test
    public void storedCredentialsReachTheServerAsTyped() throws Exception {
        // Credentials is a shared singleton, so the finally block empties it again.
        Credentials c = Credentials.getInstance();
        c.setEmail("ivan+loto@mail.ru");
        c.setPwd("p&ss=7 49");
        try {
            String query = new SearchParams().getParams("http://host/archive");
            Map<String, String> got = new HashMap<>();
            // Pairs are split on '&' and each at its first '='; the password's '&', '=' and space,
            // and the email's '+', come back intact only if SearchParams escaped them.
            for (String pair : query.substring(1).split("&"))
                got.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            assertEquals("ivan+loto@mail.ru", got.get("email"));
            assertEquals("p&ss=7 49", got.get("pwd"));
        } finally {
            c.setEmail("");
            c.setPwd("");
        }
    }
}
