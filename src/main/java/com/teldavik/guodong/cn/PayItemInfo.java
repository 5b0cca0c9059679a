/*
 * Plain holder for a purchasable item: the tag native code buys by, a display name, a price and a
 * description.
 */
package com.teldavik.guodong.cn;

public class PayItemInfo 
{
	public int index;
	public String name;
	public int price;
	public String content;
	public PayItemInfo(int index,String name,int price,String content)
	{
		this.index = index;
		this.name = name;
		this.price = price;
		this.content = content;
	}
};
