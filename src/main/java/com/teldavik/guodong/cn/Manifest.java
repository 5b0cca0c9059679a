/*
 * Holds the custom permission name string exposed as Manifest.permission.xyh.
 */
package com.teldavik.guodong.cn;

public final class Manifest 
{
	public static final class permission 
	{
	    public static final String xyh = "getui.permission.GetuiService.com.teldavik.guodong.cn";
	}
}
