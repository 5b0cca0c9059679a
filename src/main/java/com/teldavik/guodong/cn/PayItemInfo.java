package com.teldavik.guodong.cn;

public class PayItemInfo 
{
	public int index;
	public String name;
	public int price;
	public String content;
	public PayItemInfo(int i,String n,int e,String c)
	{
		index = i;
		name = n;
		price = e;
		content = c;
	}
};
