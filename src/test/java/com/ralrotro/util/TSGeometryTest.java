/*
 * Unit tests for the geometry helpers: mutable and constant points, sizes, rectangles, segments
 * and spacings, plus the world-to-device and exponent transforms. Each test builds values, changes
 * them through setters, then checks the results against hand-worked numbers. The asserts fix that
 * y grows upward, so a rectangle's top is its larger y.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TSGeometryTest
{
    /**
     * Compares both coordinates within 1e-9, so rounding in derived points does not fail a test.
     */
    private static void assertPoint(double x, double y, TSConstPoint p)
    {
        assertEquals(x, p.getX(), 1e-9);
        assertEquals(y, p.getY(), 1e-9);
    }

    @Test
    public void pointsSizesAndRects()
    {
        TSPoint p = new TSPoint();
        p.setLocation(3, 4);
        p.moveBy(new TSSize(1, 1));
        p.setX(p.getX() * 2);
        // (3, 4) moved by (1, 1) gives (4, 5), then x doubled gives 8.
        assertPoint(8, 5, p);
        assertEquals(5.0, new TSConstPoint(0, 0).distance(3, 4), 1e-9);

        TSRect r = new TSRect();
        // The asserts expect the corners sorted, so left 2 and right 10 come out ordered and top
        // is the larger y, 8.
        r.setBounds(10, 8, 2, 4);
        assertEquals(2, r.getLeft(), 0);
        assertEquals(10, r.getRight(), 0);
        assertEquals(8, r.getTop(), 0);
        assertEquals(4, r.getBottom(), 0);
        r.setLeft(0);
        r.setTop(10);
        r.setSize(new TSSize(20, 2));
        // setSize keeps the centre (5, 7): width 20 and height 2 give x from -5 to 15 and y from 6
        // to 8.
        assertEquals(new TSConstRect(-5, 6, 15, 8), r);
        // The point lies above the top of 8, so merging grows the rectangle and returns true.
        assertTrue(r.merge(new TSConstPoint(0, 20)));
        assertEquals(20, r.getTop(), 0);

        TSConstRect a = new TSConstRect(0, 0, 10, 10);
        TSConstRect b = new TSConstRect(5, 5, 20, 8);
        assertEquals(new TSConstRect(5, 5, 10, 8), a.intersection(b));
        assertEquals(new TSConstRect(0, 0, 20, 10), a.union(b));
        // x from 11 to 12 does not meet 0 to 10, so there is no overlap and the result is null.
        assertNull(a.intersection(new TSConstRect(11, 0, 12, 1)));
        // Points on the edge count as inside.
        assertTrue(a.contains(10, 0));
        assertFalse(a.contains(b));
        assertTrue(a.union(b).contains(b));
        assertEquals(TSConstRect.INSIDE, a.outcode(5, 5));
        // y 11 is above the top of 10, so it gives OUT_TOP, and -1 gives OUT_BOTTOM on the next
        // line.
        assertEquals(TSConstRect.OUT_LEFT | TSConstRect.OUT_TOP, a.outcode(-1, 11));
        assertEquals(TSConstRect.OUT_RIGHT | TSConstRect.OUT_BOTTOM, a.outcode(11, -1));

        // equal values find each other as hash keys
        Set keys = new HashSet(Arrays.asList(new TSConstPoint(1, 0), new TSConstSize(1, 2),
            new TSConstRect(0, 0, 1, 1), new TSConstSegment(0, 0, 1, 1), new TSConstSpacing(1, 2)));
        // -0.0 must match the 0 used in the key, and a mutable value must find an equal constant
        // one, so equality and hashing have to agree across both kinds.
        assertTrue(keys.contains(new TSPoint(1, -0.0)));
        assertTrue(keys.contains(new TSSize(1, 2)));
        assertTrue(keys.contains(new TSRect(0, 0, 1, 1)));
        assertTrue(keys.contains(new TSSegment(0, 0, 1, 1)));
        assertTrue(keys.contains(new TSSpacing(1, 2)));
    }

    @Test
    public void segmentIntersections()
    {
        TSSegment s = new TSSegment();
        s.setLine(0, 0, 4, 4);
        assertPoint(2, 2, s.intersection(0, 4, 4, 0));
        // Touching only at the shared end (4, 4) still counts as an intersection.
        assertPoint(4, 4, s.intersection(4, 4, 8, 0));
        // The line (1, 0)-(5, 4) is parallel to y = x and never meets it.
        assertNull(s.intersection(1, 0, 5, 4));
        // The infinite lines meet at (5, 5), which lies past the end (4, 4), so the result is
        // null.
        assertNull(s.intersection(5, 5, 6, 3));
        assertTrue(s.contains(1, 1));
        assertFalse(s.contains(5, 5));

        // overlaps on one line, where neither end of the second lies in the first
        TSConstSegment h = new TSConstSegment(0, 0, 10, 0);
        assertTrue(h.contains(h.intersection(-5, 0, 20, 0)));
        assertTrue(h.contains(h.intersection(12, 0, 5, 0)));
        TSConstSegment v = new TSConstSegment(0, 0, 0, 10);
        TSConstPoint pv = v.intersection(0, 12, 0, 5);
        assertTrue(v.contains(pv));
        assertTrue(new TSConstSegment(0, 12, 0, 5).contains(pv));
        TSConstSegment falling = new TSConstSegment(0, 4, 4, 0);
        // Both segments lie on y = 4 - x and overlap only for x from 2 to 4.
        TSConstPoint pf = falling.intersection(2, 2, 6, -2);
        assertTrue(falling.contains(pf));
        assertTrue(new TSConstSegment(2, 2, 6, -2).contains(pf));
    }

    @Test
    public void outerSizeOfSpacings()
    {
        // The expected values fit inner / (1 - sum of the second values / 1000) plus the first
        // values: 90 / 0.9 = 100, and argument order does not matter.
        assertEquals(100.0, TSSpacing.calculateOuterSize(new TSSpacing(0, 0), new TSSpacing(0, 100), 90), 1e-6);
        assertEquals(100.0, TSSpacing.calculateOuterSize(new TSSpacing(0, 100), new TSSpacing(0, 0), 90), 1e-6);
        // 2 / 1000 leaves 0.998, so 4 grows to 4 / 0.998.
        assertEquals(4 / 0.998, TSSpacing.calculateOuterSize(new TSSpacing(0, 2), new TSSpacing(0, 0), 4), 1e-6);
        // With no second values, the first values just add: 10 + 3 + 7 = 20.
        assertEquals(20.0, TSSpacing.calculateOuterSize(new TSSpacing(3, 0), new TSSpacing(7, 0), 10), 1e-6);
        // A negative inner size gives 0.
        assertEquals(0.0, TSSpacing.calculateOuterSize(new TSSpacing(), new TSSpacing(), -1), 0);
    }

    @Test
    public void worldAndDeviceTransform()
    {
        TSTransform t = new TSTransform(new Rectangle(0, 0, 200, 100));
        // The 100 by 100 world fits the device height of 100 at scale 1 and is centred in the
        // width of 200, so world x is shifted by 50.
        t.fitToDevice(new TSConstRect(0, 0, 100, 100));
        assertEquals(1.0, t.getScaleX(), 1e-9);
        assertEquals(new Point(100, 50), t.pointToDevice(50, 50));
        assertPoint(50, 50, t.pointToWorld(new Point(100, 50)));
        // x 10 + 50 = 60; y is flipped, so the world top 20 becomes device y 100 - 20 = 80.
        assertEquals(new Rectangle(60, 80, 20, 10), t.boundsToDevice(new TSConstRect(10, 10, 30, 20)));
        assertEquals(new TSConstRect(10, 10, 30, 20), t.boundsToWorld(t.boundsToDevice(new TSConstRect(10, 10, 30, 20))));

        // Zoom 2 halves the scale, so the world view spans 200 / 0.5 = 400, and the centre stays
        // put.
        t.setZoomLevel(2);
        assertEquals(0.5, t.getScaleX(), 1e-9);
        assertEquals(400, t.getWorldBounds().getWidth(), 1e-9);
        assertEquals(new Point(100, 50), t.pointToDevice(50, 50));
        t.moveWorldBy(10, 0);
        // Moving the world by 10 units at scale 0.5 shifts the point by 5 pixels.
        assertEquals(new Point(95, 50), t.pointToDevice(50, 50));
        // 10 pixels at scale 0.5 are 20 world units.
        assertEquals(20, t.widthToWorld(10), 1e-9);
    }

    @Test
    public void expTransforms()
    {
        TSExpTransform t1 = new TSExpTransform();
        t1.setScale(2);
        t1.setOffsetX(1);
        t1.setOffsetY(1);
        TSExpTransform t2 = new TSExpTransform();
        t2.setScale(3);
        t2.setOffsetX(4);
        t2.setOffsetY(4);

        TSPoint p = new TSPoint();
        t1.transformPoint(new TSConstPoint(5, 6), p);
        // x = 2 * 5 + 1 = 11, y = 2 * 6 + 1 = 13.
        assertPoint(11, 13, p);
        // The same object serves as source and target, so the inverse has to work in place.
        t1.inverseTransformPoint(p, p);
        assertPoint(5, 6, p);

        // The asserts expect t2 to be applied first: scale 3 * 2 = 6 and offset 2 * 4 + 1 = 9, so
        // 1 maps to 15.
        TSExpTransform c = TSExpTransform.compose(t1, t2);
        assertEquals(t1.transformX(t2.transformX(1)), c.transformX(1), 1e-9);
        assertEquals(6 * 1 + 9, c.transformY(1), 1e-9);
    }
}
