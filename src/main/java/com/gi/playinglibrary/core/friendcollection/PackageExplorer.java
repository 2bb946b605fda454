package com.gi.playinglibrary.core.friendcollection;

/**
 * An installed package.
 */
public class PackageExplorer {

	public String pname;
}
