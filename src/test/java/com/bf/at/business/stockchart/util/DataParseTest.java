package com.bf.at.business.stockchart.util;

import com.bf.at.AppTestBase;

import com.bf.at.business.stockchart.bean.KLine;
import com.bf.at.business.stockchart.bean.TimeSharingPlan;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chart rules, fed with the JSON the quote server sends. */
public class DataParseTest extends AppTestBase {
    private static final float E = 1e-4f;

    private static KLine kline(float... closes) {
        StringBuilder dates = new StringBuilder();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < closes.length; i++) {
            String sep = i == 0 ? "" : ",";
            dates.append(sep).append("\"2026-12-17 10:").append(String.format("%02d", i)).append(":00\"");
            rows.append(sep).append("[").append(closes[i] - 1).append(",").append(closes[i]).append(",")
                    .append(closes[i] - 2).append(",").append(closes[i] + 1).append("]");
        }
        return new Gson().fromJson("{\"code\":200,\"data\":{\"dateList\":[" + dates + "],\"dataList\":[" + rows + "]}}", KLine.class);
    }

    @Test
    public void minutesSkipGapsAndWidenTheRangeOnlyWhenAMoveEscapesIt() {
        TimeSharingPlan plan = new Gson().fromJson("{\"code\":200,\"data\":{\"open\":\"2026-12-17 09:00\","
                + "\"close\":\"2026-12-17 15:00\",\"dateList\":[\"09:00\",\"09:01\",\"09:02\",\"09:03\"],"
                + "\"dataList\":[10.5,-1,10.6,10.7]}}", TimeSharingPlan.class);
        DataParse parse = new DataParse();
        parse.parseMinutes(plan, 10);

        assertEquals(3, parse.getmDatas().size());
        assertNull(parse.getmDatas().get(1));
        assertEquals(0.07f, parse.getmDatas().get(3).percent, E);
        assertEquals(10.91f, parse.getMax(), E);
        assertEquals(9.09f, parse.getMin(), E);
        assertEquals(-0.091f, parse.getPercentMin(), E);
    }

    @Test
    public void aFlatDayGetsATwoPercentRange() {
        TimeSharingPlan plan = new Gson().fromJson("{\"data\":{\"dateList\":[\"09:00\",\"09:01\"],"
                + "\"dataList\":[10,10]}}", TimeSharingPlan.class);
        DataParse parse = new DataParse();
        parse.parseMinutes(plan, 10);
        assertEquals(10.2f, parse.getMax(), E);
        assertEquals(0.02f, parse.getPercentMax(), E);
    }

    @Test
    public void klineIndicators() {
        DataParse parse = new DataParse();
        parse.calculate(kline(1, 2, 3, 4, 5, 6));

        assertEquals("12-17 10:05", parse.getmKdatas().get(5).date);
        assertEquals(5f, parse.getmKdatas().get(5).open, E);
        assertEquals(1f / 5, parse.getmKdatas().get(5).zhangfu, E);
        // MA5 rolls over the last five closes; before the window fills it averages what there is.
        assertEquals(4f, parse.getmaDatas().get(5).ma5, E);
        assertEquals(3.5f, parse.getmaDatas().get(5).ma10, E);
        // Both EMAs start at the first close, so MACD starts at 0.
        assertEquals(0f, parse.getMacdDatas().get(0).MACDs, E);
        assertEquals(1f * 11 / 13 + 2f * 2 / 13, parse.getemaDatas().get(1).ema1, E);
        assertEquals(parse.getMacdDatas().get(5).eMA12, parse.getemaDatas().get(5).ema1, E);
        // Every close rises, so the RSI is 100; the first bar has none.
        assertEquals(0f, parse.getRsiDatas().get(0).rsi1, E);
        assertEquals(100f, parse.getRsiDatas().get(5).rsi1, E);
        // The first BOLL bar has no bands; later ones lie around MA20.
        assertTrue(Float.isNaN(parse.getBollDatas().get(0).up));
        assertEquals(parse.getmaDatas().get(5).ma20, parse.getBollDatas().get(5).mb, E);
        assertTrue(parse.getBollDatas().get(5).up > parse.getBollDatas().get(5).mb);
        // KDJ: the RSV places the close in the running low-high range (bar 0: low -1, high 2, close 1).
        assertEquals(200f / 3, parse.getKdjDatas().get(0).rSV, E);
        // KDJ: J = 3K - 2D.
        assertEquals(3 * parse.getKdjDatas().get(5).Ks - 2 * parse.getKdjDatas().get(5).Ds,
                parse.getKdjDatas().get(5).Js, E);
    }
}
