package com.ralrotro.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Implements a doubly linked list interface to a Collection.
 * This class implements all the methods of Collection, and List, in particular.
 * The following should be noted when using this class.
 * <ol>
 * <li> unlike Vector, access methods are not synchronized. If you use methods in
 * a multi-threaded environment, you are expected to synchronize them when necessary.
 * <li> as an extension of this class, <code>cellInPosition(int)</code> has been added
 * to do the index position search. It starts from the beginning or end
 * depending on which is closer to the index position supplied.
 * <li> this class is serializable.
 * <li> use of the protected members could cause the list to become corrupted. So
 * do not use them unless you know what you are doing.
 * </ol>
 */
public class TSDList implements List, Serializable {
    /**
     * Invariant: length counts the cells from head to tail, and head and tail are null exactly
     * when length is 0. All four fields are transient; writeObject and readObject carry the
     * contents.
     */
    transient int                  length;
    transient TSDListCell head;
    transient TSDListCell tail;
    /**
     * Incremented by insertCell, removeCell and clear. set() leaves it alone because replacing an
     * element keeps the links.
     */
    transient long                changeCount = 0;

    /**
     * Returns the value of the first element in the list.
     * An exception is thrown if none exists.
     */
    public Object getFirst() {
        if(length <= 0) {
            throw new NoSuchElementException();
        }

        return head.getObject();
    }

    /**
     * Returns the value of the last element in the list.
     * An exception is thrown if none exists.
     */
    public Object getLast() {
        if(length <= 0) {
            throw new NoSuchElementException();
        }

        return tail.getObject();
    }

    /**
     * Constructs an empty list.
     */
    public TSDList() {
        tail = null;
        head = null;
        length = 0;
    }

    /**
     * Constructs a list containing the Collection's elements in
     * the order they are returned by the iterator.
     */
    public TSDList(Collection c) {
        tail = null;
        head = null;
        length = 0;
        // A null collection leaves the list empty.
        addAll(c);
    }

    /**
     * Returns the number of elements in this list.
     */
    public int size() {
        return length;
    }

    /**
     * Returns the element at the specified position in this list.
     * Throws unchecked IndexOutOfBoundsException when index is invalid.
     */
    public Object get(int index) throws IndexOutOfBoundsException {
        // Checked here because cellInPosition returns null for an invalid index.
        if((index < 0) || (index >= length)) {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }

        return cellInPosition(index).getObject();
    }

    /**
     * Removes the element at the specified position in this list.
     * If it exists, remove() returns the removed object previously
     * at the specified position. Shifts any subsequent elements
     * to the left (subtracts one from their indices). Throws
     * unchecked IndexOutOfBoundsException when index is invalid.
     */
    public Object remove(int index) throws IndexOutOfBoundsException {
        if((index < 0) || (index >= size())) {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }

        TSDListCell c = cellInPosition(index);
        Object  obj = c.getObject();
        // removeCell clears the cell's owner, so the cell can later be inserted again without
        // failing the ownership assertion.
        removeCell(c);

        return obj;
    }

    /**
     * Inserts the specified element before the specified position in
     * this list. Shifts the element currently at that position (if any)
     * and any subsequent elements to the right (adds one to their indices).
     * Throws unchecked IndexOutOfBoundsException when index is invalid.
     */
    public void add(int index, Object element) {
        if((index < 0) || (index > size())) {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }

        // Index 0 passes a null predecessor, so insertCell links at the head. Index equal to size
        // appends after the tail without walking the list. Otherwise the new cell goes after cell
        // index-1; with size 4 and index 2, it goes after the cell at 1.
        if(index == 0) {
            insertObject(null, element);
        } else if(index == size()) {
            insertObject(lastCell(), element);
        } else {
            insertObject(cellInPosition(index-1), element);
        }
    }

    /**
     * Inserts the elements of the specified collection starting at the
     * specified position in this list. Shifts the element currently at
     * that position (if any) and any subsequent elements to the right
     * (increases their indices). Returns true if this list changed as
     * a result of the call, false otherwise. Throws unchecked
     * IndexOutOfBoundsException when index is invalid.
     */
    public boolean addAll(int index, Collection elements)
    {
        if((index < 0) || (index > size()))
            throw new IndexOutOfBoundsException(Integer.toString(index));

        if(elements == null)
            return false;


        // Each new cell becomes the predecessor of the next, so the elements keep the collection's
        // order. Example: [a, d] at index 1 with [b, c] gives [a, b, c, d].
        TSDListCell prevCell = null;
        if (index > 0)
            prevCell = cellInPosition(index-1);

        for(Iterator iterate = elements.iterator(); iterate.hasNext();)
            prevCell = insertObject(prevCell, iterate.next());

        // True for any non-null collection, even an empty one.
        return true;
    }

    /**
     * Returns a List view of the portion of this list between the
     * specified fromIndex, inclusive, and toIndex, exclusive.
     * Currently not implemented.
     */
    public List subList(int fromIndex, int toIndex)
    {
        if(fromIndex < 0 || fromIndex > toIndex || toIndex > size())
            throw new IndexOutOfBoundsException("[" + fromIndex + ", " +
                                                toIndex + "]");
        System.err.println ("Not implemented");
        return null;
    }

    /**
     * Replaces the element at the specified position in this list with
     * the specified element. Returns the element previously at the
     * specified position. Throws unchecked IndexOutOfBoundsException when
     * index is invalid.
     */
    public Object set(int index, Object element)
    {
        if((index < 0) || (index >= size()))
            throw new IndexOutOfBoundsException(Integer.toString(index));

        TSDListCell c = cellInPosition(index);

        Object obj = c.getObject();

        // Only the stored object changes; the links and changeCount stay as they are.
        c.setObject(element);

        return obj;
    }

    /**
     * Returns this list as an array.
     */
    public Object[] toArray()
    {
        Object array[] = new Object[Math.max(0,size())];

        int i=0;

        for(TSDListCell c = firstCell(); c != null; i++, c = c.getNext())
            array[i] = c.getObject();

        return array;
    }

    /**
     * Returns this list as an array by copying into the specified array.
     * If the previous array is not large enough, then toArray makes a new one
     */
    public Object[] toArray(Object[] array)
    {
        Object[] a = array;
        int size = size();

        // The new array has the component type of the given one, so a String[] argument yields a
        // String[].
        if(a.length < size)
            a = (Object [])Array.newInstance(array.getClass().getComponentType(), size);

        int i=0;

        for(TSDListCell c = firstCell(); c != null; i++, c = c.getNext())
            a[i] = c.getObject();

        // As the Collection contract asks, the slot after the last element is set to null. Slots
        // beyond it are untouched.
        if(a.length > size)
            a[size] = null;

        return a;
    }

    /**
     * Returns the index in this list of the first occurrence of the specified element,
     * or -1 if the list does not contain this element.
     */
    public int indexOf(Object element)
    {
        int index = 0;

        // Null is matched with ==, since equals cannot be called on null. Otherwise equals is
        // called on the argument, so stored nulls are fine.
        if(element != null)
        {
            for(TSDListCell c = head; c != null; c = c.getNext())
            {
                if(element.equals(c.getObject()))
                    return index;

                index++;
            }
        }

        else
        {
            for(TSDListCell c = head; c != null; c = c.getNext())
            {
                if(c.getObject() == null)
                    return index;

                index++;
            }
        }

        return -1;
    }

    /**
     * Returns the index in this list of the last occurrence of the specified element,
     * or -1 if the list does not contain this element.
     */
    public int lastIndexOf(Object element)
    {
        // index is decremented in step with the walk from the tail, so it always names the
        // position of c.
        int index = length - 1;

        if(element != null)
        {
            for(TSDListCell c = tail; c != null; c = c.getPrevious())
            {
                if(element.equals(c.getObject()))
                    return index;

                index--;
            }
        }

        else
        {
            for(TSDListCell c = tail; c != null; c = c.getPrevious())
            {
                if(c.getObject() == null)
                    return index;

                index--;
            }
        }

        return -1;
    }

    /**
     * Retains only the elements in this list that are contained in
     * the specified collection. In other words, removes from this
     * list all the elements that are not contained in the specified
     * collection. Returns true if this list changed as a result of
     * the call; false otherwise.
     */
    public boolean retainAll(Collection c)
    {
        boolean changed = false;

        if(c != null)
        {
            for(TSDListCell l = firstCell(), next = null; l != null; l = next)
            {
                // The successor is read before removeCell runs, because removeCell clears the
                // removed cell's next link.
                next = l.getNext();

                if(!c.contains(l.getObject()))
                {
                    removeCell(l);
                    changed = true;
                }
            }
        }

        else
        {
            // A null collection retains nothing. The list is cleared, and the result is whether it
            // had elements.
            changed = (length > 0);
            clear();
        }

        return changed;
    }

    /**
     * Adds the specified element to the end of this TSDList.
     * True, is always returned.
     */
    public boolean add(Object o) {
        // On an empty list the tail is null, so insertCell takes the head branch.
        insertObject(lastCell(), o);

        return true;
    }

    /**
     * Inserts all of the elements in the specified collection into the
     * end of this TSDList.  Returns true if and only the list was
     * modified as a result of this operation. Since insertion of
     * the collection's elements depends on the order returned by the
     * collection iterator, it is not defined what will happen if the
     * specified collection is modified during the iteration.
     */
    public boolean addAll(Collection c) {
        if(c == null)
            return false;

        Object o;

        for(Iterator iterate = c.iterator(); iterate.hasNext();)
        {
            o = iterate.next();

            insertObject(lastCell(), o);
        }

        return true;
    }

    /**
     * Clears the list of this TSDList, removing all of its elements.
     */
    public void clear() {
        tail = null;
        head = null;
        length = 0;
        ++changeCount;
    }

    /**
     * Returns true if this list contains the specified element.
     */
    public boolean contains(Object o) {
        return searchObject(o) != null;
    }

    /**
     * Returns true if this list contains all of the elements of the
     * specified collection.
     */
    public boolean containsAll(Collection c) {
        if(c == null)
            return true;

        for(Iterator iterate = c.iterator(); iterate.hasNext();)
            if(searchObject(iterate.next()) == null)
                return false;

        return true;
    }

    /**
     * Indicates whether or not this TSDList object is equal to the
     * specified object.  Returns true if the specified object is a List,
     * has the same number of elements this list, and all of the elements
     * are equal. Element order also determines equality.
     */
    public boolean equals (Object o)
    {
        if((o == null) || !(o instanceof List))
            return false;

        List l = (List)o;

        // Sizes are compared first, so the second iterator cannot run out inside the loop.
        if (l.size() != size())
            return false;

        Iterator iterate = iterator(),
                 iterate2 = l.iterator();

        while(iterate.hasNext())
        {
            Object obj1 = iterate.next(),
                    obj2 = iterate2.next();

            if(obj1 == null) {
                if(obj2 != null)
                    return false;
            }
            else if(!obj1.equals(obj2))
                return false;
        }

        return true;
    }

    /**
     * Returns the hashCode of the list, which is calculated as
     * java.util.List defines it, so it matches that of an equal list.
     */
    public int hashCode()
    {
        int hashCode = 1;

        // Element order counts, and a null element adds 0, as in any other List.
        for(TSDListCell c = firstCell(); c != null; c = c.getNext())
            hashCode = 31 * hashCode +
                (c.getObject() == null ? 0 : c.getObject().hashCode());

        return hashCode;
    }

    /**
     * Returns a string representation of this list's elements.
     */
    public String toString()
    {
        String string = "";

        // Element strings are joined with no separator, and nulls are skipped. Example: [1, null,
        // 23] gives "123".
        for(TSDListCell c = firstCell(); c != null; c = c.getNext())
            if(c.getObject() != null)
                string += c.getObject().toString();

        return string;
    }

    /**
     * Returns true if this list contains no elements.
     */
    public boolean isEmpty() {
        return(length <= 0);
    }

    /**
     * Returns an Iterator over the elements in this list in proper sequence.
     */
    public Iterator iterator()
    {
        return new TSDListIterator (this, 0);
    }

    /**
     * Returns a list iterator over the elements in this list in proper sequence.
     */
    public ListIterator listIterator() {
        return new TSDListIterator (this, 0);
    }

    /**
     * Returns a list iterator over the elements in this list in proper sequence,
     * beginning at the specified position.
     * The specified index indicates the first element that would be returned by an
     * initial call to Iterator.next. An initial call to Iterator.previous would
     * return the element with the specified index minus one.
     *
     * @throws IndexOutOfBoundsException - if index is out of range (index < 0 ||
     * index > list.size()).
     */
    public ListIterator listIterator(int index)
    {
        // An index equal to length is accepted and starts past the last element.
        if(index < 0 || index > length)
            throw new IndexOutOfBoundsException(Integer.toString(index));

        return new TSDListIterator (this, index);
    }

    /*
     * Order of elements in list is retained.
     */
    public boolean remove(Object o)
    {
        TSDListCell c = null;

        // searchObject finds the first match, so only the first occurrence is removed.
        if((c = searchObject(o)) == null)
            return false;

        removeCell(c);

        return true;
    }

    /**
     * Removes all this collection's elements that are also contained in the
     * specified collection. After this call returns, this collection will contain
     * no elements in common with the specified collection.
     */
    public boolean removeAll(Collection c) {
        if(c == null)
            return false;

        boolean changed = false;

        // Every occurrence of each element goes, not only the first.
        for(Iterator iterate = c.iterator(); iterate.hasNext();)
        {
            Object o = iterate.next();
            while(remove(o))
                changed = true;
        }

        return changed;
    }

    /**
     * Used for indexing a list.
     * Returns the node at the specified index in the given list.
     * If the index is invalid, null is returned.
     */
    protected TSDListCell cellInPosition(int position)
    {
        // Returns null for an invalid index; the public callers check bounds first.
        if((0 > position) || (position >= size()))
            return null;

        // Positions in the back half are reached from the tail. Example: with size 5, position 3
        // gives 7 > 5, so one step back from the tail. Position 2 gives 5, not > 5, so two steps
        // forward from the head.
        TSDListCell c = null;

        /**
         * The following is an optimization to perform the search from the
         * beginning or from the end based on the closeness of the index to
         * the element.
         */
        if((2*position + 1) > size())
        {
            c = lastCell();

            for(int i=size()-1; i > position; i--)
                c = c.getPrevious();
        }

        else
        {
            c = firstCell();

            for(int i=0; i < position; i++)
                c = c.getNext();
        }

        return c;
    }

    /**
     * Returns the number of times the list has been structurally modified.
     * Structural modifications are those that change the size of the list,
     * or otherwise perturb it in such a manner that iterations in progress
     * may yield incorrect results.
     */
    public long changeCount() {
        return changeCount;
    }

    /**
     * Returns the first cell in the list.
     */
    protected TSDListCell firstCell() {
        return head;
    }

    /**
     * Sets the first element.
     * This function does not insert a new cell unto the list.
     */
    protected TSDListCell firstCell(TSDListCell cell)
    {
        // Only the head pointer changes; the caller keeps the links and length consistent.
        head = cell;
        return cell;
    }

    /**
     * Returns the last cell in the list.
     */
    protected TSDListCell lastCell() {
        return tail;
    }

    /**
     * Sets the last element.
     * This function does not insert a new cell unto the list.
     */
    protected TSDListCell lastCell(TSDListCell cell)
    {
        tail = cell;
        return cell;
    }

    /**
     * Inserts a new cell in the list containing the object.
     */
    protected TSDListCell insertObject(TSDListCell c, Object newObject)
    {
        // A fresh cell has no owner, so it passes the ownership assertion in insertCell.
        return insertCell(c, new TSDListCell(newObject));
    }

    /**
     * Inserts newCell into the list after the cell c, or at the
     * beginning of the list when c is null.
     */
    protected synchronized TSDListCell insertCell(TSDListCell c, TSDListCell newCell)
    {
        // c must be a cell of this list, or null to insert at the head. newCell must not already
        // belong to this list. Returns newCell so callers can chain inserts.
        if(c != null)
        {
            // Will only permit elements from the proper list to be added.
            TSSystem.tsAssert (c.getOwnerList () == this);

            // Will only permit elements not already in the list to be added.
            TSSystem.tsAssert (newCell.getOwnerList () != this);

            newCell.setOwnerList (this);
            // Sets the new cell's links to c and to c's old successor. c.getNext() is read here,
            // before c's next link is overwritten below.
            newCell.setNext(newCell.setPrevious(c).getNext());

            // After the tail, the new cell becomes the tail. Otherwise the old successor's back
            // link must also point to it.
            if(lastCell() == c)
                c.setNext(lastCell(newCell));
            else
                c.setNext(newCell).getNext().setPrevious(newCell);

            ++length;
        }

        else
        {
            // Will only permit elements not already in the list to be added.
            TSSystem.tsAssert (newCell.getOwnerList () != this);

            newCell.setOwnerList (this);
            newCell.setPrevious(null);

            if(firstCell() == null)
            {
                // On an empty list the new cell is both head and tail, with no neighbours.
                firstCell(lastCell(newCell)).setNext(null);
                length = 1;
            }

            else
            {
                // The old head links back to the new cell, and the new cell forward to the old
                // head. head moves only afterwards, since firstCell() is still read in this line.
                firstCell().setPrevious(newCell).setNext(firstCell());
                firstCell(newCell);

                ++length;
            }
        }

        ++changeCount;

        return newCell;
    }

    /**
     * Removes a Cell from the list by updating only internal variables.
     */
    protected synchronized TSDListCell removeCell(TSDListCell cell)
    {
        // A null cell is returned without touching length or changeCount.
        if(cell != null)
        {
            // Will only permit elements from the proper list to be removed.
            TSSystem.tsAssert (cell.getOwnerList () == this);

            TSDListCell c1 = cell.getPrevious();
            TSDListCell c2 = cell.getNext();

            // A missing neighbour means the cell was at an end, so head or tail moves instead.
            if(c1 != null)
                c1.setNext(c2);
            else
                firstCell(c2);

            if(c2 != null)
                c2.setPrevious(c1);
            else
                lastCell(c1);

            // Clearing the links and owner lets the cell be inserted again without failing the
            // ownership assertion.
            cell.setPrevious(null);
            cell.setNext(null);
            cell.setOwnerList(null);


            --length;
            ++changeCount;
        }

        return cell;
    }

    /**
     * Returns true if the specified cell is part of the list.
     */
    protected boolean contains(TSDListCell c)
    {
        // Compares cells by identity, not by stored object.
        for(TSDListCell l = head; l != null; l = l.getNext())
            if(l == c)
                return true;

        return false;
    }

    /**
     * Returns the cell that contains the specified object from the
     * specified list. Returns null when object is not in list.
     * When null appears in the list, the first occurrence is returned.
     */
    protected TSDListCell searchObject(Object obj)
    {
        TSDListCell c = null;

        if(obj != null)
        {
            for(c = head; c != null; c = c.getNext())
                if(obj.equals(c.getObject()))
                    return c;
        }

        else
        {
            for(c = head; c != null; c = c.getNext())
                if(c.getObject() == null)
                    return c;
        }

        return null;
    }

    /**
     * Writes the number of elements followed by each element.
     */
    private void writeObject(ObjectOutputStream o) throws IOException
    {
        // The links are transient, so the count and the elements are written explicitly, in list
        // order.
        o.defaultWriteObject();
        o.writeInt(length);

        for(TSDListCell c = head; c != null; c = c.getNext())
            o.writeObject(c.getObject());
    }

    /**
     * Reads the number of elements and appends each element read to the list.
     */
    private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException
    {
        o.defaultReadObject();
        Object obj;
        int count;

        count = o.readInt();

        for (int i = 0; i < count; i++)
        {
            obj = o.readObject();

            // Transient fields start null or 0 after default reading, so the first element goes to
            // the head. Later elements are appended after the tail, restoring the written order.
            // length and changeCount end equal to the count.
            insertObject (tail, obj);
        }
    }
}
