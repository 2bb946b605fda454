/*
 * Subclass of OldFashionedMain that adds no members of its own.
 */
package com.gi.talkinggingerbread;

import com.gi.playinglibrary.OldFashionedMain;

public class Main extends OldFashionedMain {
}
