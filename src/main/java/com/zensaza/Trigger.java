/*
 * Holds a trigger's image, position and visibility (only exact "true" counts), an empty
 * triggeredItems list and numTriggered starting at 0.
 */
package com.zensaza;

import java.util.ArrayList;

public class Trigger {

	public ArrayList<String> triggeredItems;
	public boolean visible;
	public String img;
	public float numTriggered,x,y;
	
	Trigger(String myImg,float myX,float myY,String myVisible)
	{
		triggeredItems= new ArrayList<String>();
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
