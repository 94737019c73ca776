/*
 * Row data holding resource ids for a main line and an optional second line, with null meaning
 * that line is absent.
 */
package com.tordazo.goroskop.ui;

public class ListItem {
    Integer mainLineText = null;
    Integer secLineText = null;

    public ListItem(Integer mainLine, Integer secLine){
    	this.mainLineText = mainLine;
    	this.secLineText = secLine;
    }
    
}
