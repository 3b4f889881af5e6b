/*
 * Exposes TSDList's cell operations to graph code: values or existing cells can be added at either
 * end, removed, or fetched by position, and value inserts first wrap the object in a new
 * TSDListCell.
 */
package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSDListCell;

public class CellList extends TSDList
{
	public TSDListCell firstCell()
	{
		return super.firstCell();
	}

	public TSDListCell lastCell()
	{
		return super.lastCell();
	}

	/**
	 * Inserts the object on the head of this list 
	 */
	protected TSDListCell prependValue( Object anObject )
	{
		return super.insertCell(null,new TSDListCell(anObject));
	}

	/**
	 * Appends the object to the tail of this list 
	 */
	protected TSDListCell appendValue( Object anObject )
	{
		return super.insertCell(super.lastCell(),new TSDListCell(anObject));
	}

  /**
   * A null neighbor places the cell at the head, as in prependValue.
   */
  protected TSDListCell prependCell(TSDListCell cell)
  {
    return super.insertCell(null, cell);
  }

  protected TSDListCell appendCell(TSDListCell cell)
  {
    return super.insertCell(super.lastCell(), cell);
  }

  protected TSDListCell removeCell(TSDListCell cell)
  {
    return super.removeCell(cell);
  }

  protected TSDListCell cellInPosition(int position)
  {
    return super.cellInPosition(position);
  }
}
