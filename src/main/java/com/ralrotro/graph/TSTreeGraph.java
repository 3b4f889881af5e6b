/*
 * Graph that builds every edge as a TSTreeEdge and can check that its nodes form a forest:
 * checkInvariants collects root nodes, walks each tree depth-first, then resets all visited flags
 * so later checks start clean.
 */
package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSSystem;

import java.util.Iterator;
import java.util.List;

public class TSTreeGraph extends TSGraph
{
	
	
	public TSTreeGraph()
	{
		super();
		init();
	}

	protected void init()
	{
	}

	protected void finalize()
	{
		TSSystem.tsAssert(isOwned());

		emptyTopology();
	}

    public void copy(Object obj)
    {
        TSSystem.tsAssert(this != obj);

        // TSGraph.copy resets the lists first, so the copy does not merge into old nodes and
        // edges.
        super.copy(obj);
    }
    
    /**
     * edgeKind is ignored; both overloads make tree edges.
     */
    protected TSEdge newEdge(int edgeKind)
    {
        return new TSTreeEdge();
    }

    protected TSEdge newEdge()
    {
        return new TSTreeEdge();
    }

    void debugOutput(boolean debug)
    {
    }

	/**
	 * Asserts on a node seen before, so a node reachable by two paths fails; flags stay set for
	 * checkInvariants to clear.
	 */
	public void checkTreeInvariant(TSNode node)
	{
		TSSystem.tsAssert(!node.isVisited());
		node.setVisited(true);
		List outEdges = node.outEdges();
		for (Iterator itr = outEdges.listIterator(); itr.hasNext();)
		{
			TSEdge edge = (TSEdge) itr.next();
			checkTreeInvariant(edge.getTargetNode());
		}
	}

	public void checkInvariants()
	{
		List roots = buildListOfRoots();

		for (Iterator itr = roots.listIterator(); itr.hasNext();)
		{
			TSNode node = (TSNode) itr.next();
			checkTreeInvariant(node);
		}

		setAllNodesVisited(false);
	}

	List buildListOfRoots()
	{
		TSDList listOfRoots = new TSDList();

		Iterator itr = nodes().iterator();
		for ( ; itr.hasNext(); )
		{
			TSNode node = (TSNode)itr.next();
			if (node.isRoot())
				listOfRoots.add(node);
		}

		return (listOfRoots);
	}

};
