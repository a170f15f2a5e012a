/*
 * Mutable static IDs and a debug switch, defaulting to zero and false.
 */
package org.cocos2dx.lua;

public class UCSdkConfig {
    public static int CPID 		= 0;	 /*CPID由九游分配*/
	public static int GAMEID 	= 0;    /*GAMEID由九游分配*/
	public static int SERVERID  = 0;
	public static boolean DEBUGMODE = false;
}
