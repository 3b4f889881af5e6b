package com.ralrotro.graph;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TSGraphManagerTest
{
    @Test
    public void userAndUtilityObjectsOfIntergraphEdges()
    {
        TSGraphManager gm = TSGMFTest.sample();
        TSEdge ie = (TSEdge) gm.intergraphEdges().get(0);
        assertFalse(gm.userObjectInUse());
        assertFalse(gm.utilityObjectInUse());

        ie.setUserObject("u");
        ie.setUtilityObject("v");
        assertTrue(gm.userObjectInUse());
        assertTrue(gm.utilityObjectInUse());

        gm.nullifyUserObject();
        gm.nullifyUtilityObject();
        assertNull(ie.getUserObject());
        assertNull(ie.getUtilityObject());
        assertFalse(gm.userObjectInUse());
        assertFalse(gm.utilityObjectInUse());
    }
}
