package ru.solderex.LottoItem;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchParamsTest {

    @Test
    public void drawRangeIsAddedAsAQueryOrAppendedToOne() {
        SearchParams sp = new SearchParams();
        assertEquals("?mode=draw", sp.getParams("http://host/archive"));
        sp.setFirstDraw(41);
        sp.setLastDraw(485);
        assertEquals("?firstDraw=41&lastDraw=485&mode=draw", sp.getParams("http://host/archive"));
        assertEquals("&firstDraw=41&lastDraw=485&mode=draw", sp.getParams("http://host/draws?lotto=7x49"));
        sp.setFirstDraw("");
        assertEquals("?mode=draw", sp.getParams("http://host/archive"));
    }
}
