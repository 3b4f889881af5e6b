package com.ralrotro.graph;

import com.ralrotro.util.TSDListCell;

/**
 * The list of the graphs owned by a graph manager.
 */
public class TSGraphList extends CellList
{
	/**
	 * Appends the graph to the tail of this list and returns its new cell.
	 */
	public TSDListCell appendGraph( TSGraph graph )
	{
		// The order of this list is the order in which graphs were appended.
		return appendValue( graph );
	}
}
