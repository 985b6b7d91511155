package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.solderex.Common.ISecurity;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;

public class StartTest extends AppTestBase {

    @Test
    public void splashCreatesEveryTableFromTheAssetScripts() {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        DBStat db = DBStat.getInstance(DBStat.context);
        assertEquals(ISQLConstants.Table2Create.length, db.getScalarIntValueFromStatment(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')"));
        assertEquals(1, db.getCountFromTable("[IDS]"));
        assertEquals(ISecurity.INDEX_CLIENTFREE, GlobalContext.getSECINDEX());
    }
}
