package com.ralrotro.util;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * It represents the default implementation of the ListIterator interface for
 * Double Linked List classes. It throws a RuntimeException when the change
 * count of the list and the change count expected by the iterator are not
 * equal.
 *
 */
class TSDListIterator implements ListIterator{ 
    
    /**
     * Control parameter used to throw exceptions.
     */
    long expectedChangeCount;
    
    /**
     * This is the message that is thrown when add, remove, or set method is
     * called without first calling either the next, or the previous method.
     */
    static final String NO_CALL_MESSAGE = "No next() or previous() calls were made after the iterator initialization or remove() operations";
    
    /**
     * This the list the interator is based.
     */
    TSDList list; 
    
    /**
     * This is the next cell of the list from the current cursor position.
     */
    TSDListCell nextCell;
    
    /**
     * This is the previus cell of the list from the current cursor postion.
     */
    TSDListCell prevCell;
    
    /**
     * This is the cell that was last visited.
     */
    TSDListCell lastReturned;
    
    /**
     * This is the current position of the cursor in the iteration.
     */
    int cursor;
    
    /**
     * Standard empty constructor.
     */
    public TSDListIterator(){      
        initialize(null, 0);
    }
    
    /**
     * Standard constructor with initializing parameters.
     * @param list
     * @param position
     */
    public TSDListIterator(TSDList list, int position){
        initialize(list,position);
    }
    
    /**
     * Initializes a new iterator.
     * @param list
     * @param position
     */
    public void initialize(TSDList list, int position){
        this.list = list;
        if (list == null){
            cursor = 0;
        }
        else{
        	
        	// Position may equal size, which places the cursor after the last element.
        	if(position < 0 || position >list.size())
        	{
				throw new IndexOutOfBoundsException(Integer.toString(position));
				
			}
        	
            cursor = position;
            
            // At the end there is no next cell; the previous cell is the last one.
            if(position == list.size()){
                nextCell = null;
                prevCell = list.lastCell();
            }
            else if(position == 0){
                nextCell = this.list.firstCell();
                prevCell = null;
            }
            else{
                // Interior positions locate the cell and take its predecessor as the previous
                // cell.
                nextCell = this.list.cellInPosition(position);
                prevCell = nextCell.getPrevious();
            }
                
            // Snapshot of the list change count; any later change not made through this iterator
            // trips checkConcurrentModification.
            expectedChangeCount = list.changeCount();
        }
        lastReturned = null;
    }

    /**
     * This is part of the ListIterator interface.
     */
    public Object next(){
        
        // hasNext also checks for concurrent modification, so next needs no separate check.
        if (!hasNext()){
            throw new NoSuchElementException();
        }
        prevCell = nextCell;
        nextCell = nextCell.getNext();
        cursor++;
        return (lastReturned = prevCell).getObject();
    }

    /**
     * This is part of the ListIterator interface.
     */
    public Object previous(){
    	checkConcurrentModification();
    	
    	if(!hasPrevious()){
    		throw new NoSuchElementException();
    	}
    	nextCell = prevCell;
    	prevCell = prevCell.getPrevious();
    	cursor--;
    	return (lastReturned = nextCell).getObject();
    }

    /**
     * This is part of the ListIterator interface.
     */
    public boolean hasNext(){
    	checkConcurrentModification();
        // A null list always reports no next element.
        return (list != null && cursor < list.size());
    }

    /**
     * This is part of the ListIterator interface.
     */
    public boolean hasPrevious(){
    	checkConcurrentModification();
    	return (cursor > 0);
    }

    /**
     * This is part of the ListIterator interface.
     */
    public int nextIndex(){
    	return cursor;
    }

    /**
     * This is part of the ListIterator interface.
     */
    public int previousIndex(){
    	return cursor - 1;
    }

    /**
     * This is part of the ListIterator interface.
     */
    public void add(Object o){
    	checkConcurrentModification();
        // Unlike ListIterator, adding requires a prior next or previous call.
        if(lastReturned == null){
            throw new IllegalStateException(NO_CALL_MESSAGE);
        }
        // The new element goes before the cursor: a following next() is unaffected.
        prevCell = list.insertObject(prevCell, o);
        cursor++;
        // As in ListIterator, remove or set right after add is refused.
        lastReturned = null;
        // The iterator's own change is counted so its snapshot keeps matching the list.
        expectedChangeCount++;
    }

    /**
     * This is part of the ListIterator interface.
     */
    public void remove(){
        checkConcurrentModification();
        if(lastReturned == null){
            throw new IllegalStateException(NO_CALL_MESSAGE);
        }
        else if(lastReturned == nextCell){
            nextCell = nextCell.getNext();
        }
        else{
            // After next, the removed cell is behind the cursor, so the cursor moves back by one.
            prevCell = prevCell.getPrevious();
            cursor--;
        }
        list.removeCell(lastReturned);
        expectedChangeCount++;
        // Cleared so a second remove or set without moving throws.
        lastReturned = null;
    }

    /**
     * This is part of the ListIterator interface.
     */
    public void set(Object o){
    	checkConcurrentModification();
        if(lastReturned == null){
            throw new IllegalStateException(NO_CALL_MESSAGE);
        }
        lastReturned.setObject(o);
    }
    
    /**
     * Checks that the list was not modified outside of this iterator.
     */
    void checkConcurrentModification(){
    	// A null list, as left by the empty constructor, skips the check.
    	if(list!=null && expectedChangeCount != list.changeCount())
    	{
			throw new RuntimeException("Concurrent Modification Exception");
		}
    }
}//end TSDListIterator
