package com.ralrotro.util;

import java.io.Serializable;

/**
 * This object is used for a link of a list. It also allows access to the previous cell,
 * and the next cell. This cell is useful for storing objects in a doubly linked list.
 */
public class TSDListCell implements Cloneable, Serializable {
    // variables  =================================================

    /**
     * The object stored by this cell, if any.
     */
    Object object = null;


    /**
     * The linked list that contains this cell.
     */
    transient TSDList owner;

    /**
     * Points to the node before the current node.
     */
    transient TSDListCell prev;

    /**
     * Points to the node after the current node.
     */
    transient TSDListCell next = null;

    // constructors  ==============================================

    /**
     * Initializes the element to the desired value.
     */
    public TSDListCell(Object initialValue) {
        // Owner and links stay unset until TSDList.insertCell attaches the cell. They are
        // transient, so a serialized cell keeps only its object.
        object = initialValue;
    }

    /**
     * Initializes the owner list; the element is left null.
     */
    public TSDListCell(TSDList list) {
        // The cell is not linked into the list. Inserted into that same list, it fails the
        // ownership assertion in insertCell.
        owner = list;
    }

    // methods  =====================================================

    /**
     * Returns the next cell in the linked list.
     */
    public TSDListCell getNext() {
        return next;
    }

    /**
     * Sets the next cell in the linked list and returns it.
     */
    public TSDListCell setNext(TSDListCell cell) {
        // Returns the argument so that link updates can be chained, as TSDList.insertCell does.
        next = cell;
        return cell;
    }

    /**
     * The object being stored cell.
     */
    public Object getObject() {
        return object;
    }

    /**
     * Sets the object being stored.
     * When replacing an existing value, you ought to destroy the existing object.
     */
    public void setObject(Object obj) {
        object = obj;
    }

    /**
     * Returns the owner of the list.
     */
    public TSDList getOwnerList() {
        return owner;
    }

    /**
     * Sets the owner of the list.
     */
    public TSDList setOwnerList(TSDList list) {
        owner = list;
        return list;
    }

    /**
     * Returns the previous cell in the list.
     */
    public TSDListCell getPrevious() {
        return prev;
    }

    /**
     * Sets the previous cell in the list.
     */
    public TSDListCell setPrevious(TSDListCell cell) {
        // Returns the argument, not this cell, so a chained call continues on the neighbour.
        prev = cell;
        return cell;
    }

    /**
     * Returns a string representation of the specified cell.
     */
    public String toString() {
        // Only the stored object is printed, so printing a cell does not walk the list.
        return getClass().getName() + "[" + object + "]";
    }
}
