/*
 * Tests grid placement on a two-by-two talent map saved once for activity 31: performance picks
 * the column and potential the row, each split at 50. Each test fills the two maps by person id
 * and checks the positions returned for map "map".
 */
package kd.tdc.oatr.mservice;

import static java.util.Collections.singletonMap;
import static kd.tdc.oatr.mservice.Rows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.hr.hbp.common.mservice.HRMServiceResult;

class ReviewPositionServiceTest {
    /**
     * JUnit Jupiter creates a new instance for each test method by default, so these maps start
     * empty in every test, while the grid rows saved by the static setup stay.
     */
    private final Map<Long, Object> performance = new HashMap<>();
    private final Map<Long, Object> potential = new HashMap<>();

    @BeforeAll
    static void saveTwoByTwoTalentMap() {
        String[] grids = {"low-low", "high-low", "low-high", "high-high"};
        for (int i = 0; i < 4; i++) {
            // i = 0..3 gives (x, y) = (0, 0), (50, 0), (0, 50), (50, 50), matching low-low,
            // high-low, low-high, high-high; each grid covers [x, x + 50) by [y, y + 50), with ids
            // 31 to 34.
            long x = i % 2 * 50L;
            long y = i / 2 * 50L;
            save("oatr_talentmapgrid", 31L + i, "activity", 31L, "talentmap", "map", "grid", grids[i],
                    "xdimension", "performance", "xmin", x, "xmax", x + 50, "ydimension", "potential", "ymin", y, "ymax", y + 50);
        }
    }

    private HRMServiceResult position() {
        Map<String, Map<Long, Object>> data = new HashMap<>();
        data.put("performance", performance);
        data.put("potential", potential);
        return new ReviewPositionService().getReviewGridPosition(data, 31L);
    }

    @Test
    void placesEachPersonInTheirGrid() {
        performance.put(1L, 20L);
        potential.put(1L, 30L);
        // Person 2 has 75.5 in [50, 100) and 10 in [0, 50), hence high-low; person 3's 99.9 stays
        // below the upper bound 100, hence high-high.
        performance.put(2L, 75.5);
        potential.put(2L, 10L);
        performance.put(3L, 60L);
        potential.put(3L, 99.9);
        Map<Long, String> expected = new HashMap<>();
        expected.put(1L, "low-low");
        expected.put(2L, "high-low");
        expected.put(3L, "high-high");
        assertEquals(singletonMap("map", expected), position().getData());
    }

    @Test
    void gridRules() {
        // 50 is the low column's upper bound, so person 4 falls in the high one; person 5 lacks potential.
        performance.put(4L, 50L);
        potential.put(4L, 49.99);
        performance.put(5L, 10L);
        assertEquals(singletonMap("map", singletonMap(4L, "high-low")), position().getData());
        // A value that is not a number is expected to fail the whole call with a message rather
        // than just leave person 5 out.
        potential.put(5L, "high");
        HRMServiceResult notANumber = position();
        assertFalse(notANumber.getSuccess());
        assertNotNull(notANumber.getMessage());
    }
}
