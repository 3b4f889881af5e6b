package com.ralrotro.graph;

/**
 * Edge of a forest: it connects only when the result stays a set of trees.
 */
public class TSTreeEdge extends TSEdge
{
	protected TSTreeEdge()
	{
		super();

		init();
	}

	private void init()
	{
	}

	protected void finalize()
	{
	}
    
	protected void connect()
    {
        // Already connected edges, or ends that refuse connection, leave the edge disconnected
        // without error.
        if (isConnected() || (!canConnect(sourceNode)) || (!canConnect(targetNode)))
        {
          return;
        }

        // Walk up from the source node to the root of its tree.
        TSNode root;
        for (root = sourceNode; !root.isRoot(); root = root.inEdge().getSourceNode())
        {}

        // Only connect a root of another tree, so no cycle is formed.
        if (targetNode.isRoot() && (root != targetNode))
            super.connect();
    }

	/**
	 * The edge is disconnected before the end changes and then reconnected only if it was
	 * connected, so the tree check runs again against the new end.
	 */
	public void setSourceNode(TSNode node)
	{
		boolean wasConnected = isConnected();
		disconnect();
		super.setSourceNode(node);
		if (wasConnected)
			connect();
	}
	
	public void setTargetNode(TSNode node )
	{
		boolean wasConnected = isConnected();
		disconnect();
		super.setTargetNode(node);
		if (wasConnected)
			connect();
	}

};
