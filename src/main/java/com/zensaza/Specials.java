/*
 * Pairs a trigger image reference with its text; the package-private constructor sets both public
 * fields.
 */
package com.zensaza;

public class Specials {
	
	
	public String imgTrigger,text;
	
	Specials(String imgTriggerI,String textI)
	{
		imgTrigger=imgTriggerI;
		text=textI;
	}

}
