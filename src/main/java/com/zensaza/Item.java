/*
 * Holds an item's name, image reference, position and visibility; only the exact string "true"
 * makes it visible.
 */
package com.zensaza;

public class Item {
	
	public boolean visible;
	public String name, img;
	public float x,y;
	
	Item(String myName, String myImg, float myX,float myY,String myVisible)
	{
		name=myName;
		img=myImg;
		x=myX;
		y=myY;
		if(myVisible.equals("true"))
		{
			visible=true;
		}
		else
		{
			visible=false;
		}
	
	}

}
